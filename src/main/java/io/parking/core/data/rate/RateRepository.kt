/*
 * Fetches Rate data from the network and exposes each request as LiveData of Resource. Every
 * public method wraps a single RateService call in a new anonymous NetworkUnboundResource that
 * runs on the shared AppExecutors. The methods differ only in which endpoint they call and which
 * query parameters they send. The legacy methods go through getLegacyRate and the others through
 * getRate.
 */
package io.parking.core.data.rate

import androidx.lifecycle.LiveData
import io.parking.core.data.AppExecutors
import io.parking.core.data.NetworkUnboundResource
import io.parking.core.data.Resource
import io.parking.core.data.api.ApiResponse

class RateRepository constructor(
    val rateService: RateService,
    val appExecutors: AppExecutors
) {

    /**
     * Legacy lookup by session, sending session_id as the only query parameter.
     */
    fun getLegacyRateForSession(sessionId: Long): LiveData<Resource<Rate>> {
        return object : NetworkUnboundResource<Rate>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Rate>> =
                rateService.getLegacyRate(mapOf("session_id" to sessionId))
        }.asLiveData()
    }

    /**
     * The first query key is taken from type.key, so the same id is sent under whichever parameter
     * the chosen Rate.Type names, alongside zone_id.
     */
    fun getLegacyRateForZone(
        zoneId: Long,
        type: Rate.Type,
        id: Long
    ): LiveData<Resource<Rate>> {
        return object : NetworkUnboundResource<Rate>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Rate>> =
                rateService.getLegacyRate(
                    mapOf(
                        type.key to id,
                        "zone_id" to zoneId
                    )
                )
        }.asLiveData()
    }

    fun getRateForSession(sessionId: Long): LiveData<Resource<Rate>> {
        return object : NetworkUnboundResource<Rate>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Rate>> =
                rateService.getRate(mapOf("internal_session_id" to sessionId))

        }.asLiveData()
    }

    /**
     * Every vehicle and space argument is optional, and only zoneUuid must be given.
     */
    fun getRateForZone(
        zoneUuid: String,
        spaceNumber: String?,
        vehiclePlate: String?,
        vehicleState: String?,
        vehicleCountry: String?
    ): LiveData<Resource<Rate>> {
        return object : NetworkUnboundResource<Rate>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Rate>> =
                rateService.getRate(
                    mapOf(
                        "vehicle_plate" to vehiclePlate,
                        "vehicle_state" to vehicleState,
                        "vehicle_country" to vehicleCountry,
                        "space_number" to spaceNumber,
                        "zone_id" to zoneUuid
                    ).filterValues {
                        // Drops entries whose value is null so absent details are left out of the
                        // query instead of being sent. For example, with only a plate and the zone
                        // set, the query carries just vehicle_plate and zone_id.
                        null != it
                    }
                )

        }.asLiveData()
    }
}
