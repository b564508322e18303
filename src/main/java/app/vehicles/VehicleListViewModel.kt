/*
 * Holds the vehicle list as LiveData from the repository. reload queries the repository again and
 * replaces the held instance, so observers must subscribe again through vehicles to see the new
 * result.
 */
package app.vehicles

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.parking.core.data.Resource
import io.parking.core.data.vehicle.Vehicle
import io.parking.core.data.vehicle.VehicleRepository

class VehicleListViewModel(
    private val repository: VehicleRepository
) : ViewModel() {

    private var vehiclesLiveData: LiveData<Resource<List<Vehicle>>> = repository.getAll()
    val vehicles: LiveData<Resource<List<Vehicle>>>
        get() = vehiclesLiveData

    fun reload() {
        vehiclesLiveData = repository.getAll()
    }
}
