package io.parking.core.data.space

import androidx.lifecycle.LiveData
import io.parking.core.data.api.ApiResponse

/** The spaces of a zone; ServiceModule picks the legacy or the mobile-app UI service variant. */
interface SpaceService {

    fun getSpaces(zoneId: Long): LiveData<ApiResponse<List<Space>>>

    fun getSpaceByNumber(zoneId: Long, number: String): LiveData<ApiResponse<List<Space>>>
}
