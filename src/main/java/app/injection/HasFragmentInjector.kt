package app.injection

import dagger.android.DispatchingAndroidInjector
import com.bluelinelabs.conductor.Controller

/**
 * Implementers return the dispatching injector parameterised on Controller.
 */
interface HasFragmentInjector {
    fun androidInjector(): DispatchingAndroidInjector<Controller>
}
