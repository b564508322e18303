// Stand-in name for Mapbox Search's named point (the Mapbox SDK is not served): the class yb.f_2.
package point

typealias NamedPoint = yb.f_2
