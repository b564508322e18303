package app.tools

import timber.log.Timber

/** The Timber tree the app plants at start: log lines go to Logcat, tagged with the calling class. */
class ViewTree : Timber.DebugTree()
