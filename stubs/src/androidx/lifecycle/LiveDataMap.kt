// Stand-in for lifecycle-livedata-ktx's LiveData.map (not served at the lifecycle version in use):
// the same extension, delegating to the real Transformations.map.
package androidx.lifecycle

inline fun <X, Y> LiveData<X>.map(crossinline transform: (X) -> Y): LiveData<Y> =
    Transformations.map(this) { transform(it) }
