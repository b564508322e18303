/*
 * Transition source holding an observable and a delegate, both read from the given provider; by
 * default its factory is built from that same provider.
 */
package app.transition

import app.animation.AnimationOptions
import app.delegate.DelegateProvider
import app.observable.ObservableFactory

class TransitionController(
  delegateProvider: DelegateProvider,
  private var options: AnimationOptions,
  private val transitionFactory: TransitionFactory = TransitionFactory(delegateProvider)
) : TransitionSource {
  private val observable = ObservableFactory.create(delegateProvider.observableSource)
  private val delegate = delegateProvider.delegate

}
