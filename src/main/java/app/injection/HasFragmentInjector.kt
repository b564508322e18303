package app.injection

import dagger.android.DispatchingAndroidInjector
import m2.e_2

/**
 * Implementers return the dispatching injector parameterised on e_2.
 */
interface HasFragmentInjector {
    fun androidInjector(): DispatchingAndroidInjector<e_2>
}
