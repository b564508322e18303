/*
 * Holds the picker state: the chosen code, posted from the list, and streams for the allowed
 * country codes and the country list, which are built anew on each read.
 */
package ui.countryselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.config.AppSettings
import app.config.SettingsRepository
import io.parking.core.data.Resource
import io.parking.core.data.jurisdiction.Jurisdiction
import io.parking.core.data.jurisdiction.JurisdictionRepository

class CountrySelectViewModel(
    private val jurisdictionRepo: JurisdictionRepository,
    private val settingsRepo: SettingsRepository
) : ViewModel() {

    var selectedCountry = MutableLiveData<String>()
        private set

    /**
     * A null resource, null data or null countries field all give an empty list.
     */
    private fun extractCountryCodes(settings: Resource<AppSettings>?): List<String> {
        return settings?.data?.countries ?: arrayListOf()
    }

    fun selectCountry(countryISO: String) {
        // postValue may be called from any thread; observers receive the value later on the main
        // thread, and only the last of several quick posts arrives.
        selectedCountry.postValue(countryISO)
    }

    val countryCodes: LiveData<List<String>>
        get() = Transformations.map(settingsRepo.observeSettings(false)) { extractCountryCodes(it) }

    val countries: LiveData<Resource<List<Jurisdiction>>>
        get() = jurisdictionRepo.loadCountries()
}
