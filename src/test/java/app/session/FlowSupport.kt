/*
 * These helpers drive the app's own code against a local Backend in session tests. The backend
 * listens on the port of R.string.apiUrl, so the app's requests reach it. Sign-in, cards, wallets
 * and quotes go through the app's component rather than the UI, and activities are built through
 * OpenActivities.track. Everything waits on the main looper through idle, idleUntil and await,
 * since these tests run it paused. signIn must come first, and addWallet expects at most one card
 * for the single user, so addCard precedes it.
 */
package app.session

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.controller.BaseController
import app.di.AppComponent
import app.ui.OpenActivities
import backend.Backend
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import app.config.FirebaseRemoteConfigSource
import app.payment.ConfirmPaymentSharedViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.parking.core.ui.scenes.pager.PagerActivity
import io.parking.core.data.Status
import io.parking.core.data.auth.AuthService
import io.parking.core.data.auth.AuthService.ConfirmationResponse
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.activities.controller.ControllerActivity.Companion.ControllerType
import androidx.lifecycle.LiveData
import okhttp3.HttpUrl
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The create-session and payment jobs' shared steps: backend, sign-in through AuthClient, the controller activity. */
object FlowSupport {
    /**
     * Both getters re-read the Robolectric application on every access, casting it to
     * BaseController and its injector to AppComponent.
     */
    val app get() = RuntimeEnvironment.getApplication() as BaseController
    val component get() = app.injectorBuilder() as AppComponent

    fun backend() = Backend().apply { start(HttpUrl.get(app.getString(R.string.apiUrl)).port()) }

    /**
     * Sign-in runs in three waited steps: the backend records a code for the email, that code is
     * confirmed for a token, then createUser runs with the token.
     */
    fun signIn(backend: Backend, email: String = "driver@example.com") {
        val auth = component.authClient()
        auth.requestInitialToken(AuthService.Method.EMAIL, email).observeForever { }
        idleUntil { backend.state.codes[email] != null }
        var confirmed: ConfirmationResponse? = null
        // An emission with null data, such as a loading one, keeps any token already received
        // instead of overwriting it.
        auth.confirm(AuthService.Method.EMAIL, email, backend.state.codes.getValue(email)).observeForever { confirmed = it?.data ?: confirmed }
        idleUntil { confirmed != null }
        var done = false
        // Both success and error set done, so the wait ends either way.
        auth.createUser(AuthService.Method.EMAIL, email, "1357", confirmed!!.token).subscribe({ done = true }, { done = true })
        idleUntil { done }
    }

    /** Adds a card as AddCardFragment does: the PCI token first, then the card with it as account key. */
    fun addCard(number: String = "4111111111111111") {
        // The view model is built directly from the component's repositories, outside any
        // fragment.
        val cards = component.run { cards.CardViewModel(cardRepository(), settingsRepository(), resourceConfig(), userRepository()) }
        var key: String? = null
        cards.accountKey.observeForever { key = it }
        // The account key must arrive before addCard, which takes it as an argument.
        cards.requestAccountKey()
        idleUntil { key != null }
        await(cards.addCard(number, 123, 12, 40, "Driver", "06510", key, true))
    }

    /** A $20 wallet bought from the seed offer with the user's card (or, with [card] false, PayPal), as the wallet screens buy one. */
    fun addWallet(backend: Backend, card: Boolean = true) = await(component.walletRepository().createWallet(1, fe.PaymentData(if (card) "card" else "paypal",
        backend.state.records(backend.state.users.single()).cards.singleOrNull()?.get("id")?.asLong?.takeIf { card }), 20f, 20f))!!

    /** A quote for space 3 of [zone], asked for as ZoneViewModel asks. */
    fun quote(zone: Long, minutes: Long) =
        await(component.quoteRepository().requestQuote(org.threeten.bp.OffsetDateTime.now(), zone, zone * 1000 + 3, null, minutes))!!

    /**
     * LOADING emissions are ignored, so waiting ends on the first success or error. The result is
     * null on an error without data, or when idleUntil's 10 s limit passes first; the observer is
     * never removed.
     */
    fun <T> await(source: LiveData<Resource<T>>): T? {
        var result: Resource<T>? = null
        source.observeForever { if (it.status != Status.LOADING) result = it }
        idleUntil { result != null }
        return result?.data
    }

    /** Home (the pager), which opens the confirm screen as the active sessions' origin (ActiveSessionFragment). */
    fun home(): PagerActivity {
        // FIND_PARKING_ENABLED is forced false over the in-app defaults before the pager is built.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            FirebaseRemoteConfigSource.IN_APP_DEFAULTS + (FirebaseRemoteConfigSource.FIND_PARKING_ENABLED to false))
        return OpenActivities.track(Robolectric.buildActivity(PagerActivity::class.java)).setup().get().also {
            idle(1500)
            // The origin is set after the pager has settled.
            component.confirmPaymentSharedViewModel().setOrigin(ConfirmPaymentSharedViewModel.QuoteOrigin.ACTIVE_SESSION_SCREEN)
        }
    }

    fun open(type: ControllerType, extras: Intent.() -> Unit = {}): ControllerActivity {
        val intent = Intent(app, ControllerActivity::class.java).putExtra("CONTROLLER_KEY", type).apply(extras)
        return OpenActivities.track(Robolectric.buildActivity(ControllerActivity::class.java, intent)).setup().get().also { idle(1500) }
    }

    /**
     * The walk is depth-first in child order; a view that is not VISIBLE drops its whole subtree,
     * and blank texts are skipped.
     */
    fun texts(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()

    /** Clicks the clickable view around the visible text [label]. */
    fun click(root: View, label: String) {
        // Climbs from a view through its parents to the first clickable one, or null at the top.
        fun clickable(v: View?): View? = if (v == null || v.isClickable) v else clickable(v.parent as? View)
        // The match must have a clickable ancestor; if no view matches, the !! throws.
        val view = find(root) { it is TextView && it.text.toString() == label && it.visibility == View.VISIBLE && clickable(it) != null }
        clickable(view)!!.performClick()
        idle(1500)
    }

    /**
     * The search is pre-order, so a matching parent wins over its children, and the first match in
     * child order is returned.
     */
    fun find(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        // Each pass advances looper time 50 ms and sleeps 20 ms of real time, so idle(1500) runs
        // at most 75 passes, moving the looper up to 3.75 s.
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20) }
    }

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        // This runs only tasks already due without moving looper time, and after 10 s of wall time
        // it gives up silently; callers assert afterwards.
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
}
