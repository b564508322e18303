/*
 * Binds the fixed parts of the confirm-payment screen: zone and space details in the time view,
 * the convenience-fee note and the add-wallet row. bindTimeView reads zone name, zone number and
 * space value from the fragment arguments and throws if any is missing. For wallet-only quotes it
 * schedules a one-time delayed scroll check after the first layout, which ScrollTimerTask hands to
 * the UI thread to run ScrollCheckRunnable. The add-wallet row is shown and clickable only when
 * the quote accepts offer payments.
 */
package app.payment.confirm

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.payment.BaseConfirmPaymentFragment
import app.util.HtmlSpanUtils
import com.google.android.material.card.MaterialCardView
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.acceptedPaymentMethods
import io.parking.core.data.quote.isWalletOnly
import io.parking.core.ui.widgets.time.TimeView
import io.parking.core.ui.widgets.time.dwellLayout
import java.util.Timer

/**
 * allViewsAreInitialized makes this one-shot: it is set in the first layout callback, so later
 * calls add no listener, and the listener removes itself after that pass.
 */
fun BaseConfirmPaymentFragment.scrollWhenLaidOut(timeView: TimeView, nestedScrollView: NestedScrollView) {
    // After the first layout pass, check the scroll state once after a short delay
    if (!timeView.allViewsAreInitialized) {
        val observer = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val timer = Timer()
                // The check runs 500 ms later on the Timer's own thread, which is why
                // ScrollTimerTask must post back to the UI thread.
                timer.schedule(ScrollTimerTask(this@scrollWhenLaidOut, nestedScrollView, timeView), 500)
                timeView.allViewsAreInitialized = true
                nestedScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener(observer)
    }
}

fun BaseConfirmPaymentFragment.setupNewWalletButton(quote: Quote, view: View) {
    // With no accepted payment methods the row is hidden, the same as when offer is absent.
    val hasOfferAsPaymentMethod = quote.acceptedPaymentMethods?.contains("offer") ?: false
    if (!hasOfferAsPaymentMethod) {
        view.findViewById<View>(R.id.newWallet).visibility = View.GONE
    } else {
        view.findViewById<View>(R.id.newWallet).visibility = View.VISIBLE
        view.findViewById<ConstraintLayout>(R.id.newWallet).setOnClickListener {
            onNewWalletClicked(it)
        }
    }
}

private fun BaseConfirmPaymentFragment.onNewWalletClicked(view: View) {
    // Without a location id the click does nothing.
    val locationId = viewModel.locationId?.toLong() ?: return

    mainNavigationEventHandler.pushAddWallet(router, locationId, this)
}


fun BaseConfirmPaymentFragment.bindTimeView(quote: Quote, view: View) {
    val timeView: TimeView = view.findViewById(R.id.timeView)
    timeView.setQuickParkEnabled(viewModel.settingsRepository.currentSettings().getFeatureFlags().isQuickParkEnabled())
    // Name and number labels share the zone_label format, with the location type argument and a
    // second resource string.
    timeView.zoneNameLabel = timeView.resources.getString(
        R.string.zone_label, requireArguments().getString(
            "BUNDLE_LOCATION_TYPE"
        ), timeView.resources.getString(R.string.name)
    )

    timeView.zoneName = requireArguments().getString("BUNDLE_ZONE_NAME")
        ?: throw IllegalArgumentException("Zone name should not be null")

    timeView.zoneNumberLabel = timeView.resources.getString(
        R.string.zone_label, requireArguments().getString(
            "BUNDLE_LOCATION_TYPE"
        ), timeView.resources.getString(R.string.number)
    )

    timeView.zoneNumber = requireArguments().getString("BUNDLE_ZONE_NUMBER")
        ?: throw IllegalArgumentException("Zone number should not be null")

    // The label reads space when the quote has a space id and vehicle otherwise.
    val spaceOrLabel: String = if (quote.spaceId != null) {
        timeView.resources.getString(R.string.space)
    } else {
        timeView.resources.getString(R.string.vehicle)
    }
    timeView.spaceOrLPNlabel = spaceOrLabel

    timeView.spaceOrLPN = requireArguments().getString("BUNDLE_SPACE_OR_LPN")
        ?: throw IllegalArgumentException("Space or LPN should not be null")
    timeView.timezone = quote.timezone
    timeView.startTime = quote.startTime
    timeView.endTime = quote.endTime
    // Wallet-only is read from the view model's quote, not from the quote argument.
    val isWalletOnly = viewModel.quote.value?.isWalletOnly ?: false
    if (isWalletOnly) {
        scrollWhenLaidOut(timeView, nestedScrollView)
    } else {
        // Other quotes never show the dwell section, and the time view cannot be toggled.
        timeView.viewTimeBinding.dwellLayout.visibility = View.GONE
        timeView.canToggle = false
    }
}

fun BaseConfirmPaymentFragment.bindConvenienceFee(view: View) {
    val convenienceFee = view.findViewById<MaterialCardView>(R.id.convenienceFee)
    // Visibility follows isFeatureEnabled, but the note text is set either way.
    convenienceFee.visibility = if (this.isFeatureEnabled()) View.VISIBLE else View.GONE
    convenienceFee.apply {
        val label = findViewById<TextView>(R.id.label)
        val title = view.resources.getString(R.string.note)
        val explanation = view.resources.getString(R.string.wallet_convenience_fee_note)
        label.text = HtmlSpanUtils.createBoldSpannable(title, explanation)
    }
}
