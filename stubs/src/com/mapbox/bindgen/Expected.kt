// Stand-in for Mapbox's bindgen Expected (the Mapbox SDK is not served): a value or an error.
package com.mapbox.bindgen

class Expected<E, V>(val error: E?, val value: V?)
