package io.parking.core.data.payments.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import io.parking.core.data.AppExecutors
import io.parking.core.data.CachePolicy
import io.parking.core.data.NetworkBoundResource
import io.parking.core.data.NetworkUnboundResource
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.api.ApiResponse
import io.parking.core.data.db.ParkingDb
import io.parking.core.data.query.QueryDao

class CardRepository(
    private val appExecutors: AppExecutors,
    private val dao: CardDao,
    private val service: CardService,
    private val pciService: CardPCIService,
    private val queryDao: QueryDao,
    private val db: ParkingDb
) {

    /**
     * The fetched list replaces the stored cards. With showWhileLoading false, the stored cards
     * are not handed out until the fetch is done.
     */
    fun getAll(showWhileLoading: Boolean = true): LiveData<Resource<List<Card>>> =
        object : NetworkBoundResource<List<Card>, List<Card>>(appExecutors) {
            override fun saveCallResult(item: List<Card>) {
                db.runInTransaction {
                    dao.deleteAll()
                    save(item)
                }
            }

            // Fetched only when nothing is stored or a stored card is older than the cache policy allows (as
            // getCardById): a fetch rewrites every card, and each screen observing the list gets it again.
            override fun shouldFetch(data: List<Card>?) = data.isNullOrEmpty() || data.any { it.updated <= cachePolicy.minValidTime() }

            override fun loadFromDb() = dao.getCards(0)

            override fun createCall() = service.getCards()
        }.asLiveData().map {
            if (!showWhileLoading && it.status == Status.LOADING) Resource.loading(null) else it
        }

    fun getCardById(cardId: Long): LiveData<Resource<Card>> =
        object : NetworkBoundResource<Card, Card>(appExecutors, CachePolicy.SECOND) {
            override fun saveCallResult(item: Card) = save(listOf(item))

            override fun shouldFetch(data: Card?) = data == null

            override fun loadFromDb() = dao.findById(cardId, cachePolicy.minValidTime())

            override fun createCall() = service.getCard(cardId)
        }.asLiveData()

    fun update(cardId: Long, month: Int?, year: Int?, nickname: String?, postalCode: String?, isDefault: Boolean?):
        LiveData<Resource<Card>> = saved {
        service.updateCard(cardId, CardService.UpdateCard(month, year, nickname, postalCode, isDefault))
    }

    fun delete(cardId: Long): LiveData<Resource<Unit>> =
        object : NetworkUnboundResource<Unit>(appExecutors) {
            override fun createCall() = service.deleteCard(cardId)
            // A 204 reply has no body for saveCallResult, so the row is dropped once the delete succeeded.
        }.asLiveData().map { if (it.status == Status.SUCCESS) appExecutors.diskIO().execute { dao.deleteCard(cardId) }; it }

    /**
     * The card number goes only to the PCI service of the region, with the account key the user's
     * PCI token gave.
     */
    fun addNew(
        cardNumber: String, cvv: Int?, month: Int, year: Int, nickname: String?, postalCode: String?,
        region: String, accountKey: String?, isDefault: Boolean?
    ): LiveData<Resource<Card>> = saved {
        pciService.addCard(region, CardPCIService.AddCard(cardNumber, month, year, cvv, postalCode, nickname, accountKey, isDefault))
    }

    private fun saved(call: () -> LiveData<ApiResponse<Card>>): LiveData<Resource<Card>> =
        object : NetworkUnboundResource<Card>(appExecutors) {
            override fun saveCallResult(item: Card) = save(listOf(item))

            override fun createCall() = call()
        }.asLiveData()

    /** A default card takes the flag from every other. */
    private fun save(cards: List<Card>) = db.runInTransaction {
        if (cards.any { it.isDefault == true }) dao.resetDefaultCards()
        val now = System.currentTimeMillis()
        cards.forEach { it.updated = now }
        dao.insert(*cards.toTypedArray())
    }
}
