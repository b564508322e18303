package app.delegate

import io.reactivex.ObservableSource

/** Hands TransitionController and TransitionFactory the delegate they drive and the source of their observable. */
interface DelegateProvider {
  val delegate: Any
  val observableSource: ObservableSource<Any>
}
