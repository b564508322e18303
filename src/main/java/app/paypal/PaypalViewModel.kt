package app.paypal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.user.PayPalToken
import io.parking.core.data.user.UserRepository

class PaypalViewModel(
  private val repository: UserRepository
) : ViewModel() {

  /**
   * Whether or not we are loading data
   */
  val loading: MutableLiveData<Boolean>

  /**
   * To add a PayPal account
   */
  val paypalToken: LiveData<Resource<PayPalToken>>
    get() {
      // Every read builds a new mapped LiveData on a fresh repository call.
      return Transformations.map(repository.getPayPalToken()) { updateLoadingState(it) }
    }

  /**
   * Update the [loading] state based on the given [state]
   *
   * @param state The state to base the loading value off of
   * @return The same [state] that was given
   */
  private fun updateLoadingState(state: Resource<PayPalToken>): Resource<PayPalToken> {
    when (state.status) {
      // Loading is true only while the token request is in the LOADING state.
      Status.LOADING -> loading.postValue(true)
      else -> loading.postValue(false)
    }

    return state
  }

  init {
    loading = MutableLiveData()
    // Starts as not loading until the first token state arrives.
    loading.postValue(false)
  }
}
