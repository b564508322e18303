package app.addtime

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.config.AppSettings
import app.config.SettingsRepository
import app.support.TimeSource
import app.util.formatDuration
import io.parking.core.data.Resource
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.QuoteRepository
import io.parking.core.data.rate.Rate
import io.parking.core.data.rate.RateRepository
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionRepository
import org.threeten.bp.Duration

/**
 * Extending a session: the session, its rate, the chosen extra minutes ([duration]) and their
 * fee ([price]), and the quote for them. Both add-time screens use it.
 */
class AddTimeViewModel(
    private val sessionRepository: SessionRepository,
    private val rateRepository: RateRepository,
    private val quoteRepository: QuoteRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    val sessionId = MutableLiveData<Long>()
    val session: LiveData<Session?> = sessionId.switchMap { sessionRepository.get(it) }.map { it.data }
    val rate = MutableLiveData<Resource<Rate>>()
    val duration = MutableLiveData<Long>()
    val price = MutableLiveData<Float>()
    val sessionResourceLiveData: LiveData<Resource<AppSettings>> get() = settingsRepository.observeSettings(false)
    var contactNumber: String? = null

    fun setSessionId(id: Long) {
        sessionId.value = id
    }

    /** The rate from the legacy endpoint (block chains), for the LorlaVo picker. */
    fun loadRate(sessionId: Long): LiveData<Resource<Rate>> = rateRepository.getLegacyRateForSession(sessionId)

    /** The rate with increments, for the v3 duration picker. */
    fun loadRateV3(sessionId: Long): LiveData<Resource<Rate>> = rateRepository.getRateForSession(sessionId)

    fun updateRate(rate: Resource<Rate>) {
        this.rate.value = rate
    }

    fun setShortcut(shortcut: Rate.Shortcut) {
        duration.value = shortcut.duration
        price.value = shortcut.parkingFee
    }

    fun setDurationIncrement(minutes: Long) {
        duration.value = minutes
    }

    fun setParkingFee(fee: Float) {
        price.value = fee
    }

    /**
     * After a (re)loaded rate: prices the chosen minutes again from the shortcut or increment of that length; otherwise the
     * fee stays. With none chosen yet, the rate's shortest, where the picker starts, is chosen.
     */
    fun refreshPrice() {
        val rate = rate.value?.data ?: return
        val minutes = duration.value ?: rate.minDuration?.also { duration.value = it } ?: return
        price.value = rate.shortcuts?.firstOrNull { it.duration == minutes }?.parkingFee
            ?: rate.increments?.rates?.firstOrNull { it.increment == minutes }?.fees?.parkingFee
            ?: return
    }

    /** After an expired quote: the minutes of that quote are chosen again. */
    fun restoreSelection(quote: Quote?) {
        val start = quote?.startTime ?: return
        val end = quote.endTime ?: return
        duration.value = Duration.between(start, end).toMinutes()
    }

    /** A quote for the chosen minutes, starting where the session ends. */
    fun createQuote(): LiveData<Resource<Quote>> {
        val session = session.value
        return quoteRepository.requestQuote(
            startTime = session?.endTime ?: TimeSource.instance.now(),
            zoneId = session?.zone?.id ?: 0L,
            spaceId = session?.space?.id,
            vehicleId = session?.vehicle?.id,
            durationInMinutes = duration.value ?: 0L,
            sessionId = session?.id
        )
    }

    fun getPaymentSummary(context: Context): String = formatDuration(duration.value ?: 0L, context)
}
