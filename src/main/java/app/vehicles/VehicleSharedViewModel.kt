/*
 * Holds a vehicle id and a one-shot refresh request; the vehicle list fragment reaches it through
 * its activity.
 */
package app.vehicles

import androidx.lifecycle.ViewModel
import app.util.SingleLiveEvent

class VehicleSharedViewModel : ViewModel() {

    private var mVehicleId: Long? = null
    val refreshRequest = SingleLiveEvent<Boolean>()

    fun setVehicleId(vehicleId: Long?) {
        this.mVehicleId = vehicleId
    }

    fun getVehicleId(): Long? {
        return mVehicleId
    }
}
