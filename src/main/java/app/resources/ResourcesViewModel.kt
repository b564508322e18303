/*
 * Exposes the settings repository's observed settings, requested with true, as LiveData for the
 * resources screen.
 */
package app.resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.config.AppSettings
import app.config.SettingsRepository
import io.parking.core.data.Resource

class ResourcesViewModel(settingsRepo : SettingsRepository) : ViewModel() {
    val liveData: LiveData<Resource<AppSettings>> = settingsRepo.observeSettings(true)
}
