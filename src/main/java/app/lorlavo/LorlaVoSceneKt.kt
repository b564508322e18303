/*
 * Builds and drives the enter-duration scene of ZoneScreen, choosing a layout by variant (V3 or
 * not) and by whether a space is set, then entering it through an androidx.transition Scene. For
 * non-V3 rates that are not shortcuts-only, a RatePickerView is built first, and the transition
 * starts only from its onReset callback; otherwise the transition starts at once with no picker.
 * The scene's enter action, populateRateScene, binds labels, counters and notifications. It then
 * either commits a DurationPickerFragment (V3) or wires the shortcut pills and the RatePickerView
 * (other variants). Selections from the fragment, the picker view and the pills update the
 * duration labels through setDurationText and the fee through SceneUtils.setFeeAmount.
 */
package app.lorlavo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.LiveData
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import app.payment.Route
import app.session.ui.addIfNotNull
import app.session.ui.navigateTo
import app.session.ui.throttledClicks
import app.util.buildParkDurationLabel
import com.passportparking.mobile.newhaven.R
import duration.picker.DurationPickerFragment
import duration.picker.toRate
import duration.picker.toShortcut
import formatter.VehicleFormatter
import io.parking.core.data.quote.Quote
import io.parking.core.data.rate.Rate
import io.parking.core.ui.widgets.LoadingButton
import io.parking.core.ui.widgets.picker.shortcut.ShortcutPicker
import itempicker.ItemPicker
import message.MessageConfig
import notification.NotificationHelper
import rateview.LogLevel
import model.RateModel as RateData
import rateview.RateIncrement
import rateview.RatePickerView
import rateview.RateState
import scenes.SceneUtils
import timber.log.Timber
import app.session.ZoneScreen
import app.session.ZoneViewModel.ZoneViewState

// Shows the enter duration scene for the given state and binds the park button of the current scene
fun ZoneScreen.showEnterRate(state: ZoneViewState) {
    setLoading(false)
    // The scene is read before startRateScene runs, so the park button bound below belongs to
    // whatever scene was current at this call; on a first show there may be no current scene, and
    // then nothing is bound here.
    val scene = Scene.getCurrentScene(binding.sceneRoot)
    // startRateScene runs only while the view state says the scene is not shown; calls with
    // isSceneShown true only rebind the park button.
    if (!state.isSceneShown) {
        startRateScene(this, state)
    }
    // addIfNotNull lets a missing scene or park button skip the subscription; each tap asks the
    // view model to park and dismisses the picker hint message.
    subscriptions.addIfNotNull(
        scene?.sceneRoot
            ?.findViewById<LoadingButton?>(R.id.parkButton)
            ?.button
            ?.throttledClicks()
            ?.subscribe {
                viewModel.onParkClicked()
                clearLorlaVoNotification()
            })
}

/**
 * Adds a picker built by showLorlaVo to the scene's lorlaVo frame and rewires its listener; when
 * lorlaVo is null, only updateLorlaVo runs.
 */
private fun bindLorlaVoView(screen: ZoneScreen, lorlaVo: RatePickerView?, scene: Scene) {
    if (lorlaVo != null) {
        scene.sceneRoot?.findViewById<FrameLayout>(R.id.lorlaVo)?.addView(lorlaVo)
        // Drops the listener from showLorlaVo, whose onReset enters the scene, before
        // bindLorlaVo installs the one that updates duration and fee.
        lorlaVo.setListener(null)
        bindLorlaVo(screen, lorlaVo, scene)
    }
    // The picker is in the frame now, so a quote's duration reaches it.
    updateLorlaVo(screen, scene)
}


/**
 * Configures the shortcut pill row and decides whether the lorlaVo frame stays visible. A missing
 * or invalid rate logs, shows the rates error and leaves both views as the layout had them. The
 * frame ends up hidden only for shortcuts-only rates: a rate with both shortcuts and increments
 * has it hidden by the first branch and shown again by the last.
 */
private fun updateShortcutPicker(
    screen: ZoneScreen,
    state: ZoneViewState,
    scene: Scene,
) {
    val rate = state.rate
    if (rate?.hasValidRates != true) {
        // The zone number comes from the view model's live state, not from state, and the !!
        // throws if that live state is unset.
        val message = "Rate for zone: ${screen.viewModel.viewState.value!!.zone?.number} is not valid"
        Timber.d(Throwable(message))
        screen.showErrorMessage(R.string.error_rates)
        return
    }

    val sceneRoot = scene.sceneRoot
    val shortcutPicker = sceneRoot.findViewById<ShortcutPicker?>(R.id.shortcutPicker)

    if (rate.isShortcutsOnly || rate.hasShortcuts) {

        val shortcuts = rate.shortcuts ?: emptyList()

        //filter the shortcut list according to the hidden shortcuts
        val hiddenShortcuts = state.clientConfig?.hiddenShortcutSources() ?: emptyList()

        // Example: hidden sources [A] with shortcuts from sources A and B leave only the B
        // shortcut among the pills.
        val filteredList = shortcuts.filter {
            !hiddenShortcuts.contains(it.source)
        }

        // The commercial flag is read from the zone settings, so state.zone must be non-null here.
        shortcutPicker?.setShortcuts(
            filteredList,
            state.zone!!.settings.isCommercial
        )

        shortcutPicker?.visibility = View.VISIBLE

        sceneRoot.findViewById<FrameLayout>(R.id.lorlaVo)?.visibility = View.GONE
    } else {
        shortcutPicker?.visibility = View.GONE
    }

    // Auto-selection takes the first entry of the full shortcut list, before the hidden-source
    // filter, as the duration and fee.
    if (rate.isShortcutsOnly) {
        //auto select the first shortcut
        rate.shortcuts?.firstOrNull()?.let { shortcut ->
            shortcutPicker?.setDuration(shortcut.duration)
            setDurationText(screen, shortcut.duration, scene)
            SceneUtils.setFeeAmount(screen, shortcut.parkingFee, scene)
        }
    } else {
        sceneRoot.findViewById<FrameLayout>(R.id.lorlaVo)?.visibility = View.VISIBLE

    }
}


/**
 * V3 path: gives the increments and the visible shortcuts to a DurationPickerFragment placed in
 * durationSelectionContainer, then mirrors its chosen duration into the scene's labels and fee. A
 * rate with no increments returns before anything is added.
 */
private fun showLorlaVoFragment(
    screen: ZoneScreen,
    state: ZoneViewState,
    scene: Scene,
) {
    val rate = state.rate!!

    val increments = rate.increments ?: return

    // Example: increment rates of 30, 60 and 120 give the array [30, 60, 120], in the same order
    // as the rates.
    val durations: LongArray = increments.rates.map { it.increment }.toLongArray()

    //filter the shortcuts according to the hidden shortcuts if needed
    val hiddenShortcuts = state.clientConfig?.hiddenShortcutSources() ?: emptyList()

    val shortcutList = rate.shortcuts?.filter {
        !hiddenShortcuts.contains(it.source)
    }

    // If the rate has no shortcuts, or the filtered list is not an ArrayList at runtime, the
    // fragment gets an empty list.
    val durationPickerFragment = DurationPickerFragment.newInstance(
        durations,
        (shortcutList as? ArrayList<Rate.Shortcut>) ?: arrayListOf(),
        state.zone!!.settings.isCommercial,
        true
    )

    // Without an AppCompatActivity or the container, the fragment is never attached, but the
    // duration observer below is still registered.
    val fragmentActivity = screen.activity as? AppCompatActivity
    if (fragmentActivity != null) {

        val fragmentManager = fragmentActivity.supportFragmentManager
        if (fragmentManager != null) {
            val container =
                scene.sceneRoot.findViewById<ViewGroup>(R.id.durationSelectionContainer)
            if (container != null) {
                // replace with a fixed tag swaps out a picker fragment already in the container
                // instead of stacking another; commit is not immediate, so the fragment's views
                // appear after this method returns.
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(
                    container.id,
                    durationPickerFragment,
                    "RATE_PICKER_V3_FRAGMENT"
                )
                transaction.commit()
            }
        }

    }

    val duration2Live: LiveData<Long?> = durationPickerFragment.getDuration()

    // Observed with the screen as lifecycle owner, so updates stop once that lifecycle is
    // destroyed.
    duration2Live.observe(screen) { duration: Long? ->
        if (duration == null) {
            return@observe
        }

        screen.clearLorlaVoNotification()

        // Only an exact match updates the scene: a picked duration of 60 uses the rate whose
        // increment is 60; a value matching no increment changes nothing beyond clearing the hint.
        val rateDetails = increments.rates.firstOrNull {
            it.increment == duration
        }

        if (rateDetails != null) {
            setDurationText(screen, rateDetails.increment, scene)
            // Passes false as the last argument, the value the picker-view path passes when the
            // fee did not come from fee increments.
            SceneUtils.setFeeAmount(screen, rateDetails.fees.parkingFee, scene, false)
        }
    }
}

/**
 * Registers populateRateScene as the scene's enter action, so the scene is populated when the
 * transition enters it, and then starts that transition.
 */
private fun transitionIntoEnterRate(
    screen: ZoneScreen,
    scene: Scene,
    state: ZoneViewState,
    lorlaVo: RatePickerView?,
    animRes: Int,
) {
    //set the enter action before transitioning to the scene
    scene.setEnterAction {
        populateRateScene(
            screen,
            state,
            scene,
            lorlaVo
        )
    }

    //transition to the scene
    scene.navigateTo(
        screen.activity,
        animRes,
        object : TransitionListenerAdapter() {
            // After the animation, this enables the picker's counter if one was passed and fades
            // in views still at zero alpha. It also binds the zone a second time on the scene now
            // shown.
            override fun onTransitionEnd(transition: Transition) {
                super.onTransitionEnd(transition)

                lorlaVo?.setCounterEnabled()

                animateViewsIn(screen, scene)

                SceneUtils.bindZone(screen, state.zone!!, scene)
            }
        },
    )
}



/**
 * Order matters in the non-V3 branch: updateShortcutPicker sets the frame's visibility before
 * bindLorlaVoView adds the picker and updateLorlaVo reads it back from that frame.
 * handleRateSelection runs last, after every picker is wired.
 */
private fun populateRateScene(
    screen: ZoneScreen,
    state: ZoneViewState,
    scene: Scene,
    lorlaVo: RatePickerView?,
) {
    SceneUtils.bindZone(screen, state.zone!!, scene)
    bindSceneLabels(screen, state, scene)
    SceneUtils.bindCounters(screen, scene)
    bindSpaceNotification(screen, state, scene)
    screen.onSceneReady(state, scene)

    if (screen.variant().isV3) {
        showLorlaVoFragment(screen, state, scene)
    } else {
        updateShortcutPicker(screen, state, scene)
        bindLorlaVoView(screen, lorlaVo, scene)
        bindShortcutPicker(screen, state, state.rate!!, scene)
    }

    handleRateSelection(screen, state, scene)
}

/**
 * Example: a V3 screen with a space uses scene_enter_duration_space_v3 with the space transition;
 * a non-V3 screen with no space uses scene_enter_duration_vehicle with the plate transition.
 */
private fun startRateScene(
    screen: ZoneScreen,
    state: ZoneViewState,
) {
    val isV3 = screen.variant().isV3

    val layoutRes = if (isV3) {
        if (state.space == null)
            R.layout.scene_enter_duration_vehicle_v3
        else
            R.layout.scene_enter_duration_space_v3
    } else {
        if (state.space == null)
            R.layout.scene_enter_duration_vehicle
        else
            R.layout.scene_enter_duration_space
    }

    val animRes = if (state.space == null)
        R.transition.transition_enter_duration_plate_scene
    else
        R.transition.transition_enter_duration_space_scene

    // getSceneForLayout reuses one Scene per root and layout, so a later setEnterAction on it
    // replaces the earlier one.
    val scene = Scene.getSceneForLayout(
        screen.binding.sceneRoot,
        layoutRes,
        screen.activity!!
    )

    // create rate picker
    if (isV3 || state.rate!!.isShortcutsOnly) {
        // V3 and shortcuts-only rates need no RatePickerView, so the transition starts now with a
        // null picker; state.rate must be non-null on non-V3 screens.
        transitionIntoEnterRate(
            screen,
            scene,
            state,
            null,
            animRes
        )
    } else {
        // Otherwise the transition waits until the new picker reports onReset.
        showLorlaVo(
            screen,
            scene,
            state,
            animRes,
        )
    }
}

/**
 * A shortcuts-only rate with exactly one shortcut skips the choice: it parks and routes straight
 * to the create session screen. Any other rate, including shortcuts-only with two or more
 * shortcuts, gets the park button and duration hints bound.
 */
private fun handleRateSelection(
    screen: ZoneScreen,
    state: ZoneViewState,
    scene: Scene,
) {
    val rate = state.rate ?: return
    // if the list of rates has only one shortcut, navigate directly to the create session screen
    if (rate.isShortcutsOnly && rate.shortcuts?.size == 1) {
        screen.viewModel.onParkClicked()
        screen.router().navigate(Route.Screen.CREATE_SESSION_SCREEN)
    } else {
        // otherwise, bind the park button to the scene
        bindParkButton(screen, scene)
    }
}


/**
 * Syncs the pickers with the current view state once the picker sits in its frame; nothing happens
 * without a rate. For rates that are not shortcuts-only, it only touches the RatePickerView and
 * returns. The shortcut duration and the park button fade apply to shortcuts-only rates alone.
 */
private fun updateLorlaVo(
    screen: ZoneScreen,
    scene: Scene,
) {
    var shortcut: Rate.Shortcut? = null
    val rate = screen.viewModel.viewState.value?.rate ?: return
    if (rate.isShortcutsOnly) {
        shortcut = rate.shortcuts?.getOrNull(0)
    } else {
        val lorlaVo = scene.sceneRoot
            .findViewById<FrameLayout?>(R.id.lorlaVo)
            ?.children
            ?.firstOrNull() as? RatePickerView

        // With a quote, the picker moves to the quote's length in minutes: a quote from 10:00 to
        // 11:30 spans 5400 seconds, and 5400 / 60 = 90. Integer division drops leftover seconds.
        // Without a quote, the counter is enabled instead.
        screen.viewModel.viewState.value?.quote?.let { quote: Quote ->
                val minutes =
                    (quote.endTime!!.toEpochSecond() - quote.startTime!!.toEpochSecond()) / 60
                lorlaVo?.setDurationMinutes(minutes)
            }
            ?: run {
                lorlaVo?.setCounterEnabled(true)
            }
        return
    }
    val durationPicker = scene.sceneRoot.findViewById<ShortcutPicker?>(R.id.shortcutPicker)
    if (shortcut != null) {
        durationPicker?.setDuration(shortcut.duration)
        setDurationText(screen, shortcut.duration, scene)
    }
    scene.sceneRoot
        .findViewById<LoadingButton?>(R.id.parkButton)
        ?.let { parkButton ->
            if (parkButton.alpha == 0f) {
                // alphaBy(1F) from zero ends at full opacity after one second; the zero check
                // keeps an already visible button from animating again.
                parkButton.animate()?.setDuration(1000)?.alphaBy(1F)
                    ?.setInterpolator(FastOutSlowInInterpolator())?.start()
            }
        }
}


/**
 * Fades in the duration labels, the park button and the lorlaVo frame, each only while it is still
 * fully transparent; V3 screens also get the hour and minute counters.
 */
private fun animateViewsIn(screen: ZoneScreen, scene: Scene) {

    val sceneRoot = scene.sceneRoot

    val durationTextFor = sceneRoot.findViewById<TextView?>(R.id.durationTextFor)

    if (durationTextFor?.alpha == 0f) {
        durationTextFor.animate()?.setDuration(1000)?.alphaBy(1F)?.setInterpolator(
            FastOutSlowInInterpolator()
        )?.start()
    }

    val durationTextUntil = sceneRoot.findViewById<TextView?>(R.id.durationTextUntil)

    if (durationTextUntil?.alpha == 0f) {
        durationTextUntil.animate()?.setDuration(1000)?.alphaBy(1F)?.setInterpolator(
            FastOutSlowInInterpolator()
        )?.start()
    }

    val parkButton = sceneRoot.findViewById<LoadingButton?>(R.id.parkButton)

    if (parkButton?.alpha == 0f) {
        //animate for button
        parkButton.animate()?.setDuration(1000)?.alphaBy(1F)?.setInterpolator(
            FastOutSlowInInterpolator()
        )?.start()
    }
    // This is the lorlaVo frame, faded like the views above.
    val shortcutPicker = sceneRoot.findViewById<FrameLayout?>(R.id.lorlaVo)

    if (shortcutPicker?.alpha == 0f) {
        shortcutPicker.animate()?.setDuration(1000)?.alphaBy(1F)?.setInterpolator(
            FastOutSlowInInterpolator()
        )?.start()
    }


    if (!screen.variant().isV3) {
        return
    }

    // The counters are looked up on the next global layout pass rather than now, so counter views
    // attached after this call can still be found. The listener removes itself after that one
    // pass, whether or not the counters were found.
    sceneRoot.viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val hoursCounterCardView =
                sceneRoot.findViewById<CardView>(R.id.hoursCounter)

            if (hoursCounterCardView?.alpha == 0f) {
                hoursCounterCardView.animate()?.setDuration(1000)?.alphaBy(1F)
                    ?.setInterpolator(FastOutSlowInInterpolator())?.start()
            }

            val minutesCounterCardView = sceneRoot.findViewById<CardView>(R.id.minutesCounter)

            if (minutesCounterCardView?.alpha == 0f) {
                minutesCounterCardView.animate()?.setDuration(1000)?.alphaBy(1F)
                    ?.setInterpolator(FastOutSlowInInterpolator())?.start()
            }
            sceneRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })


}

/**
 * Routes each duration change to showHintIfNeeded and makes each park tap park and dismiss the
 * hint.
 */
private fun bindParkButton(screen: ZoneScreen, scene: Scene) {

    screen.viewModel.durationChanges.observe(screen) {
        showHintIfNeeded(
            screen,
            it
        )
    }
    screen.subscriptions.addIfNotNull(
        scene.sceneRoot.findViewById<LoadingButton?>(R.id.parkButton)
            ?.button
            ?.throttledClicks()
            ?.subscribe {
                screen.viewModel.onParkClicked()
                screen.clearLorlaVoNotification()
            })
}

/**
 * Shows the space's notifications as a warning and turns the notification button into a warning
 * icon tinted with the warn color. The button is visible only when the space has a non-empty
 * policy; INVISIBLE rather than GONE keeps its room in the layout. With no space, hasPolicy is
 * false and the button stays invisible.
 */
private fun bindSpaceNotification(
    screen: ZoneScreen,
    state: ZoneViewState,
    scene: Scene,
) {
    val hasPolicy = state.space?.spacePolicy?.isNullOrEmpty() == false

    val notifications = state.space?.notifications
    val spaceNotificationButton = scene.sceneRoot.findViewById<ImageButton?>(R.id.spaceNotificationButton)

    if (notifications?.isNotEmpty() == true) {
        NotificationHelper.show(screen, notifications, ZoneScreen.NotificationLevel.WARNING)
        spaceNotificationButton?.setImageResource(R.drawable.ic_warning)

        spaceNotificationButton?.setColorFilter(
            ContextCompat.getColor(
                screen.activity as Context,
                R.color.warn))
    }

    spaceNotificationButton?.visibility = if (hasPolicy) View.VISIBLE else View.INVISIBLE
}

/**
 * Both configs share the tag that clearLorlaVoNotification dismisses; only the hint layout differs
 * by variant.
 */
private fun showLorlaVoHint(
    screen: ZoneScreen,
) {
    screen.showMessageConfigs(
        if (screen.variant().isV3)
            MessageConfig(
                messageTag = "BUNDLE_RATE_PICKER_NOTIFICATION_TAG",
                layoutResId = R.layout.v3_rate_picker_hint
            )
        else
            MessageConfig(
                messageTag = "BUNDLE_RATE_PICKER_NOTIFICATION_TAG",
                layoutResId = R.layout.rate_picker_hint
            )

    )
}

/**
 * Builds the non-V3 RatePickerView, whose only active callback, onReset, starts the scene
 * transition, and loads it with the rate converted by toRate. Returns without building a picker
 * when the screen has no context.
 */
private fun showLorlaVo(
    screen: ZoneScreen,
    scene: Scene,
    state: ZoneViewState,
    animRes: Int,
) {

    val context = screen.context ?: return

    //build the rate picker object
    val lorlaVo = RatePickerView(context).apply {

        //choose the log level
        setLogLevel(LogLevel.VERBOSE)

        //choose listener to start interacting with rate picker events
        setListener(object : RatePickerView.Listener {
            override fun onMaxReached(currentValue: RateIncrement) {
            }

            override fun onMinReached(currentValue: RateIncrement) {

            }

            override fun onShortcutSelected(shortcut: RateData.Shortcut) {
            }

            override fun onValueChanged(increment: RateIncrement) {
            }

            override fun onReset() {
                // The scene is entered only from this callback. The picker itself is passed on as
                // this@apply so populateRateScene can add it to the lorlaVo frame.
                transitionIntoEnterRate(screen, scene, state, this@apply, animRes)
            }
        })

    }

    //now apply the rate state
    try {
        //parse the rate state from the api response itself!
        val rateData = state.rate!!.toRate()
        val lorlaVoState = RateState(
            rateData,
            null
        )
        lorlaVo.rateState = lorlaVoState
    } catch (e: Exception) {
        Timber.e(
            e,
            "Unable to parse rate for zone %s",
            screen.viewModel.viewState.value!!.zone?.number
        )
        screen.showErrorMessage(R.string.error_rates)
    }

}

/**
 * Installs the working listener on a picker already in the scene. The shortcut picker is looked up
 * once here and kept by the listener. Without an activity or its resources, no listener is set, so
 * the picker keeps none after bindLorlaVoView cleared it.
 */
private fun bindLorlaVo(screen: ZoneScreen, lorlaVo: RatePickerView, scene: Scene) {
    val durationPicker = scene.sceneRoot.findViewById<ShortcutPicker?>(R.id.shortcutPicker)

    val activity = screen.activity
    if (activity == null || activity.resources == null) {
        return
    }

    lorlaVo.setListener(object : RatePickerView.Listener {
        override fun onMaxReached(currentValue: RateIncrement) {
            val activity = screen.activity ?: return

            val chunks: String = activity.getString(R.string.max_duration_reached)
            screen.showMessageConfigs(MessageConfig.fromText(chunks))

            // Snaps to the last increment flagged isMax; last throws if no increment is flagged.
            // If the picker reported a different increment, the labels and fee are set for the max
            // and the picker index moves to it, unless indexOf returns -1.
            val lastValue = lorlaVo.increments.last { it.isMax }

            if (lastValue != currentValue) {
                onValueChanged(lastValue)
                val index = lorlaVo.increments.indexOf(lastValue)
                if (index >= 0) {
                    lorlaVo.setIncrementIndex(index)
                }
            }
        }

        override fun onMinReached(currentValue: RateIncrement) {
            println("We hit our min: $currentValue")
        }

        override fun onDismissRequested() {
            screen.clearLorlaVoNotification()
        }

        override fun onValueChanged(increment: RateIncrement) {

            if (screen.activity == null) {
                return
            }

            // A step of zero is ignored, so such an increment never updates labels, fee or
            // analytics.
            if (increment.step == 0L) return

            // A fee increment wins when its length matches the minutes exactly: 45 minutes with a
            // 45-minute fee increment shows that increment's total and passes true. Otherwise
            // increment.fee is shown and the flag is false.
            val parkingFeeFromFeeIncrements = getFeeAmount(screen, increment.minutes)

            setDurationText(screen, increment.minutes, scene)
            SceneUtils.setFeeAmount(
                screen,
                parkingFeeFromFeeIncrements ?: increment.fee,
                scene,
                parkingFeeFromFeeIncrements != null)

            if (durationPicker != null) {
                // Moving the picker view clears any pill selection; an increment with no labels
                // also sets the pill duration to zero.
                durationPicker.reset()

                if (increment.labels.isEmpty()) {
                    durationPicker.setDuration(0)
                }
            }

            screen.analytics.logEvent("create_session_picker_change")
        }

        override fun onShortcutSelected(shortcut: RateData.Shortcut) {
            durationPicker?.setDuration(shortcut.duration)
        }

        override fun onReset() {

        }

    })
}


/**
 * Returns the total fee of the first fee increment whose length equals duration exactly, or null
 * when there is no rate, no fee increments or no match.
 */
private fun getFeeAmount(screen: ZoneScreen, duration: Long): Float? {
    val rate = screen.viewModel.viewState.value?.rate
    return rate?.feeIncrements?.firstOrNull {
        it.increment == duration
    }?.totalFees?.amount
}


/**
 * Handles taps on shortcut pills: it logs the pill and sets the duration, the text and the fee.
 * For rates that also have increments, it moves the RatePickerView in the lorlaVo frame to the
 * same shortcut.
 */
private fun bindShortcutPicker(
    screen: ZoneScreen,
    state: ZoneViewState,
    rate: Rate,
    scene: Scene,
) {
    val durationPicker = scene.sceneRoot.findViewById<ShortcutPicker?>(R.id.shortcutPicker)

    durationPicker?.setListener(object : ItemPicker.Listener<Rate.Shortcut> {
        override fun onOpened() {
        }

        override fun onItemSelected(shortcut: Rate.Shortcut) {
            screen.clearLorlaVoNotification()

            val eventBundle = bundleOf(
                "zone_number" to state.zone?.number,
                "shortcut_description" to shortcut.description,
                "shortcut_label" to shortcut.label,
                "shortcut_name" to shortcut.name,
                "shortcut_duration" to shortcut.duration
            )
            screen.analytics.logEvent("create_session_shortcut_pill", eventBundle)

            //set the duration
            durationPicker?.setDuration(shortcut.duration)

            val parkingFeeFromFeeIncrements = getFeeAmount(screen, shortcut.duration)

            setDurationText(screen, shortcut.duration, scene)

            SceneUtils.setFeeAmount(
                screen,
                parkingFeeFromFeeIncrements ?: shortcut.parkingFee,
                scene,
                parkingFeeFromFeeIncrements != null
            )

            if (!rate.isShortcutsOnly) {

                val lorlaVo = scene.sceneRoot.findViewById<FrameLayout?>(
                    R.id.lorlaVo
                )?.children?.firstOrNull() as? RatePickerView

                lorlaVo?.setShortcut(shortcut.toShortcut())
            }

        }
    })
}

/**
 * Fills the header with the zone, plate and space labels and the subtitle. When the view model
 * hides zone info, the zone label, title, divider and info button are hidden, though their text is
 * still set.
 */
private fun bindSceneLabels(
    screen: ZoneScreen,
    state: ZoneViewState,
    scene: Scene,
) {
    val sceneRoot = scene.sceneRoot

    val zoneLabelView = sceneRoot.findViewById<TextView?>(R.id.zoneText)
    val zoneTitleTextView = sceneRoot.findViewById<TextView?>(R.id.zoneTitleTextView)

    if (screen.viewModel.isZoneInfoHidden()) {
        zoneLabelView?.visibility = View.GONE
        zoneTitleTextView?.visibility = View.GONE

        sceneRoot.findViewById<View?>(R.id.zoneDivider)?.visibility =
            View.GONE

        sceneRoot.findViewById<ImageButton?>(R.id.infoButton)?.visibility =
            View.GONE
    }
    val plateLabelView = sceneRoot.findViewById<TextView?>(
        R.id.plateTitleTextView
    )
    plateLabelView?.text = screen.activity?.getString(R.string.vehicle)

    //Header space title
    val spaceTitleLabel = sceneRoot.findViewById<TextView?>(
        R.id.spaceTitleTextView
    )
    spaceTitleLabel?.text = screen.activity?.getString(R.string.space)

    zoneLabelView?.text = state.zone?.number

    val spaceLabelView = sceneRoot.findViewById<TextView?>(R.id.spaceTextView)

    //Header Space Label
    spaceLabelView?.text = state.space?.number

    val vehicleText = sceneRoot.findViewById<TextView?>(R.id.plateText)
    vehicleText?.text = state.vehicle?.let { VehicleFormatter.format(it) }

    zoneTitleTextView?.text = screen.subtitleFor(state)
}


private fun ZoneScreen.clearLorlaVoNotification() {
    // Uses the same tag as both hint configs in showLorlaVoHint, so the two must stay equal.
    dismissMessage("BUNDLE_RATE_PICKER_NOTIFICATION_TAG")
}

/**
 * Stores the duration on the screen, then writes the two-part label from buildParkDurationLabel:
 * the first part goes to durationTextFor and the second to durationTextUntil. The view state, its
 * rate, and that rate's createdAt and timezone must all be non-null, or !! throws.
 */
private fun setDurationText(screen: ZoneScreen, duration: Long, scene: Scene) {
    screen.setDuration(duration)

    val rate = screen.viewModel.viewState.value!!.rate!!
    val label = buildParkDurationLabel(
        screen.activity as Context,
        duration,
        rate.createdAt!!,
        rate.timezone!!
    )

    scene.sceneRoot.findViewById<TextView?>(R.id.durationTextFor)?.let {
        it.text = label.first
    }

    scene.sceneRoot.findViewById<TextView?>(R.id.durationTextUntil)?.let {
        it.text = label.second
    }
}

/**
 * Null durations never show the hint; for any other duration, the view model decides by duration
 * and variant.
 */
private fun showHintIfNeeded(
    screen: ZoneScreen,
    duration: Long?,
) {
    if (duration == null) {
        // no duration specified so nothing to show
        return
    }

    if (screen.viewModel.shouldShowHint(duration, screen.variant().isV3)) {
        showLorlaVoHint(screen)
    }
}
