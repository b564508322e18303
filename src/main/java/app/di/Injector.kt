package app.di

import dagger.android.AndroidInjector

/**
 * The one injection entry point for screens, activities and services: it hands them to the
 * application's dispatching injector, which the Application publishes here once it is injected.
 */
object Injector {

    lateinit var component: AndroidInjector<Any>

    fun inject(target: Any) = component.inject(target)
}
