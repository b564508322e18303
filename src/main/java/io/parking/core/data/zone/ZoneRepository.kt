/*
 * Serves zone data to callers as LiveData of Resource, pairing the Room cache in ZoneDao with
 * network calls on ZoneService. Nearby searches always ask the network and rewrite the whole
 * nearby set. Lookups by id or uuid fetch only when no fresh cached row exists, and number
 * searches skip the cache entirely. Each save stamps updated with the current time, which the
 * DAO's minValidTime filters compare against.
 */
package io.parking.core.data.zone

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import io.parking.core.data.AppExecutors
import io.parking.core.data.CachePolicy
import io.parking.core.data.NetworkBoundResource
import io.parking.core.data.NetworkUnboundResource
import io.parking.core.data.Resource
import io.parking.core.data.api.ApiResponse
import io.parking.core.data.getDistinct

class ZoneRepository(
    val appExecutors: AppExecutors,
    val zoneDao: ZoneDao,
    val zoneService: ZoneService
) {

    /**
     * searchLocation picks the area to query. userLocation defaults to it and is used only to
     * measure each zone's distance.
     */
    fun getNearbyZones(
        searchLocation: Location,
        userLocation: Location = searchLocation,
        distance: Int? = null,
        limit: Int? = 20,
        offset: Int? = null,
        isEvEnabled: Boolean = false,
        type: String? = null
    ): LiveData<Resource<List<Zone>?>> {
        return object : NetworkBoundResource<List<Zone>?, List<Zone>>(appExecutors) {
            override fun loadFromDb(): LiveData<List<Zone>?> {
                // On each emission, distance on the loaded zones is overwritten with the
                // straight-line metres from userLocation to the zone.
                return zoneDao.getNearbyZones().map {
                    it?.map { zone ->
                        val result = FloatArray(1)
                        Location.distanceBetween(
                            userLocation.latitude,
                            userLocation.longitude,
                            zone.location.lat,
                            zone.location.lng,
                            result
                        )
                        zone.apply { this.distance = result[0] }
                    }
                }
            }

            /**
             * Returns true for any cached data, so every call asks the network.
             */
            override fun shouldFetch(data: List<Zone>?) = true

            override fun createCall(): LiveData<ApiResponse<List<Zone>>> {
                // The type filter is sent only when isEvEnabled is true. Both calls leave mapOnly
                // at the interface default of true.
                return if (isEvEnabled)
                    zoneService.getNearbyZones(
                        searchLocation.latitude, searchLocation.longitude, distance, offset, limit, type
                    )
                else
                    zoneService.getNearbyZones(
                        searchLocation.latitude, searchLocation.longitude, distance, offset, limit
                    )
            }

            /**
             * Setting nearby and a fresh updated stamp is what makes getNearbyZones and the
             * minValidTime filters pick these rows up.
             */
            override fun saveCallResult(item: List<Zone>) {
                item.forEach { zone ->
                    zone.nearby = true
                    zone.updated = System.currentTimeMillis()
                }
                // Earlier nearby rows are deleted first, so zones absent from this response drop
                // out of the nearby list.
                zoneDao.updateNearby(item)
            }
        }.asLiveData()
    }

    fun getZoneById(zoneId: Long): LiveData<Resource<Zone?>> =
        object : NetworkBoundResource<Zone, Zone>(appExecutors, cachePolicy = CachePolicy.SECOND) {
            override fun createCall(): LiveData<ApiResponse<Zone>> =
                zoneService.getZoneById(zoneId)

            override fun loadFromDb(): LiveData<Zone?> =
                zoneDao.findById(zoneId, cachePolicy.minValidTime())

            // loadFromDb gives null when no row is newer than the policy's minValidTime, and only
            // then is the network asked.
            override fun shouldFetch(data: Zone?): Boolean = data == null

            override fun saveCallResult(item: Zone) {
                // Copies the nearby flag from the existing row, so a zone already in the nearby
                // list stays there after a single-zone refresh.
                zoneDao.findByIdAsEntity(zoneId)?.apply {
                    item.nearby = nearby
                }
                item.updated = System.currentTimeMillis()
                zoneDao.insert(item)
            }
        }.asLiveData().getDistinct()

    /**
     * Goes straight to the network with no cache. A null userLocation is sent as coordinates 0.0,
     * 0.0.
     */
    fun getZoneByNumber(zoneNumber: String, userLocation: Location?, showInMap: Boolean?): LiveData<Resource<List<Zone>?>> =
        object : NetworkUnboundResource<List<Zone>>(appExecutors) {
            override fun createCall() = zoneService.getZoneByNumber(
                zoneNumber, userLocation?.latitude ?: 0.0, userLocation?.longitude ?: 0.0, showInMap
            )
        }.asLiveData().getDistinct()

    fun getZoneByUuid(zoneId: String, withMetadata: Boolean? = null): LiveData<Resource<Zone?>> =
        object : NetworkBoundResource<Zone, Zone>(appExecutors, cachePolicy = CachePolicy.SECOND) {
            override fun createCall(): LiveData<ApiResponse<Zone>> =
                zoneService.getZoneByUuid(zoneId, withMetadata)

            override fun loadFromDb(): LiveData<Zone?> =
                zoneDao.findById(zoneId, cachePolicy.minValidTime())

            override fun shouldFetch(data: Zone?): Boolean = data == null

            override fun saveCallResult(item: Zone) {
                // The request key is a uuid, so the existing row is looked up by the numeric id
                // that the response carries.
                zoneDao.findByIdAsEntity(item.id)?.apply {
                    item.nearby = nearby
                }
                item.updated = System.currentTimeMillis()
                zoneDao.insert(item)
            }
        }.asLiveData().getDistinct()
}
