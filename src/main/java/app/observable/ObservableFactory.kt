package app.observable

import io.reactivex.Observable
import io.reactivex.ObservableSource

/** Makes an Observable of a DelegateProvider's source. */
object ObservableFactory {
  fun <T> create(source: ObservableSource<T>): Observable<T> = Observable.wrap(source)
}
