// Stand-in for Mapbox Search's SearchRequestException (the Mapbox SDK is not served): a search request the
// server answered with an error code.
package com.mapbox.search.common

class SearchRequestException(message: String, val code: Int) : Exception(message)
