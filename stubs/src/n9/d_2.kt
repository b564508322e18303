// Stand-in for the Mapbox gestures library's MoveGestureDetector under its obfuscated name n9.d_2 (the
// Mapbox SDK is not served): handed to move listeners; they read nothing from it.
package n9

class d_2
