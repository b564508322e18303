/*
 * Exposes account data and actions to the screen by delegating to auth, user, card and settings
 * sources. The user stream maps the repository's resource to its data, and updateUser relies on
 * that stream already holding a value. With no loaded user it returns an absent stream. Otherwise
 * it maps the update response to a success flag, clears loadingState and pushes a typed error into
 * errors for known status codes.
 */
package app.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.config.ResourceConfig
import app.config.SettingsRepository
import io.parking.core.data.AbsentLiveData
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.auth.AuthClient
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository
import io.parking.core.data.user.UserService
import io.parking.core.data.usersettings.UserSettingsProvider

class AccountViewModel(private val authClient: AuthClient,
                       private val userRepository: UserRepository,
                       private val userSettings: UserSettingsProvider,
                       private val preferences: ResourceConfig,
                       private val cardRepository: CardRepository,
                       private val settingsRepo: SettingsRepository): ViewModel() {

    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Unwraps the resource so observers see only its data; updateUser reads the current value of
     * this stream.
     */
    val user: LiveData<User> = Transformations.map(userRepository.load()) { it.data }

    val errors = MutableLiveData<AccountError>()

    var refreshNeeded = true

    private var cardsFound = false

    fun hasCards() = cardsFound

    fun setHasCards(hasCards: Boolean) {
        cardsFound = hasCards
    }

    fun logout() = authClient.logout()

    fun updateUser(userUpdates: UserService.UserUpdates): LiveData<Boolean> {
        // This is posted before the user check. When no user is loaded, that path resets the
        // loading flag to false.
        loadingState.postValue(true)
        return when (user.value) {
            null -> {
                loadingState.postValue(false)
                AbsentLiveData.create()
            }
            else -> {
                // The mapping runs only while the returned stream is observed, so loadingState is
                // cleared and errors are posted only once the caller subscribes.
                Transformations.map(userRepository.update(userUpdates)) { response ->
                    loadingState.postValue(false)
                    if (response.status == Status.ERROR) {
                        // Any other code, or a missing error, posts nothing; for example, a 409
                        // response yields false with no error posted.
                        when (response.error?.code) {
                            400 -> errors.postValue(AccountError.INVALID_INPUT)
                            403 -> errors.postValue(AccountError.SPLIT_ACCOUNT_ERROR)
                            500 -> errors.postValue(AccountError.SERVER_ERROR)
                        }
                    }
                    // Every status other than SUCCESS maps to false.
                    response.status == Status.SUCCESS
                }
            }
        }
    }

    fun deleteAccount(): LiveData<Resource<Unit>> {
        return userRepository.deleteAccount()
    }

    fun loadCards(): LiveData<Resource<List<Card>>> {
        return cardRepository.getAll()
    }

    fun defaultCountryIso(): String {
        return preferences.countryIso
    }

    enum class AccountError {
        INVALID_INPUT,
        SPLIT_ACCOUNT_ERROR,
        SERVER_ERROR
    }

    fun phoneCountryIso() = userSettings.userIso

}
