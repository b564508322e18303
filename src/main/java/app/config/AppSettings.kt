package app.config

/**
 * The app's settings: the remote config values and the build's [resourceConfig].
 */
class AppSettings(private val remoteConfig: RemoteConfigSource, val resourceConfig: ResourceConfig) {

    fun isFindParkingEnabled(): Boolean = remoteConfig.getBoolean(FirebaseRemoteConfigSource.FIND_PARKING_ENABLED)

    fun getAccountName(): String? = remoteConfig.getString(FirebaseRemoteConfigSource.ACCOUNT_NAME)

    fun minimumVersion(): String = remoteConfig.getString(FirebaseRemoteConfigSource.MINIMUM_VERSION)

    /** The installed app's version. */
    fun currentVersion(): String = resourceConfig.appVersion

    fun recommendedVersion(): String = remoteConfig.getString(FirebaseRemoteConfigSource.RECOMMENDED_VERSION)
}
