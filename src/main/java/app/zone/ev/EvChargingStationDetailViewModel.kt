/*
 * Forwards zone loading and EV session starts to the repositories and runs a delayed callback in
 * the view model's own coroutine scope.
 */
package app.zone.ev

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import io.parking.core.data.Resource
import io.parking.core.data.session.SessionRepository
import io.parking.core.data.session.SessionService
import io.parking.core.data.zone.Zone
import io.parking.core.data.zone.ZoneRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes
import androidx.lifecycle.ViewModel

class EvChargingStationDetailViewModel(
    private val zoneRepository: ZoneRepository,
    private val sessionRepository: SessionRepository,
) : ViewModel() {

    fun startEvSession(locationId: String, zoneId: String, evsesUid: String): LiveData<Resource<Any>> =
        sessionRepository.startEvSession(SessionService.StartEvSessionRequestBody(locationId, evsesUid, zoneId))

    fun loadZone(id: String, refresh: Boolean?): LiveData<Resource<Zone?>> =
        zoneRepository.getZoneByUuid(id, refresh)

    fun startTimer(callback: () -> Unit) {
        // Each call launches its own coroutine, and earlier timers are not cancelled.
        // viewModelScope is cancelled when the view model is cleared, so after that the callback
        // does not run.
        viewModelScope.launch {
            delay(1.minutes)
            callback()
        }
    }
}
