/*
 * Exposes the stored selected language from UserPreferences, which the settings screen turns into
 * a Locale.
 */
package app.settings

import androidx.lifecycle.ViewModel
import app.support.UserPreferences

class SettingsViewModel(
    private val repository: UserPreferences
    ) : ViewModel() {

    fun getSelectedLanguage(): String = repository.getSelectedLanguage()

}
