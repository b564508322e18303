// Stand-in for lifecycle-livedata-ktx's LiveData.map and switchMap (not served at the lifecycle version in use):
// the same extensions, delegating to the real Transformations.map and Transformations.switchMap.
package androidx.lifecycle

inline fun <X, Y> LiveData<X>.map(crossinline transform: (X) -> Y): LiveData<Y> =
    Transformations.map(this) { transform(it) }

inline fun <X, Y> LiveData<X>.switchMap(crossinline transform: (X) -> LiveData<Y>?): LiveData<Y> =
    Transformations.switchMap(this) { transform(it) }
