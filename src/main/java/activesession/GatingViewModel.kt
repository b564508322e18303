/*
 * Holds UI state for a gated session screen as LiveData fields, each written by a setter that
 * assigns value directly, so every setter must run on the main thread. The allowed, required and
 * token values can only be observed together, through combined().
 */
package activesession

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.parking.core.data.user.GatedToken

class GatingViewModel : ViewModel() {

    val countries = MutableLiveData<List<ActiveSessionFragment.SessionModel>>()
    val busy = MutableLiveData<Boolean>()

    val checking = MutableLiveData<Boolean>()
    private val allowed = MutableLiveData<Boolean>()
    private val required = MutableLiveData<Boolean>()
    val token = MutableLiveData<GatedToken>()
    val pending = MutableLiveData<Boolean>()

    val valid = MutableLiveData<Boolean>()
    val expired = MutableLiveData<Boolean>()

    val active = MutableLiveData<Boolean>()

    /**
     * Assigns allowed before required, so an observer of combined() gets two emissions, the first
     * pairing the new allowed flag with the previous required value.
     */
    fun setAllowedAndRequired(item: Pair<Boolean, Boolean>) {
        allowed.value = item.first
        required.value = item.second
    }

    fun setBusy(b: Boolean) {
        busy.value = b
    }

    fun setActive(b: Boolean) {
        active.value = b
    }

    /**
     * Builds a new mediator on every call; a change to any one of the three sources re-reads all
     * three, so any value not yet set shows up as null in the triple.
     */
    fun combined(): LiveData<Triple<Boolean?, Boolean?, GatedToken?>> = MediatorLiveData<Triple<Boolean?, Boolean?, GatedToken?>>().apply {
        addSource(allowed) {
            value = Triple(allowed.value, required.value, token.value)
        }
        addSource(required) {
            value = Triple(allowed.value, required.value, token.value)
        }
        addSource(token) {
            value = Triple(allowed.value, required.value, token.value)
        }
    }

    fun setToken(token: GatedToken?) {
        this.token.value = token
    }

    fun setCountries(item: List<ActiveSessionFragment.SessionModel>) {
        countries.value = item
    }

    fun setChecking(b: Boolean) {
        checking.value = b
    }

    fun setValid(b: Boolean) {
        valid.value = b
    }

    fun setExpired(b: Boolean) {
        expired.value = b
    }

    fun setPending(b: Boolean) {
        pending.value = b
    }
}
