package crash

import platform.Platform
import reporting.DefaultReporter
import reporting.Reporter

/** Non-fatal exceptions, passed on to the app's Reporter. */
class CrashReporter(private val reporter: Reporter) {
    fun recordException(e: Throwable) = reporter.report(e)
}

val Platform.crashReporter: CrashReporter get() = CrashReporter(DefaultReporter())
