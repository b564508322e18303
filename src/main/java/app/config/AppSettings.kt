package app.config

/**
 * The app's settings: the remote config values and the build's [resourceConfig].
 */
class AppSettings(private val remoteConfig: RemoteConfigSource, val resourceConfig: ResourceConfig) {

    fun isFindParkingEnabled(): Boolean = remoteConfig.getBoolean(FirebaseRemoteConfigSource.FIND_PARKING_ENABLED)

    fun getAccountName(): String? = remoteConfig.getString(FirebaseRemoteConfigSource.ACCOUNT_NAME)
}
