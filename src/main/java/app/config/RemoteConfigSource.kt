package app.config

/**
 * Values the app reads from remote config, falling back to the in-app defaults.
 */
interface RemoteConfigSource {
    /** Fetches and activates the remote values, then calls [onDone], whether or not any came. */
    fun fetch(onDone: () -> Unit)
    fun getString(key: String): String
    fun getBoolean(key: String): Boolean
}
