/*
 * Turns each VehicleService call into a LiveData of Resource through NetworkBoundResource or
 * NetworkUnboundResource and keeps the vehicles table in step with the server through VehicleDao.
 * getAll replaces the whole table with the server list, the single-vehicle calls write one row
 * through saved, and delete touches the table only after a successful reply.
 */
package io.parking.core.data.vehicle

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import io.parking.core.data.AppExecutors
import io.parking.core.data.NetworkBoundResource
import io.parking.core.data.NetworkUnboundResource
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.api.ApiResponse

/** Vehicles come from the server on every call; the list is read from the vehicles table, so a saved or deleted one shows at once. */
class VehicleRepository(
    private val appExecutors: AppExecutors,
    private val dao: VehicleDao,
    private val service: VehicleService
) {

    fun getAll(): LiveData<Resource<List<Vehicle>>> =
        object : NetworkBoundResource<List<Vehicle>, List<Vehicle>>(appExecutors) {
            override fun saveCallResult(item: List<Vehicle>) {
                // Clearing first drops vehicles the server no longer returns; deleteAll and insert
                // each run in their own transaction.
                dao.deleteAll()
                dao.insert(*item.toTypedArray())
            }

            // Always asks the server, whatever the table already holds.
            override fun shouldFetch(data: List<Vehicle>?) = true

            override fun loadFromDb() = dao.getAll()

            override fun createCall() = service.getVehicles()
        }.asLiveData()

    fun get(vehicleId: Long): LiveData<Resource<Vehicle>> = saved { service.getVehicle(vehicleId) }

    fun addNew(jurisdiction: String, licensePlateNumber: String, nickname: String?): LiveData<Resource<Vehicle>> =
        saved { service.addVehicle(VehicleService.VehicleBody(jurisdiction, licensePlateNumber, nickname)) }

    fun update(vehicleId: Long, jurisdiction: String, licensePlateNumber: String, nickname: String?): LiveData<Resource<Vehicle>> =
        saved { service.updateVehicle(vehicleId, VehicleService.VehicleBody(jurisdiction, licensePlateNumber, nickname)) }

    /**
     * The Vehicle built here needs only the right id, because the DAO deletes by id alone; the DAO
     * call goes to diskIO since it blocks the calling thread.
     */
    fun delete(vehicleId: Long): LiveData<Resource<Unit>> =
        object : NetworkUnboundResource<Unit>(appExecutors) {
            override fun createCall() = service.deleteVehicle(vehicleId)
            // A 204 reply has no body for saveCallResult, so the row is dropped once the delete succeeded.
        }.asLiveData().map { if (it.status == Status.SUCCESS) appExecutors.diskIO().execute { dao.delete(Vehicle(vehicleId, null, "", null)) }; it }

    /**
     * Shared by get, addNew and update: the returned vehicle is inserted with replace, so an
     * edited vehicle overwrites its old row.
     */
    private fun saved(call: () -> LiveData<ApiResponse<Vehicle>>): LiveData<Resource<Vehicle>> =
        object : NetworkUnboundResource<Vehicle>(appExecutors) {
            override fun saveCallResult(item: Vehicle) {
                dao.insert(item)
            }

            override fun createCall() = call()
        }.asLiveData()
}
