/*
 * Holds card add and edit state for one screen. Setting a card id makes cardResource load that
 * card, and updateCard then reads the card's id from it. addCard wraps the repository's add stream
 * and mirrors its loading status into addInProgress. requestAccountKey fetches a PCI token in a
 * coroutine and posts either an error code or the token. Every flag is set through postValue, so
 * observers get it asynchronously.
 */
package cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.parking.core.data.AbsentLiveData
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.user.UserRepository
import app.config.AppSettings
import app.config.ResourceConfig
import app.config.SettingsRepository
import kotlinx.coroutines.launch
import logging.Logger

class CardViewModel(
        private val repository: CardRepository,
        val settingsRepo: SettingsRepository,
        private val preferences: ResourceConfig,
        private val userRepository: UserRepository
) : ViewModel() {
    var processing = false
        private set

    var firstLoad: Boolean = true

    val selectedCard = MutableLiveData<Card>()

    val errorCode = MutableLiveData<Int?>()

    val accountKey = MutableLiveData<String?>()

    private val cardId = MutableLiveData<Long?>()

    val busyState = MutableLiveData<Boolean>()

    /**
     * Re-runs loadCard each time cardId changes, and a null id yields an absent LiveData instead
     * of a repository query.
     */
    val cardResource: LiveData<Resource<Card>> = Transformations.switchMap(cardId) { loadCard(it) }

    val cards = repository.getAll(false)

    /**
     * The initial false is posted rather than set, so value may read null until that post runs.
     */
    val addInProgress = MutableLiveData<Boolean>().apply { postValue(false) }

    val defaultSwitchVisible = MutableLiveData<Boolean>()

    val googlePayEnabled = MutableLiveData<Boolean>()

    /**
     * Load a card with the given id
     */
    private fun loadCard(cardId: Long?): LiveData<Resource<Card>> {
        if (cardId == null) return AbsentLiveData.create()
        return repository.getCardById(cardId)
    }

    /**
     * Updates our state in a live data response
     * @param data the newly retrieved data
     */
    private fun trackLoading(data: Resource<Card>): Resource<Card> {
        // Every status other than LOADING, errors included, clears addInProgress, so a failed add
        // stops showing progress.
        when (data.status) {
            Status.LOADING -> addInProgress.postValue(true)
            else -> addInProgress.postValue(false)
        }
        return data
    }

    /**
     * Sets the loading state of our form
     * @param isBusy true when processing data
     */
    fun setBusy(isBusy: Boolean) = busyState.postValue(isBusy)

    fun setDefaultSwitchVisible(isVisible: Boolean) = defaultSwitchVisible.postValue(isVisible)

    fun setGooglePayEnabled(isEnabled: Boolean) = googlePayEnabled.postValue(isEnabled)

    /**
     * An existing card is being edited once its id is set; adding a new card never sets one.
     */
    fun isUpdating() = cardId.value != null

    fun updateCard(expMonth: Int?, expYear: Int?, holderName: String?, zipCode: String?, isDefault: Boolean?): LiveData<Resource<Card>> {
        // Reads whatever cardResource currently holds; before a card has loaded this is null and
        // no repository update is made.
        val card = cardResource.value?.data
        return if (card != null) {
            repository.update(card.id, expMonth, expYear, holderName, zipCode, isDefault)
        } else {
            AbsentLiveData.create()
        }
    }

    fun loadSettings(): LiveData<Resource<AppSettings>> = settingsRepo.observeSettings(true)

    /**
     * Delete a card!
     */
    fun deleteCard(cardId: Long) = repository.delete(cardId)


    /**
     * Get the token used with PCI payment service
     */
    fun requestAccountKey() = viewModelScope.launch {
        val resource = userRepository.getPCITokenAsync()

        // Returning after posting the code means accountKey is never posted when an error is
        // present.
        if (resource.error != null) {
            Logger.error("${resource.error}: ${resource.message}")
            errorCode.postValue(resource.error.code)
            return@launch
        }
        val data = resource.data
        // Posts null when the response carries no data.
        accountKey.postValue(resource.data?.token)
    }

    /**
     * Each call starts a new add stream, and because map runs lazily, loading is tracked only
     * while the result is observed.
     */
    fun addCard(cardNumber: String, cvv: Int?, expMonth: Int, expYear: Int, holderName: String?, zipCode: String?, address: String?, isDefault: Boolean?): LiveData<Resource<Card>> {
        return Transformations.map(
                repository.addNew(cardNumber, cvv, expMonth, expYear, holderName, zipCode, preferences.pciRegion, address, isDefault)
        ) { trackLoading(it) }
    }

    /**
     * postValue applies later on the main thread, so isUpdating may still see the old id right
     * after this call.
     */
    fun setCardId(id: Long) = cardId.postValue(id)
}
