package platform

/** The app's platform services, reached as extension properties (crash.crashReporter). */
object Platform
