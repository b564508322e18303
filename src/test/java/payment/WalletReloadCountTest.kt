/*
 * Checks ConfirmPaymentViewModel.countUnits, which counts the wallet reloads a selection needs to
 * cover the quote's payment option for that wallet. The view model is built from real repositories
 * over an in-memory Room database and Retrofit services at the apiUrl. No server is started, and
 * the quote it needs is inserted straight into the database. The test waits for the view model's
 * quote LiveData to emit, then asks for counts for two wallets and a Google Pay selection.
 */
package payment

import android.os.Looper
import androidx.room.Room
import app.config.FirebaseRemoteConfigSource
import app.config.ResourceConfig
import app.config.SettingsRepository
import app.payment.selection.WalletSelection
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.passportparking.mobile.newhaven.R
import ge.GooglePaySelection
import io.parking.core.data.AppExecutors
import io.parking.core.data.api.LiveDataCallAdapterFactory
import io.parking.core.data.db.ParkingDb
import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.payments.cards.CardPCIService
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.payments.cards.CardService
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.QuoteRepository
import io.parking.core.data.quote.QuoteService
import io.parking.core.data.session.SessionManager
import io.parking.core.data.session.SessionRepository
import io.parking.core.data.session.SessionService
import io.parking.core.data.wallet.ChargeOptions
import io.parking.core.data.wallet.Offer
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletRepository
import io.parking.core.data.wallet.WalletService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.OffsetDateTime
import reporting.DefaultReporter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class WalletReloadCountTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the DAO is written and read on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, ParkingDb::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() = db.close()

    /**
     * Builds a wallet with the given id and balance, whose offer has charge options of 5; the
     * comments below treat 5 as the reload size.
     */
    private fun wallet(id: Long, balance: Float) = Wallet(id, balance, 0f, false, null, null,
        Offer(9, "Wallet", "USD", ChargeOptions(5f, 5f), arrayListOf(ChargeOptions(5f, 5f)), arrayListOf("visa")))

    @Test
    fun aWalletNeedsWholeReloadsToCoverItsQuoteOption() {
        val api = Retrofit.Builder().baseUrl(context.getString(R.string.apiUrl))
            .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(LiveDataCallAdapterFactory()).build()
        val executors = AppExecutors()
        val viewModel = ConfirmPaymentViewModel(
            QuoteRepository(db.quoteDao(), api.create(QuoteService::class.java), executors,
                SessionRepository(executors, db.sessionDao(), db.gatedSessionDetailsDao(), api.create(SessionService::class.java))),
            SessionManager(executors, api.create(SessionService::class.java), db.sessionDao(), DefaultReporter()),
            CardRepository(executors, db.cardDao(), api.create(CardService::class.java), api.create(CardPCIService::class.java), db.queryDao(), db),
            WalletRepository(executors, db.walletsDao(), db.offersDao(), api.create(WalletService::class.java)),
            SettingsRepository(FirebaseRemoteConfigSource(FirebaseRemoteConfig.getInstance()), ResourceConfig(context))
        )
        // A wallet-type payment option for the given total, tied to the given wallet id or to
        // none.
        fun option(total: Float, walletId: Long?) = PaymentOption(arrayListOf("wallet"), total, ArrayList(), 0f, OffsetDateTime.now(),
            null, walletId?.let { PaymentOption.ShortWallet(it) }, null, null)
        // Quote 4 holds three options: 2 with no wallet, 14 for wallet 1, and 9 for wallet 2.
        // countUnits must pick the option whose wallet id matches the selection.
        db.quoteDao().insert(Quote().apply { id = 4; paymentOptions = arrayListOf(option(2f, null), option(14f, 1), option(9f, 2)) })
        var quote: Quote? = null
        // The quote id is set before observing, so the observed quote is quote 4.
        viewModel.setQuoteId(4)
        viewModel.quote.observeForever { quote = it }
        val deadline = System.currentTimeMillis() + 5000
        // Waits up to five seconds, draining the main looper, for the quote to load from the
        // database.
        while (quote == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // 14 - 3 leaves 11 to cover in reloads of 5: three.
        assertEquals(3, viewModel.countUnits(WalletSelection(wallet(1, 3f)), false))
        // A wallet whose balance covers its option needs none.
        assertEquals(0, viewModel.countUnits(WalletSelection(wallet(2, 9f)), false))
        // A Google Pay selection is not a wallet, so no reloads are counted for it.
        assertEquals(0, viewModel.countUnits(GooglePaySelection(""), false))
    }
}
