/*
 * Carries a chosen country code from the picker to other activity-scoped observers as a single
 * event, set on the main thread.
 */
package ui.countryselect

import androidx.lifecycle.ViewModel
import app.util.SingleLiveEvent

class SharedCountryViewModel: ViewModel() {

    private val selectedCountryEvent = SingleLiveEvent<String>()

    val countrySelected: SingleLiveEvent<String>
        get() = selectedCountryEvent

    fun selectCountry(countrySelected: String) {
        selectedCountryEvent.value = countrySelected
    }
}
