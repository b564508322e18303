/*
 * Keeps the chosen zone id and exposes the zone loaded for it. switchMap moves to a new repository
 * source each time the id changes and drops the previous one.
 */
package app.zone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import io.parking.core.data.AbsentLiveData
import io.parking.core.data.Resource
import io.parking.core.data.zone.Zone
import io.parking.core.data.zone.ZoneRepository

class ZoneDetailViewModel(repository: ZoneRepository) :
    ViewModel() {
    private val zoneId = MutableLiveData<Long>()

    val zone: LiveData<Resource<Zone?>> =
        Transformations.switchMap(zoneId) {
            when (it) {
                null -> AbsentLiveData.create()
                else -> repository.getZoneById(it)
            }
        }

    fun setZoneId(zoneId: Long) {
        // postValue hands the id over asynchronously, so the zone observers react after the
        // current main-thread work ends.
        this.zoneId.postValue(zoneId)
    }
}
