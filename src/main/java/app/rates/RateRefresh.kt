package app.rates

import android.content.Context
import android.view.View
import android.widget.TextView
import app.lorlavo.setDurationViewVisibility
import app.scene.SceneHolder
import app.session.ZoneScreen
import app.session.ZoneViewModel.ZoneViewState
import app.util.formatRoundedAmount
import com.passportparking.mobile.newhaven.R

/**
 * The quote is accepted: the confirm-payment screen opens for it, and the rates are loaded again so
 * the duration scene is current when the user comes back.
 */
fun ZoneScreen.refreshRates(state: ZoneViewState) {
    val quote = state.quote ?: return
    val zone = state.zone ?: return
    val context = activity ?: return
    // The quote's state renders again while the rates reload: its confirm screen opens once.
    if (router.getControllerWithTag("ConfirmWalletPaymentTag") != null) return
    // The confirm screen's wallet offer (FundWalletFragment) opens it again for this selection, as the wallet-required sheet does.
    parkingSelection.zone = zone
    parkingSelection.space = state.space
    parkingSelection.vehicle = state.vehicle
    // Full screen: that flag is also the screen's "from active sessions", so paying finishes the activity and home shows the session.
    flowNavigator.showConfirmPayment(
        router, quoteId = quote.id, zoneId = zone.id,
        zoneName = zone.name.orEmpty(), spaceOrLPN = state.space?.number ?: state.vehicle?.licensePlateNumber.orEmpty(),
        zoneNumber = zone.number, spaceId = state.space?.id, isSpaceRequired = state.space != null,
        locationType = appSettingsLocationType(context), isFullScreen = true
    )
    viewModel.loadRates()
}

private fun appSettingsLocationType(context: Context) = app.config.ResourceConfig(context).getLocationType(context)

/** Shows the quote's [amount] in place of the refresh prompt. */
fun ZoneScreen.showRateRefresh(amount: Float, sceneHolder: SceneHolder?) {
    setDurationViewVisibility(View.VISIBLE, View.INVISIBLE, View.GONE, sceneHolder)
    val context = activity as? Context ?: return
    val currency = viewModel.viewState.value?.quote?.currency ?: viewModel.viewState.value?.rate?.currency ?: "USD"
    sceneHolder?.view?.findViewById<TextView>(R.id.feeText)?.text = formatRoundedAmount(amount, currency, context)
}
