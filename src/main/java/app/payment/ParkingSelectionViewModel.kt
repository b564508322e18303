package app.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.parking.core.data.space.Space
import io.parking.core.data.vehicle.Vehicle
import io.parking.core.data.zone.Zone

/**
 * Null fields mean that part of the selection has not been set.
 */
class ParkingSelectionViewModel : ViewModel() {

    val loading: MutableLiveData<Boolean> = MutableLiveData()

    var zone: Zone? = null
    var space: Space? = null
    var vehicle: Vehicle? = null
    /**
     * Nullable so that unknown stays distinct from false.
     */
    var verified: Boolean? = null

    /** Set when buying a wallet failed, for the screen the purchase returns to. */
    val paymentError: MutableLiveData<Boolean> = MutableLiveData()

    /** Whether the session bought next renews itself; unset means yes. */
    var autoRenew: Boolean? = null
}
