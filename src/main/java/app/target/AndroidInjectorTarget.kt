package app.target

/** What the application's dispatching injector injects: the app's Conductor screens. */
typealias AndroidInjectorTarget = m2.e_2
