/*
 * Builds AppSettings over the shared remote config and resource config, reading each value live on
 * every getter call, and hands the settings to LiveData or coroutine callers.
 */
package app.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.parking.core.data.Resource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SettingsRepository(private val remoteConfig: RemoteConfigSource, private val resourceConfig: ResourceConfig) {

    fun currentSettings() = AppSettings(remoteConfig, resourceConfig)

    val config: AppSettings get() = currentSettings()

    /**
     * Loading, then the settings; with [refresh] the remote values are fetched first.
     */
    fun observeSettings(refresh: Boolean): LiveData<Resource<AppSettings>> {
        // Starts as loading, so observers see a state before the success value posted below
        // arrives.
        val result = MutableLiveData<Resource<AppSettings>>(Resource.loading(null))
        if (refresh) {
            remoteConfig.fetch { result.postValue(Resource.success(currentSettings())) }
        } else {
            result.postValue(Resource.success(currentSettings()))
        }
        return result
    }

    /**
     * Always fetches first, then resumes once the fetch completes, whether it succeeded or not.
     */
    suspend fun loadSettings(): AppSettings = suspendCoroutine { continuation ->
        remoteConfig.fetch { continuation.resume(currentSettings()) }
    }
}
