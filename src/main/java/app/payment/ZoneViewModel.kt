/*
 * Exposes a zone, the wallets and the cards as LiveData that reload when setZoneId posts an id.
 * The zone and the wallets both switch on zoneId, while the cards switch on each emission of the
 * zone resource. loadUser stands apart from this chain.
 */
package app.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import io.parking.core.data.AbsentLiveData
import io.parking.core.data.Resource
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository
import io.parking.core.data.wallet.WalletRepository
import io.parking.core.data.zone.Zone
import io.parking.core.data.zone.ZoneRepository

class ZoneViewModel(zoneRepository: ZoneRepository,
                    private val cardRepository: CardRepository,
                    private val walletRepository: WalletRepository,
                    private val userRepository: UserRepository) : ViewModel() {

    private val zoneId = MutableLiveData<Long?>()

    val zone = Transformations.switchMap(zoneId) { zoneId ->
        zoneForId(zoneRepository, zoneId)
    }
    /**
     * The id is ignored, so each id change triggers a forced refresh of the wallet list from
     * getWallets.
     */
    val wallets = Transformations.switchMap(zoneId) { zoneId ->
        walletsForZone(zoneId)
    }
    /**
     * Runs again on every zone emission, including loading and error resources, and never uses the
     * zone's contents.
     */
    val cards = Transformations.switchMap(zone) { zone ->
        cardsForZone(zone)
    }

    private fun walletsForZone(id: Long?) = walletRepository.getWallets(forceRefresh = true)

    private fun cardsForZone(it: Resource<Zone?>?): LiveData<Resource<List<Card>>> = cardRepository.getAll()

    /**
     * A null id goes to AbsentLiveData rather than to a repository lookup.
     */
    private fun zoneForId(zoneRepository: ZoneRepository, id: Long?): LiveData<Resource<Zone?>> =
            if (id == null) {
                AbsentLiveData.create()
            }  else {
                zoneRepository.getZoneById(id)
            }

    /**
     * postValue allows calls off the main thread, but two calls close together can be merged so
     * that only the last id is delivered.
     */
    fun setZoneId(id: Long) {
        zoneId.postValue(id)
    }

    /**
     * Returns a fresh LiveData from the repository on each call, so each caller observes its own
     * load.
     */
    fun loadUser(refresh: Boolean): LiveData<Resource<User>> =
            userRepository.load(refresh)
}
