/*
 * Backs a vehicle add or edit screen. It exposes countries and app settings LiveData from
 * repositories, tracks the chosen jurisdiction in selection, and saves vehicles through
 * VehicleRepository. selectJurisdiction only resolves codes against countries data that has
 * already loaded. saveVehicle builds a location code from selection and maps the repository result
 * through handleRequestResult, which updates loading and errorType while the result is observed.
 */
package app.vehicle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.config.AppSettings
import app.config.SettingsRepository
import app.jurisdiction.SelectedJurisdiction
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.jurisdiction.Jurisdiction
import io.parking.core.data.jurisdiction.JurisdictionRepository
import io.parking.core.data.jurisdiction.Subdivision
import io.parking.core.data.vehicle.Vehicle
import io.parking.core.data.vehicle.VehicleRepository

class VehicleViewModel(
    private val repository: VehicleRepository,
    jurisdictionRepo: JurisdictionRepository,
    appSettingsRepository: SettingsRepository,
) : ViewModel() {

    /**
     * Stored only for getConfirmed and setConfirmed; nothing in this class acts on it.
     */
    private var confirmed: Boolean? = null

    val loading = MutableLiveData<Boolean>().apply { postValue(false) }

    val errorType = MutableLiveData<ErrorType>()

    /**
     * Requested once at construction; lookups read its current value directly instead of observing
     * it.
     */
    val countries: LiveData<Resource<List<Jurisdiction>>> = jurisdictionRepo.loadCountries()

    val selection = MutableLiveData<SelectedJurisdiction>()

    val appSettings: LiveData<Resource<AppSettings>> = appSettingsRepository.observeSettings(true)

    private fun findJurisdiction(code: String?): Jurisdiction? {
        // Returns null when countries has no data yet or no code matches.
        return countries.value?.data?.find { code == it.code }
    }

    private fun findSubdivision(subdivisionCode: String?, jurisdiction: Jurisdiction?): Subdivision? {
        // A subdivision matches on the part after the first hyphen of its code. For example,
        // "US-CA" yields "CA". A code without a hyphen yields "", which matches only an empty
        // subdivisionCode.
        if (subdivisionCode == null) return null

        // Subdivision codes have the form "<country>-<subdivision>".
        return jurisdiction?.subdivisions?.find { subdivisionCode == it.code.split("-").getOrNull(1).orEmpty() }
    }

    private fun handleRequestResult(resource: Resource<Vehicle>): Resource<Vehicle> {
        when (resource.status) {
            Status.ERROR -> {
                loading.postValue(false)
                // Only codes 400 through 500 inclusive set SERVER. A missing code or, for example,
                // 503 leaves errorType unchanged while loading still turns off.
                if (resource.error?.code?.let { it in 400..500 } == true) {
                    errorType.postValue(ErrorType.SERVER)
                }
            }
            Status.LOADING -> {
                loading.postValue(true)
            }
            else -> {
                loading.postValue(false)
                errorType.postValue(ErrorType.NONE)
            }
        }

        return resource
    }

    fun getVehicle(vehicleId: Long) = repository.get(vehicleId)

    fun deleteVehicle(vehicleId: Long) = repository.delete(vehicleId)

    fun getConfirmed(): Boolean? = confirmed

    fun setConfirmed(value: Boolean?) {
        confirmed = value
    }

    fun setSelection(result: SelectedJurisdiction) {
        selection.value = result
    }

    /**
     * A matching subdivision wins over its country. For example, ("US", "CA") selects the
     * subdivision with code "CA" and parentCode "US". If neither is found, selection keeps its old
     * value.
     */
    fun selectJurisdiction(jurisdictionCode: String?, subdivisionCode: String?) {
        val selectedJurisdiction = findJurisdiction(jurisdictionCode)
        val selectedSubdivision = findSubdivision(subdivisionCode, selectedJurisdiction)

        when {
            selectedSubdivision != null && subdivisionCode != null ->
                setSelection(
                    SelectedJurisdiction(
                        name = selectedSubdivision.name,
                        code = subdivisionCode,
                        parentCode = jurisdictionCode
                    )
                )
            selectedJurisdiction != null ->
                setSelection(
                    SelectedJurisdiction(
                        name = selectedJurisdiction.name,
                        code = selectedJurisdiction.code,
                        parentCode = null
                    )
                )
        }
    }

    fun saveVehicle(nickname: String?, licensePlateNumber: String, vehicleId: Long?): LiveData<Resource<Vehicle>> {
        // For example, parentCode "US" with code "CA" gives "US-CA", a country-only selection
        // gives "US", and no selection gives "".
        val selected = selection.value
        // If a subdivision has been selected, create the vehicle in that subdivision, otherwise
        // just assign it to the selected country.
        val locationCode = selected?.parentCode?.let { "$it-${selected.code}" } ?: selected?.code ?: ""
        // A non-null vehicleId updates that vehicle; otherwise a new vehicle is added.
        val vehicleResult = vehicleId?.let {
            repository.update(
                it,
                locationCode,
                licensePlateNumber,
                nickname
            )
        }
            ?: repository.addNew(
                locationCode,
                licensePlateNumber,
                nickname
            )

        // handleRequestResult, and with it the loading and errorType updates, runs only while the
        // returned LiveData has an active observer.
        return Transformations.map(vehicleResult) { handleRequestResult(it) }
    }

    enum class ErrorType {
        NONE,
        SERVER
    }
}
