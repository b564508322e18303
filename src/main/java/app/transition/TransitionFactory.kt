/*
 * Holds a provider's delegate and observable, and shares two cubic-curve interpolators created
 * once in the companion across all instances.
 */
package app.transition

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import app.delegate.DelegateProvider
import app.observable.ObservableFactory

class TransitionFactory(delegateProvider: DelegateProvider) {
  private val delegate = delegateProvider.delegate
  private val observable = ObservableFactory.create(delegateProvider.observableSource)

  @Suppress("MemberVisibilityCanBePrivate")
  companion object {
    // Control points (0,0) and (1,1) lie on the diagonal, so each output equals its input
    // fraction.
    private val fastOutSlowIn: Interpolator = PathInterpolatorCompat.create(
      0.0f,
      0.0f,
      1.0f,
      1.0f
    )

    // Slope is flat at both ends; at curve parameter 0.5, input 0.425 maps to 0.5.
    private val standardInterpolator: Interpolator = PathInterpolatorCompat.create(
      0.4f,
      0.0f,
      0.4f,
      1.0f
    )
  }

}
