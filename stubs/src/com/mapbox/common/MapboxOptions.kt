// Stand-in for Mapbox Common's MapboxOptions (the Mapbox SDK is not served): keeps the access token.
package com.mapbox.common

object MapboxOptions {
    var accessToken: String? = null
}
