/*
 * Drives screen navigation. Each method builds a screen from its factory, then pushes it onto a
 * Conductor Router, replaces the top controller, or resets the whole stack with setRoot. A few
 * methods swap fragments into a FragmentManager container or start activities instead. Most
 * transactions get their animations from the inherited createSecondaryTransaction or
 * createTertiaryTransaction, and a few set fade change handlers directly. Screens that hand
 * results back get their caller through setTargetController before the push. The later methods
 * forward under the names callers use, sometimes renaming arguments or fixing them to defaults.
 */
package app.navigation

import app.account.viewmodel.ProfileFragment
import cards.AddCardFragment
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import app.ui.base.TransitionFactory
import ui.countryselect.CountrySelectController as CountryListFragment
import app.zone.ZoneDetailFragment
import app.detail.HistoryDetailFragment
import app.addtime.AddTimeFragment
import sessions.ParkingHistoryFragment
import app.vehicles.VehicleListFragment
import io.parking.core.ui.scenes.splash.SplashFragment
import ev.charging.EvChargingFragment
import app.zone.ev.EvChargingStationDetailFragment
import app.wallet.fund.WalletFundingFragment
import app.state.GatedParkingFragment
import io.parking.core.data.zone.Location
import io.parking.core.ui.activities.onboarding.OnBoardingActivity
import io.parking.core.ui.scenes.pager.PagerActivity
import app.parking.map.NearbyZonesFragment
import app.parking.map.OverlappingZonesFragment
import app.parking.map.PoiDetailBottomSheetFragment
import app.parking.map.ZoneDetailBottomSheetFragment
import app.payment.BaseConfirmPaymentFragment
import payment.ConfirmPaymentFragment
import app.payment.ConfirmWalletPaymentFragment
import app.payment.PaymentOptionsFragment
import fe.PaymentItem
import io.parking.core.data.payments.PaymentOption
import app.payments.PaymentListFragment
import app.paypal.AddPaypalFragment
import app.resources.ResourcesFragment
import app.screens.BottomSheetController
import app.screens.WebViewController
import app.screens.withDefaultTransitions
import app.settings.SettingsFragment
import entry.EntryScreen
import app.sms.SmsPreferencesFragment
import app.wallet.WalletTransactionsFragment
import app.vehicle.VehicleFragment
import app.payment.wallet.FundWalletFragment
import app.payment.wallet.SelectWalletFragment
import wallet.edit.EditWalletFragment
import app.session.ZoneScreen
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler

/**
 * Declares no fields, so every method acts only on the router, FragmentManager or activity it is
 * given.
 */
class FlowNavigator : TransitionFactory() {
  /**
   * Resets the back stack to the wallet list, with fromManageWallet set and no preselected method.
   * It uses withDefaultTransitions instead of createSecondaryTransaction.
   */
  fun showWalletOverview(router: Router){
    val transaction = RouterTransaction.with(PaymentListFragment.create(fromManageWallet = true, selectedMethod = null))
    router.setRoot(transaction.withDefaultTransitions())
  }

  fun showSettings(router: Router) {
    router.pushController(createSecondaryTransaction(SettingsFragment()))
  }

  /**
   * Uses setRoot, not a push, so opening the profile discards every controller that was on the
   * stack.
   */
  fun showProfile(router: Router) = router.setRoot(createSecondaryTransaction(ProfileFragment()))

  /**
   * A null zoneName becomes an empty string through orEmpty, so ZoneDetailFragment always gets a
   * non-null name.
   */
  fun pushDetail(router: Router, spaceNumber: Long, zoneName: String?, isPhoneSession: Boolean) {
    router.pushController(createSecondaryTransaction(ZoneDetailFragment.newInstance(spaceNumber, zoneName.orEmpty())))
  }

  /**
   * The target is set on the new controller before the transaction is built, so the funding screen
   * can reach its caller through getTargetController. With replace true, the current top
   * controller is swapped out and back skips it. Otherwise the screen stacks on top. amount may be
   * null and is passed through unchanged.
   */
  fun pushTargetedScreen(router: Router, amount: Long?, target: Controller, isPhoneSession: Boolean = false, replace: Boolean = false) {
    val controller: Controller = FundWalletFragment.newInstance(amount, isPhoneSession)
    controller.setTargetController(target)

    if (replace) {
      router.replaceTopController(createSecondaryTransaction(controller))
      return
    }

    router.pushController(createSecondaryTransaction(controller))
  }
  /**
   * Same push-or-replace logic as pushTargetedScreen, but it opens SelectWalletFragment with the
   * amount and session flag.
   */
  fun pushTargetedLocationScreen(router: Router, amount: Long?, target: Controller, isPhoneSession: Boolean = false, replace: Boolean = false) {
    val controller: Controller = SelectWalletFragment.newInstance(amount, isPhoneSession)
    controller.setTargetController(target)

    if (replace) {
      router.replaceTopController(createSecondaryTransaction(controller))
      return
    }

    router.pushController(createSecondaryTransaction(controller))
  }

  /**
   * No target controller is set here, unlike the funding screens above.
   */
  fun pushWalletCurrency(router: Router, amount: Long, walletCurrency: String) {
    val fragment = WalletTransactionsFragment.newInstance(amount, walletCurrency)
    router.pushController(createSecondaryTransaction(fragment))
  }

  /**
   * Replaces whatever fragment sits in the view's container with a fresh NearbyZonesFragment.
   * There is no addToBackStack, so back does not bring the previous fragment back, unlike the
   * three sheet methods below. commit is asynchronous and throws if the host has already saved its
   * state.
   */
  fun showNearbyZonesFragment(fragmentManager: FragmentManager, view: View) {
    val nearbyZonesFragment = NearbyZonesFragment()

    fragmentManager.beginTransaction().run {
      replace(view.id, nearbyZonesFragment, "NEARBY_ZONES_FRAGMENT")
      commit()
    }

  }
  /**
   * view.id is used as the container id, so the view passed must be the container itself.
   * addToBackStack(null) lets back undo the replace. The string tag lets the fragment be found
   * later with findFragmentByTag.
   */
  fun showOverlappingZones(fragmentManager: FragmentManager, view: View) {
    val poiBottomSheetFragment = OverlappingZonesFragment()

    fragmentManager.beginTransaction().run {
      replace(view.id, poiBottomSheetFragment, "OVERLAPPING_ZONES_FRAGMENT")
      addToBackStack(null)
      commit()
    }
  }
  /**
   * Same replace-and-back-stack pattern as showOverlappingZones, with the POI sheet and its own
   * tag.
   */
  fun showPoiDetailSheet(fragmentManager: FragmentManager, view: View) {
    val poiBottomSheetFragment = PoiDetailBottomSheetFragment()

    fragmentManager.beginTransaction().run {
      replace(view.id, poiBottomSheetFragment, "POI_DETAIL_BOTTOM_SHEET_FRAGMENT")
      addToBackStack(null)
      commit()
    }
  }

  /**
   * Same pattern again, for the zone detail sheet.
   */
  fun showZoneDetailSheet(fragmentManager: FragmentManager, view: View) {
    val zoneBottomSheetFragment = ZoneDetailBottomSheetFragment()

    fragmentManager.beginTransaction().run {
      replace(view.id, zoneBottomSheetFragment, "ZONE_DETAIL_BOTTOM_SHEET_FRAGMENT")
      addToBackStack(null)
      commit()
    }
  }

  /**
   * A null isMapFlow falls back to false through the elvis operator before it reaches
   * fromEditWallet. replaceTop calls setRoot, which clears the whole stack, not just the top. For
   * example, with stack [A, B] and replaceTop true, the result is [PaymentList], not [A,
   * PaymentList].
   */
  fun pushFilteredTarget(router: Router, target: Controller?, isBuyCredit: Boolean = false, isMapFlow: Boolean? = false, selectedPaymentItem: PaymentItem? = null, issuerNameList: List<String>? = null, replaceTop: Boolean = false) {
    val fragment: Controller = PaymentListFragment.create(setupProfileScreen = isBuyCredit, fromEditWallet = isMapFlow ?: false, selectedMethod = selectedPaymentItem, offerPaymentOptions = issuerNameList)
    fragment.setTargetController(target)
    if (replaceTop) {
      router.setRoot(createSecondaryTransaction(fragment))
    } else {
      router.pushController(createSecondaryTransaction(fragment))
    }
  }

  /**
   * Builds the options screen from the two amounts and the three lists, each of which may be null
   * and is passed as is. It always pushes, with the target set first.
   */
  fun pushFilteredList(issuerIdList: List<Boolean>?, router: Router, totalAmount: Long, secondaryAmount: Long, issuerNameList: List<String>?, cardList: List<Long>?, selectedPaymentItem: PaymentItem?, isMapFlow: Boolean, target: Controller) {
    val fragment: Controller = PaymentOptionsFragment.newInstance(totalAmount, secondaryAmount, issuerNameList, cardList, issuerIdList, selectedPaymentItem, isMapFlow)
    fragment.setTargetController(target)
    router.pushController(createSecondaryTransaction(fragment))
  }

  /**
   * url may be null and is passed by name to WebViewController.create. showWebPage calls the same
   * factory with filename instead.
   */
  fun showWebView(router: Router, webViewUrl: String?) {
    router.pushController(createSecondaryTransaction(
      WebViewController.create(url = webViewUrl)))
  }

  fun showWebPage(router: Router, fileName: String) = router.pushController(createSecondaryTransaction(WebViewController.create(filename = fileName)))

  /**
   * Does not push on its own. The picker is handed with the router to
   * BottomSheetController.create, and the target goes in as a newInstance argument rather than
   * through setTargetController.
   */
  fun pushCountryPicker(router: Router, targetController: Controller, currentCountryISO: String?) {
    BottomSheetController.create(
        router,
        CountryListFragment.newInstance(currentCountryISO, targetController)
    )
  }
  /**
   * Every parameter has a default, so callers name only what differs. isPhoneSession reaches
   * AddCardFragment as isWalletOnly, and the other flags keep their order.
   */
  fun pushSpaceSelection(
      router: Router,
      zoneNumber: Long? = null,
      isPhoneZone: Boolean = false,
      isOverstay: Boolean = false,
      isPhoneSession: Boolean = false,
      isEditStay: Boolean = false,
      isSpinnerSelected: Boolean = false,
      isDirectlyBypassSpace: Boolean = false,
      isSavedCard: Boolean = false
  ) {
    router.pushController(
      createSecondaryTransaction(
        AddCardFragment.newInstance(zoneNumber, isPhoneZone, isOverstay, isEditStay, isSpinnerSelected, isDirectlyBypassSpace, isSavedCard, isWalletOnly = isPhoneSession)
      )
    )
  }

  fun pushEntryScreen(router: Router) = router.pushController(createSecondaryTransaction(EntryScreen()))

  /**
   * A null isMeterMode becomes false. The zone name and number may stay null.
   */
  fun showEvCharging(router: Router, isMeterMode: Boolean?, zoneName: String?, zoneNumber: String?) {
    router.pushController(createSecondaryTransaction(EvChargingFragment.newInstance(isMeterMode?: false, zoneName, zoneNumber)))
  }

  /**
   * Pushes the edit screen for the wallet id, so back returns to the calling screen.
   */
  fun showEditWallet(router: Router, id: Long) {
    router.pushController(createSecondaryTransaction(EditWalletFragment.newInstance(id)))
  }

  /**
   * setRoot drops the whole stack, so back from this station detail has no earlier controller.
   * showChargingDetail shows the same screen pushed on top instead.
   */
  fun showEvChargingStationDetail(router: Router, zoneNumber: String?, address: String?) {
    // Both change handlers are FadeChangeHandler() with no argument, while showSmsPreferences,
    // showChargingDetail and pushSpaceDetail push with FadeChangeHandler(false).
    router.setRoot(RouterTransaction.with(
        EvChargingStationDetailFragment.newInstance(zoneNumber, address)
    ).pushChangeHandler(FadeChangeHandler()).popChangeHandler(FadeChangeHandler()))
  }

  /**
   * Picks the VehicleFragment factory by whether a location is known. With a location, its cc and
   * state are forwarded. The let block then returns pushController's non-null Unit, so the elvis
   * branch is skipped. With null, let is skipped and the fallback builds VehicleFragment from id
   * and isCommercial only. For example, pushLocationDetail(router, null, 42) pushes
   * VehicleFragment with id 42 and isCommercial false.
   */
  fun pushLocationDetail(router: Router, locationInfo: Location? = null, spaceNumber: Long = 0, isPhoneZone: Boolean = false) {
    locationInfo?.let {
      router.pushController(createSecondaryTransaction(VehicleFragment.newInstance(locationInfo.cc, locationInfo.state, spaceNumber, isPhoneZone)))
    } ?: router.pushController(createSecondaryTransaction(VehicleFragment.newInstance(id = spaceNumber, isCommercial = isPhoneZone)))
  }

  /**
   * The number is passed by name as id, and the other two arguments go in positionally.
   */
  fun pushSpaceSelectionForNumber(router: Router, number: Long, isDirectlyBypassSpace: Boolean = false) {
    router.pushController(createSecondaryTransaction(
        AddCardFragment.newInstance(null, isDirectlyBypassSpace, id = number)))
  }

  /**
   * Same as pushSpaceSelectionForNumber with the flag fixed to false. All the card-named aliases
   * near the end route here.
   */
  fun pushSpaceSelectionForSpace(router: Router, spaceNumber: Long) {
    router.pushController(createSecondaryTransaction(AddCardFragment.newInstance(null, false, id = spaceNumber)))
  }

  /**
   * Uses the tertiary transaction instead of the secondary one most pushes use. cardId defaults to
   * null.
   */
  fun showAddPaypal(router: Router, cardId: Long? = null, isFromSpinner: Boolean = false, isSpinnerSelected: Boolean, isDirectlyBypassSpace: Boolean, isPhoneZone: Boolean) {
    router.pushController(createTertiaryTransaction(
        AddPaypalFragment.newInstance(cardId, isFromSpinner, isSpinnerSelected, isDirectlyBypassSpace, isPhoneZone)))
  }

  /**
   * FadeChangeHandler(false) keeps the screen below attached while this one fades in over it, so
   * it stays behind until the pop.
   */
  fun showSmsPreferences(router: Router, parkSessionId: Long) = router.pushController(RouterTransaction.with(
      SmsPreferencesFragment.newInstance(parkSessionId)
  ).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler()))

  /**
   * stationId is turned into a string because the station detail factory takes its id as a string.
   * The address is null.
   */
  fun showChargingDetail(router: Router, stationId: Long) = router.pushController(RouterTransaction.with(
      EvChargingStationDetailFragment.newInstance(stationId.toString(), null)
  ).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler()))

  /**
   * With replace true, the zone screen becomes the only controller, as when pushCreateSession runs
   * from an app shortcut. Otherwise it is pushed. All three ids are optional and forwarded as
   * given.
   */
  fun showZoneScreen(router: Router, zoneName: String? = null, spaceId: Long? = null, zoneId: Long? = null, replace: Boolean = false) {
    val appDowntimeEntryScreen = ZoneScreen.newInstance(zoneName, spaceId, zoneId)
    val entry = RouterTransaction.with(appDowntimeEntryScreen)
        .pushChangeHandler(FadeChangeHandler())
        .popChangeHandler(FadeChangeHandler())

    if (replace) {
      router.setRoot(entry)
      return
    }

    router.pushController(entry)
  }

  /**
   * finish runs after startActivity, so this activity leaves and back from the pager does not
   * return to it.
   */
  fun startPagerAndFinish(activity: Activity) {
    activity.run {
      startActivity(Intent(activity, PagerActivity::class.java))
      finish()
    }
  }

  /**
   * The resources screen becomes the only controller. showFaq does exactly the same.
   */
  fun showResources(router: Router) {
    router.setRoot(createSecondaryTransaction(ResourcesFragment()))
  }

  /**
   * Unlike startOnboardingWithLogin, this adds intent flags, passes no extras and does not call
   * finish.
   */
  fun startOnboarding(activity: Activity) {
    activity.run {
      val intent = Intent(activity, OnBoardingActivity::class.java)
      intent.addFlags(268468224)
      startActivity(intent)
    }
  }

  /**
   * Both nullable flags default to false through elvis. The screen is always pushed, and replace
   * is only handed to GatedParkingFragment.create.
   */
  fun showGatedParking(router: Router, fbAvailable: Boolean?, replace: Boolean?) {
    router.pushController(createSecondaryTransaction(GatedParkingFragment.create(fbAvailable ?: false, replace ?: false)))
  }

  /**
   * Like pushTargetedScreen, with a null amount and isPhoneSession false.
   */
  fun pushAddFunds(router: Router, target: Controller, replace: Boolean = false) {
    val controller: Controller = FundWalletFragment.newInstance(null, false)
    controller.setTargetController(target)

    if (replace) {
      router.replaceTopController(createSecondaryTransaction(controller))
      return
    }

    router.pushController(createSecondaryTransaction(controller))
  }
  /**
   * Same push-or-replace pattern with WalletFundingFragment, whose factory takes no arguments, so
   * the target is its only input.
   */
  fun pushWalletFunding(router: Router, target: Controller, replace: Boolean = false) {
    val controller: Controller = WalletFundingFragment.createInstance()
    controller.setTargetController(target)

    if (replace) {
      router.replaceTopController(createSecondaryTransaction(controller))
      return
    }

    router.pushController(createSecondaryTransaction(controller))
  }

  fun showFaq(router: Router){
    router.setRoot(createSecondaryTransaction(ResourcesFragment()))
  }

  /**
   * router.activity!! throws when the router is not attached to an activity, so call this only
   * while the host is alive. A null zoneId becomes 0, and the second argument is the location type
   * read through ResourceConfig.
   */
  fun pushDetailScreen(router: Router, zoneId: Long?, zoneName: String?, isPhoneZone: Boolean, isPhoneSession: Boolean) = router.pushController(createTertiaryTransaction(
      ZoneDetailFragment.newInstance(zoneId ?: 0, app.config.ResourceConfig(router.activity!!).getLocationType())))

  /**
   * The zone name goes in as an empty string, so the screen is built from spaceId alone.
   */
  fun pushSpaceDetail(router: Router, spaceId: Long, lastTicketData: Controller? = null, isFindAndFuel: Boolean = false) = router.pushController(RouterTransaction.with(
      ZoneDetailFragment.newInstance(spaceId, "")
  ).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler()))

  /**
   * Resets the stack to the splash screen.
   */
  fun showStartScreen(router: Router) {
    router.setRoot(createSecondaryTransaction(SplashFragment()))
  }

  // Card payments and wallet payments use different confirmation screens and back stack tags.
  fun showConfirmPayment(
      router: Router,
      quoteId: Long,
      sessionId: Long? = null,
      isExtension: Boolean = false,
      zoneId: Long,
      zoneName: String,
      spaceOrLPN: String,
      zoneNumber: String,
      isMapFlow: Boolean? = false,
      isFullScreen: Boolean = false,
      isPhoneSession: Boolean = false,
      spaceId: Long? = null,
      isSpaceRequired: Boolean = true,
      locationType: String,
      isPhoneZone: Boolean = false,
      isCardPayment: Boolean = false
  ) {
    // Both factories take the same fourteen arguments in the same order, so only the class
    // differs. The declared type BaseConfirmPaymentFragment lets either one reach the same push or
    // sheet call.
    val fragment: BaseConfirmPaymentFragment = if (isCardPayment) {
      ConfirmPaymentFragment.newInstance(zoneId, zoneName, zoneNumber, spaceOrLPN, quoteId, sessionId, isExtension, isMapFlow, isFullScreen, isPhoneSession, spaceId, isSpaceRequired, locationType, isPhoneZone)
    } else {
      ConfirmWalletPaymentFragment.newInstance(zoneId, zoneName, zoneNumber, spaceOrLPN, quoteId, sessionId, isExtension, isMapFlow, isFullScreen, isPhoneSession, spaceId, isSpaceRequired, locationType, isPhoneZone)
    }
    // The tag lets later code find this screen on the router. The wallet tag is the same one
    // pushConfirmPayment uses, so a lookup finds the wallet screen from either path.
    val tag = if (isCardPayment) {
      "ConfirmPaymentTag"
    } else {
      "ConfirmWalletPaymentTag"
    }
    // For example, isCardPayment false with isFullScreen false puts a ConfirmWalletPaymentFragment
    // in a bottom sheet tagged ConfirmWalletPaymentTag. isFullScreen true pushes it with the
    // tertiary transaction instead.
    if (isFullScreen) {
      router.pushController(createTertiaryTransaction(fragment).tag(tag))
    } else {
      BottomSheetController.create(router, fragment, tag = tag)
    }
  }

  // The deep screens ControllerActivity opens by its ControllerType.
  fun pushCreateSession(router: Router, initialSelectedZone: String?, launchedFromAppShortcut: Boolean) =
      showZoneScreen(router, zoneName = initialSelectedZone, replace = launchedFromAppShortcut)

  /**
   * The third factory argument is fixed to false. Both ids are nullable and passed through.
   */
  fun pushSessionDetailScreen(router: Router, sessionId: Long?, platformSessionId: String?, isAppUsingV3Lorlavo: Boolean, isOpenSession: Boolean) =
      router.pushController(createSecondaryTransaction(HistoryDetailFragment.newInstance(sessionId, platformSessionId, false, isAppUsingV3Lorlavo, isOpenSession)))

  /**
   * Always confirms through the wallet screen and tags it ConfirmWalletPaymentTag. The eleventh
   * factory argument is null, and the twelfth is the negation of isStartParkingBalance, so with
   * the default false it gets true. The two overloads that follow delegate here and leave every
   * other flag at its default. The AddTimeFragment overload also reads router.activity!!, which
   * throws when the router is detached.
   */
  fun pushConfirmPayment(
      router: Router,
      quoteId: Long,
      sessionId: Long? = null,
      isQuickPark: Boolean = false,
      zoneId: Long,
      zoneName: String,
      spaceOrLicensePlate: String,
      zoneNumber: String,
      isSMSEnabled: Boolean? = null,
      shouldUpdateAnalyticsSource: Boolean = false,
      shouldPushDeepLink: Boolean = false,
      quickParkZoneType: String,
      isCommercialZoneSelected: Boolean = false,
      isStartParkingBalance: Boolean = false
  ) = router.pushController(createTertiaryTransaction(ConfirmWalletPaymentFragment.newInstance(zoneId, zoneName, zoneNumber, spaceOrLicensePlate, quoteId, sessionId, isQuickPark, isSMSEnabled,
      shouldUpdateAnalyticsSource, shouldPushDeepLink, null, !isStartParkingBalance, quickParkZoneType, isCommercialZoneSelected)).tag("ConfirmWalletPaymentTag"))

  // AddTimeFragment's names: the zone travels in the session slots; duration and summary are for display only.
  fun pushConfirmPayment(router: Router, quoteId: Long, duration: Long?, sessionId: Long, sessionName: String, sessionNumber: String, vehiclePlateNumber: String, parkingSummary: String, isWalletOnly: Boolean) =
      pushConfirmPayment(router, quoteId, zoneId = sessionId, zoneName = sessionName, spaceOrLicensePlate = vehiclePlateNumber, zoneNumber = sessionNumber,
          quickParkZoneType = app.config.ResourceConfig(router.activity!!).getLocationType())

  // FundWalletFragment's names: regionCode is the location type.
  fun pushConfirmPayment(router: Router, quoteId: Long, sessionId: Long?, zoneId: Long, zoneName: String, zoneNumber: String, spaceNumber: String, autoRenewEnabled: Boolean, regionCode: String, isWallet: Boolean) =
      pushConfirmPayment(router, quoteId, sessionId, zoneId = zoneId, zoneName = zoneName, spaceOrLicensePlate = spaceNumber, zoneNumber = zoneNumber, quickParkZoneType = regionCode)

  /**
   * Extending is the add-time screen with no target and the V3 flag left false.
   */
  fun pushExtendSession(router: Router, sessionId: Long) = navigateToAddTime(router, sessionId, null)

  /**
   * target may be null and goes to the factory instead of through setTargetController.
   */
  fun navigateToAddTime(router: Router, sessionId: Long, target: Controller?, isAppUsingV3LorlaVo: Boolean = false) =
      router.pushController(createSecondaryTransaction(AddTimeFragment.newInstance(sessionId, target, isAppUsingV3LorlaVo)))

  /**
   * Goes through showProfile, so it resets the stack rather than pushing.
   */
  fun pushAccountScreen(router: Router) = showProfile(router)

  // The account's Payment screen offers to add what a user can add: a card or a PayPal account.
  fun pushPaymentScreen(router: Router, target: Controller?) = pushFilteredTarget(router, target,
      issuerNameList = listOf(PaymentOption.PaymentMethodTypes.CREDIT_CARD, PaymentOption.PaymentMethodTypes.PAYPAL).map { it.name.lowercase() })

  fun pushVehiclesScreen(router: Router) = router.pushController(createSecondaryTransaction(VehicleListFragment()))

  /**
   * When the router has no activity, let is skipped and nothing happens. Otherwise the activity is
   * finished right after the call, so back does not return to it.
   */
  fun pushSupportScreen(router: Router) = router.activity?.let { m8.c_2.showConversation(it, emptyMap()); it.finish() }

  /**
   * Resets the stack, like showResources.
   */
  fun pushResourcesScreen(router: Router) = showResources(router)

  fun pushParkingHistoryScreen(router: Router) = router.pushController(createSecondaryTransaction(ParkingHistoryFragment()))

  /**
   * isOpenSessionEnabled arrives as fbAvailable, and shouldEnableGatedParking as replace.
   */
  fun pushGatedParkingScreen(router: Router, isOpenSessionEnabled: Boolean, shouldEnableGatedParking: Boolean) =
      showGatedParking(router, isOpenSessionEnabled, shouldEnableGatedParking)

  /**
   * Arguments map by position: showQuickParkView becomes isMeterMode, evQuickParkStationId the
   * zone name, and initialSelectedZone the zone number.
   */
  fun pushEvChargingScreen(router: Router, showQuickParkView: Boolean, evQuickParkStationId: String?, initialSelectedZone: String?) =
      showEvCharging(router, showQuickParkView, evQuickParkStationId, initialSelectedZone)

  /**
   * Resets the stack through showEvChargingStationDetail. The station id becomes the zone number
   * and selectedZone the address.
   */
  fun pushEvChargingStationDetailsScreen(router: Router, evQuickParkStationId: String?, selectedZone: String?) =
      showEvChargingStationDetail(router, evQuickParkStationId, selectedZone)

  // Names the screens call for the methods above.
  fun pushCardDetail(router: Router, cardId: Long) = pushSpaceSelectionForSpace(router, cardId)
  /**
   * All four card names end in the same AddCardFragment push, with the card id as id and the flag
   * false.
   */
  fun pushCardPayment(router: Router, cardId: Long) = pushSpaceSelectionForSpace(router, cardId)
  fun pushSDetail(router: Router, cardId: Long) = pushSpaceSelectionForSpace(router, cardId)
  fun navigateToCard(router: Router, cardId: Long) = pushSpaceSelectionForSpace(router, cardId)
  /**
   * Forwards every flag by position in pushSpaceSelection's order, so none falls back to a
   * default.
   */
  fun pushAddCardScreen(router: Router, zoneNumber: Long?, isPhoneZone: Boolean, isOverstay: Boolean, isPhoneSession: Boolean, isEditStay: Boolean, isSpinnerSelected: Boolean, isDirectlyBypassSpace: Boolean, isSavedCard: Boolean) =
      pushSpaceSelection(router, zoneNumber, isPhoneZone, isOverstay, isPhoneSession, isEditStay, isSpinnerSelected, isDirectlyBypassSpace, isSavedCard)

  /**
   * These three names all push EditWalletFragment for walletId.
   */
  fun pushWalletDetail(router: Router, walletId: Long) = showEditWallet(router, walletId)
  fun pushHScreen(router: Router, walletId: Long) = showEditWallet(router, walletId)
  fun navigateToWallet(router: Router, walletId: Long) = showEditWallet(router, walletId)

  /**
   * cardId is null. The four flags land by position on isFromSpinner, isSpinnerSelected,
   * isDirectlyBypassSpace and isPhoneZone.
   */
  fun pushAddPaypal(router: Router, isAddingCard: Boolean, passCheckVisible: Boolean, passMasked: Boolean, passLocked: Boolean) =
      showAddPaypal(router, null, isAddingCard, passCheckVisible, passMasked, passLocked)
  /**
   * pushDfScreen and pushPayPalSetup forward unchanged to showAddPaypal.
   */
  fun pushDfScreen(router: Router, cardId: Long?, isFromSpinner: Boolean, isSpinnerSelected: Boolean, isDirectlyBypassSpace: Boolean, isPhoneZone: Boolean) =
      showAddPaypal(router, cardId, isFromSpinner, isSpinnerSelected, isDirectlyBypassSpace, isPhoneZone)
  fun pushPayPalSetup(router: Router, cardId: Long?, isFromSpinner: Boolean, isSpinnerSelected: Boolean, isDirectlyBypassSpace: Boolean, isPhoneZone: Boolean) =
      showAddPaypal(router, cardId, isFromSpinner, isSpinnerSelected, isDirectlyBypassSpace, isPhoneZone)

  // The wallet sheets' choice (Google Pay selected, or cards to pick from), gated parking's and EV's, goes on to funding the wallet.
  fun pushPaymentSetup(router: Router, target: Controller) = pushWalletFunding(router, target)
  /**
   * Always pushes, since replace keeps its false default.
   */
  fun pushPaymentSelection(router: Router, target: Controller) = pushWalletFunding(router, target)
  /**
   * Opens the payment list with no target and every pushFilteredTarget default, so it pushes
   * rather than resetting the stack.
   */
  fun navigateToPaymentMethods(router: Router, fromSessionDetails: Boolean) = pushFilteredTarget(router, null)

  /**
   * pushQeScreen and pushGatedPurchaseScreen open FundWalletFragment. pushLeScreen and
   * pushEvChargingPurchaseScreen open WalletFundingFragment. In all four, replace chooses
   * replaceTopController over a push.
   */
  fun pushQeScreen(router: Router, target: Controller, replace: Boolean = false) = pushAddFunds(router, target, replace)
  fun pushGatedPurchaseScreen(router: Router, target: Controller, replace: Boolean = false) = pushAddFunds(router, target, replace)
  fun pushLeScreen(router: Router, target: Controller, replace: Boolean = false) = pushWalletFunding(router, target, replace)
  fun pushEvChargingPurchaseScreen(router: Router, target: Controller, replace: Boolean = false) = pushWalletFunding(router, target, replace)
  /**
   * quoteId travels in pushTargetedScreen's amount slot, and replace stays false.
   */
  fun pushAddWallet(router: Router, quoteId: Long?, target: Controller, isPhoneSession: Boolean = false) = pushTargetedScreen(router, quoteId, target, isPhoneSession)

  /**
   * isPhoneZone keeps its false default, so the fallback with no location builds a VehicleFragment
   * with isCommercial false.
   */
  fun pushVehicleScreen(router: Router, locationInfo: Location? = null, spaceNumber: Long = 0) = pushLocationDetail(router, locationInfo, spaceNumber)
  /**
   * spaceNumber also stays at its default of 0.
   */
  fun pushLocation(router: Router, locationInfo: Location? = null) = pushLocationDetail(router, locationInfo)

  // No PayPal detail screen exists; the PayPal screen opens.
  fun pushPaypalDetail(router: Router) = showAddPaypal(router, null, false, false, false, false)
  /**
   * This name and the ones below forward unchanged to the methods above.
   */
  fun pushTeEntry(router: Router) = pushEntryScreen(router)
  fun navigateToSmsAlerts(router: Router, parkSessionId: Long) = showSmsPreferences(router, parkSessionId)
  fun showCountrySelection(router: Router, targetController: Controller, currentCountryISO: String?) = pushCountryPicker(router, targetController, currentCountryISO)
  /**
   * Starts onboarding without finishing the current activity.
   */
  fun showLaunchScreen(activity: Activity) = startOnboarding(activity)
  fun showZoneDetails(fragmentManager: FragmentManager, view: View) = showZoneDetailSheet(fragmentManager, view)
  fun showPoiDetails(fragmentManager: FragmentManager, view: View) = showPoiDetailSheet(fragmentManager, view)
  /**
   * Only zoneId reaches showZoneScreen, and the zone screen is pushed rather than set as root.
   */
  fun pushQuickParkScreen(router: Router, zoneId: Long, vehicleId: Long?, isReturning: Boolean) = showZoneScreen(router, zoneId = zoneId)

  companion object
}
