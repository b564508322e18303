package app.settings

import androidx.lifecycle.ViewModel
import io.parking.core.data.usersettings.UserSettingsRepository

class SettingsViewModel(
    private val repository: UserSettingsRepository
    ) : ViewModel() {

    /**
     * Reads from the repository on every call. An empty string means no language has been chosen.
     */
    fun getSelectedLanguage(): String = repository.selectedLanguage

}
