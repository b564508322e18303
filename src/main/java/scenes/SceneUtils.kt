package scenes

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.transition.Scene
import app.session.ZoneScreen
import app.util.formatRoundedAmount
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.zone.Zone
import io.parking.core.ui.widgets.LoaderBar

/** Scene bindings shared by the create-session scenes. */
object SceneUtils {

    /** The zone header: number, name, and the info button opening the zone info screen (hidden by bindSceneLabels). */
    fun bindZone(screen: ZoneScreen, zone: Zone, scene: Scene) {
        val root = scene.sceneRoot
        root.findViewById<TextView>(R.id.zoneText)?.text = zone.number
        root.findViewById<TextView>(R.id.zoneTitleTextView)?.text = zone.name
        root.findViewById<ImageButton>(R.id.infoButton)?.setOnClickListener {
            screen.flowNavigator.pushDetailScreen(screen.router, zone.id, zone.name, false, false)
        }
    }

    /** The v3 counters start transparent and fade in once the scene has entered. */
    fun bindCounters(screen: ZoneScreen, scene: Scene) {
        if (!screen.variant().isV3) return
        scene.sceneRoot.findViewById<View>(R.id.hoursCounter)?.alpha = 0f
        scene.sceneRoot.findViewById<View>(R.id.minutesCounter)?.alpha = 0f
    }

    /** [fromFeeIncrements]: the fee is the total with fees, else the parking fee alone. */
    fun setFeeAmount(screen: ZoneScreen, fee: Float, scene: Scene, fromFeeIncrements: Boolean = false) {
        val context = screen.activity as? Context ?: return
        val currency = screen.viewModel.viewState.value?.rate?.currency ?: "USD"
        scene.sceneRoot.findViewById<TextView>(R.id.feeText)?.text = formatRoundedAmount(fee, currency, context)
        scene.sceneRoot.findViewById<TextView>(R.id.feeLabel)?.setText(
            if (fromFeeIncrements) R.string.total_with_fees else R.string.parking_fee
        )
    }
}

/** Hides the scene's loader and binds its info button to the current zone. */
fun bindScene(screen: ZoneScreen, scene: Scene) {
    scene.sceneRoot.findViewById<LoaderBar>(R.id.loader)?.hide()
    screen.viewModel.viewState.value?.zone?.let { SceneUtils.bindZone(screen, it, scene) }
}

fun bindZoneScene(screen: ZoneScreen, zone: Zone, scene: Scene) = SceneUtils.bindZone(screen, zone, scene)
