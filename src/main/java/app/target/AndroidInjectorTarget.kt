package app.target

/** What the application's dispatching injector injects: the app's Conductor screens. */
typealias AndroidInjectorTarget = com.bluelinelabs.conductor.Controller
