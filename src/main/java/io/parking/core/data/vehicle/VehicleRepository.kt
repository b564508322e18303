package io.parking.core.data.vehicle

import androidx.lifecycle.LiveData
import io.parking.core.data.AppExecutors
import io.parking.core.data.NetworkUnboundResource
import io.parking.core.data.Resource
import io.parking.core.data.api.ApiResponse

/** Vehicles come from the server on every call; each one received is kept in the vehicles table. */
class VehicleRepository(
    private val appExecutors: AppExecutors,
    private val dao: VehicleDao,
    private val service: VehicleService
) {

    fun getAll(): LiveData<Resource<List<Vehicle>>> =
        object : NetworkUnboundResource<List<Vehicle>>(appExecutors) {
            override fun saveCallResult(item: List<Vehicle>) {
                dao.insert(*item.toTypedArray())
            }

            override fun createCall() = service.getVehicles()
        }.asLiveData()

    fun get(vehicleId: Long): LiveData<Resource<Vehicle>> = saved { service.getVehicle(vehicleId) }

    fun addNew(jurisdiction: String, licensePlateNumber: String, nickname: String?): LiveData<Resource<Vehicle>> =
        saved { service.addVehicle(VehicleService.VehicleBody(jurisdiction, licensePlateNumber, nickname)) }

    fun update(vehicleId: Long, jurisdiction: String, licensePlateNumber: String, nickname: String?): LiveData<Resource<Vehicle>> =
        saved { service.updateVehicle(vehicleId, VehicleService.VehicleBody(jurisdiction, licensePlateNumber, nickname)) }

    fun delete(vehicleId: Long): LiveData<Resource<Unit>> =
        object : NetworkUnboundResource<Unit>(appExecutors) {
            override fun createCall() = service.deleteVehicle(vehicleId)
        }.asLiveData()

    private fun saved(call: () -> LiveData<ApiResponse<Vehicle>>): LiveData<Resource<Vehicle>> =
        object : NetworkUnboundResource<Vehicle>(appExecutors) {
            override fun saveCallResult(item: Vehicle) {
                dao.insert(item)
            }

            override fun createCall() = call()
        }.asLiveData()
}
