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
import m2.e_2
import m2.k_2
import m2.l_2
import m2.O0
import m2.U
import m2.a
import m2.a0
import m2.f
import m2.g0
import m2.h
import m2.k
import app.parking.map.NearbyZonesFragment
import app.parking.map.OverlappingZonesFragment
import app.parking.map.PoiDetailBottomSheetFragment
import app.parking.map.ZoneDetailBottomSheetFragment
import o2.b_2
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

class FlowNavigator : TransitionFactory() {
  fun showWalletOverview(router: k_2){
    val transaction = l_2.a(PaymentListFragment.create(fromManageWallet = true, selectedMethod = null))
    router.g0(transaction.withDefaultTransitions())
  }

  fun showSettings(router: k_2) {
    router.U(createSecondaryTransaction(SettingsFragment()))
  }

  fun showProfile(router: k_2) = router.g0(createSecondaryTransaction(ProfileFragment()))

  /**
   * Here the first argument is a space number. pushDetailScreen passes a zone id in the same slot.
   */
  fun pushDetail(router: k_2, spaceNumber: Long, zoneName: String?, isPhoneSession: Boolean) {
    router.U(createSecondaryTransaction(ZoneDetailFragment.newInstance(spaceNumber, zoneName.orEmpty())))
  }

  fun pushTargetedScreen(router: k_2, amount: Long?, target: e_2, isPhoneSession: Boolean = false, replace: Boolean = false) {
    val controller: e_2 = FundWalletFragment.newInstance(amount, isPhoneSession)
    // The target is set before the transaction is built, so both branches carry it.
    controller.O0(target)

    // The early return keeps a0 and U from both running.
    if (replace) {
      router.a0(createSecondaryTransaction(controller))
      return
    }

    router.U(createSecondaryTransaction(controller))
  }
  /**
   * This matches pushTargetedScreen but uses SelectWalletFragment instead of FundWalletFragment.
   */
  fun pushTargetedLocationScreen(router: k_2, amount: Long?, target: e_2, isPhoneSession: Boolean = false, replace: Boolean = false) {
    val controller: e_2 = SelectWalletFragment.newInstance(amount, isPhoneSession)
    controller.O0(target)

    if (replace) {
      router.a0(createSecondaryTransaction(controller))
      return
    }

    router.U(createSecondaryTransaction(controller))
  }

  fun pushWalletCurrency(router: k_2, amount: Long, walletCurrency: String) {
    val fragment = WalletTransactionsFragment.newInstance(amount, walletCurrency)
    router.U(createSecondaryTransaction(fragment))
  }

  fun showNearbyZonesFragment(fragmentManager: FragmentManager, view: View) {
    val nearbyZonesFragment = NearbyZonesFragment()

    fragmentManager.beginTransaction().run {
      replace(view.id, nearbyZonesFragment, "NEARBY_ZONES_FRAGMENT")
      commit()
    }

  }
  /**
   * Unlike showNearbyZonesFragment, the overlapping, POI and zone sheets also call f(null) before
   * g().
   */
  fun showOverlappingZones(fragmentManager: FragmentManager, view: View) {
    val poiBottomSheetFragment = OverlappingZonesFragment()

    fragmentManager.beginTransaction().run {
      replace(view.id, poiBottomSheetFragment, "OVERLAPPING_ZONES_FRAGMENT")
      addToBackStack(null)
      commit()
    }
  }
  fun showPoiDetailSheet(fragmentManager: FragmentManager, view: View) {
    val poiBottomSheetFragment = PoiDetailBottomSheetFragment()

    fragmentManager.beginTransaction().run {
      replace(view.id, poiBottomSheetFragment, "POI_DETAIL_BOTTOM_SHEET_FRAGMENT")
      addToBackStack(null)
      commit()
    }
  }

  fun showZoneDetailSheet(fragmentManager: FragmentManager, view: View) {
    val zoneBottomSheetFragment = ZoneDetailBottomSheetFragment()

    fragmentManager.beginTransaction().run {
      replace(view.id, zoneBottomSheetFragment, "ZONE_DETAIL_BOTTOM_SHEET_FRAGMENT")
      addToBackStack(null)
      commit()
    }
  }

  fun pushFilteredTarget(router: k_2, target: e_2?, isBuyCredit: Boolean = false, isMapFlow: Boolean? = false, selectedPaymentItem: PaymentItem? = null, issuerNameList: List<String>? = null, replaceTop: Boolean = false) {
    val fragment: e_2 = PaymentListFragment.create(setupProfileScreen = isBuyCredit, fromEditWallet = isMapFlow ?: false, selectedMethod = selectedPaymentItem, offerPaymentOptions = issuerNameList)
    fragment.O0(target)
    // replaceTop uses g0, while the replace flags in other methods use a0.
    if (replaceTop) {
      router.g0(createSecondaryTransaction(fragment))
    } else {
      router.U(createSecondaryTransaction(fragment))
    }
  }

  /**
   * Every list is passed through as given, including null. The argument order differs from this
   * method's own parameter order.
   */
  fun pushFilteredList(issuerIdList: List<Boolean>?, router: k_2, totalAmount: Long, secondaryAmount: Long, issuerNameList: List<String>?, cardList: List<Long>?, selectedPaymentItem: PaymentItem?, isMapFlow: Boolean, target: e_2) {
    val fragment: e_2 = PaymentOptionsFragment.newInstance(totalAmount, secondaryAmount, issuerNameList, cardList, issuerIdList, selectedPaymentItem, isMapFlow)
    fragment.O0(target)
    router.U(createSecondaryTransaction(fragment))
  }

  fun showWebView(router: k_2, webViewUrl: String?) {
    router.U(createSecondaryTransaction(
      WebViewController.create(url = webViewUrl)))
  }

  fun showWebPage(router: k_2, fileName: String) = router.U(createSecondaryTransaction(WebViewController.create(filename = fileName)))

  /**
   * The target goes into the fragment factory here rather than through O0.
   */
  fun pushCountryPicker(router: k_2, targetController: e_2, currentCountryISO: String?) {
    BottomSheetController.create(
        router,
        CountryListFragment.newInstance(currentCountryISO, targetController)
    )
  }
  fun pushSpaceSelection(
      router: k_2,
      zoneNumber: Long? = null,
      isPhoneZone: Boolean = false,
      isOverstay: Boolean = false,
      isPhoneSession: Boolean = false,
      isEditStay: Boolean = false,
      isSpinnerSelected: Boolean = false,
      isDirectlyBypassSpace: Boolean = false,
      isSavedCard: Boolean = false
  ) {
    // The positional order differs from this method's parameters, and isPhoneSession is passed by
    // name. Most arguments are Booleans, so a swap still compiles.
    router.U(
      createSecondaryTransaction(
        AddCardFragment.newInstance(zoneNumber, isPhoneZone, isOverstay, isEditStay, isSpinnerSelected, isDirectlyBypassSpace, isSavedCard, isWalletOnly = isPhoneSession)
      )
    )
  }

  fun pushEntryScreen(router: k_2) = router.U(createSecondaryTransaction(EntryScreen()))

  fun showEvCharging(router: k_2, isMeterMode: Boolean?, zoneName: String?, zoneNumber: String?) {
    // A null isMeterMode is treated as false.
    router.U(createSecondaryTransaction(EvChargingFragment.newInstance(isMeterMode?: false, zoneName, zoneNumber)))
  }

  fun showEditWallet(router: k_2, id: Long) {
    router.U(createSecondaryTransaction(EditWalletFragment.newInstance(id)))
  }

  fun showEvChargingStationDetail(router: k_2, zoneNumber: String?, address: String?) {
    // Both h and f get b_2() with no argument, while showSmsPreferences, showChargingDetail and
    // pushSpaceDetail pass b_2(false) to h.
    router.g0(l_2.a(
        EvChargingStationDetailFragment.newInstance(zoneNumber, address)
    ).h(b_2()).f(b_2()))
  }

  fun pushLocationDetail(router: k_2, locationInfo: Location? = null, spaceNumber: Long = 0, isPhoneZone: Boolean = false) {
    // With a location, its cc and state are passed on. With none, only spaceNumber and isPhoneZone
    // are.
    locationInfo?.let {
      router.U(createSecondaryTransaction(VehicleFragment.newInstance(locationInfo.cc, locationInfo.state, spaceNumber, isPhoneZone)))
    } ?: router.U(createSecondaryTransaction(VehicleFragment.newInstance(id = spaceNumber, isCommercial = isPhoneZone)))
  }

  fun pushSpaceSelectionForNumber(router: k_2, number: Long, isDirectlyBypassSpace: Boolean = false) {
    // The zone number is null, so spaceNumber identifies the space.
    router.U(createSecondaryTransaction(
        AddCardFragment.newInstance(null, isDirectlyBypassSpace, id = number)))
  }

  fun pushSpaceSelectionForSpace(router: k_2, spaceNumber: Long) {
    router.U(createSecondaryTransaction(AddCardFragment.newInstance(null, false, id = spaceNumber)))
  }

  fun showAddPaypal(router: k_2, cardId: Long? = null, isFromSpinner: Boolean = false, isSpinnerSelected: Boolean, isDirectlyBypassSpace: Boolean, isPhoneZone: Boolean) {
    // This uses the tertiary transaction, like pushDetailScreen and full-screen payment
    // confirmation.
    router.U(createTertiaryTransaction(
        AddPaypalFragment.newInstance(cardId, isFromSpinner, isSpinnerSelected, isDirectlyBypassSpace, isPhoneZone)))
  }

  fun showSmsPreferences(router: k_2, parkSessionId: Long) = router.U(l_2.a(
      SmsPreferencesFragment.newInstance(parkSessionId)
  ).h(b_2(false)).f(b_2()))

  fun showChargingDetail(router: k_2, stationId: Long) = router.U(l_2.a(
      EvChargingStationDetailFragment.newInstance(stationId.toString(), null)
  ).h(b_2(false)).f(b_2()))

  fun showZoneScreen(router: k_2, zoneName: String? = null, spaceId: Long? = null, zoneId: Long? = null, replace: Boolean = false) {
    val appDowntimeEntryScreen = ZoneScreen.newInstance(zoneName, spaceId, zoneId)
    val entry = l_2.a(appDowntimeEntryScreen)
        .h(b_2())
        .f(b_2())

    // Replace uses g0 and returns. Otherwise the screen goes through U.
    if (replace) {
      router.g0(entry)
      return
    }

    router.U(entry)
  }

  fun startPagerAndFinish(activity: Activity) {
    activity.run {
      startActivity(Intent(activity, PagerActivity::class.java))
      // Finishing after the start leaves this activity off the back stack, so back from the pager
      // cannot return to it.
      finish()
    }
  }

  fun showResources(router: k_2) {
    router.g0(createSecondaryTransaction(ResourcesFragment()))
  }

  /**
   * Unlike startPagerAndFinish and startOnboardingWithLogin, this does not finish the calling
   * activity.
   */
  fun startOnboarding(activity: Activity) {
    activity.run {
      val intent = Intent(activity, OnBoardingActivity::class.java)
      intent.addFlags(268468224)
      startActivity(intent)
    }
  }

  fun showGatedParking(router: k_2, fbAvailable: Boolean?, replace: Boolean?) {
    // A null fbAvailable or replace becomes false.
    router.U(createSecondaryTransaction(GatedParkingFragment.create(fbAvailable ?: false, replace ?: false)))
  }

  fun pushAddFunds(router: k_2, target: e_2, replace: Boolean = false) {
    val controller: e_2 = FundWalletFragment.newInstance(null, false)
    controller.O0(target)

    if (replace) {
      router.a0(createSecondaryTransaction(controller))
      return
    }

    router.U(createSecondaryTransaction(controller))
  }
  fun pushWalletFunding(router: k_2, target: e_2, replace: Boolean = false) {
    val controller: e_2 = WalletFundingFragment.createInstance()
    controller.O0(target)

    if (replace) {
      router.a0(createSecondaryTransaction(controller))
      return
    }

    router.U(createSecondaryTransaction(controller))
  }

  fun showFaq(router: k_2){
    router.g0(createSecondaryTransaction(ResourcesFragment()))
  }

  /**
   * The third argument is always true here. pushDetail leaves it at the factory default.
   */
  fun pushDetailScreen(router: k_2, zoneId: Long?, zoneName: String?, isPhoneZone: Boolean, isPhoneSession: Boolean) = router.U(createTertiaryTransaction(
      ZoneDetailFragment.newInstance(zoneId ?: 0, app.config.ResourceConfig(router.activity!!).getLocationType())))

  fun pushSpaceDetail(router: k_2, spaceId: Long, lastTicketData: e_2? = null, isFindAndFuel: Boolean = false) = router.U(l_2.a(
      ZoneDetailFragment.newInstance(spaceId, "")
  ).h(b_2(false)).f(b_2()))

  fun showStartScreen(router: k_2) {
    router.g0(createSecondaryTransaction(SplashFragment()))
  }

  // Card payments and wallet payments use different confirmation screens and back stack tags.
  fun showConfirmPayment(
      router: k_2,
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
    // Both factories take the same fourteen arguments in the same order. zoneNumber comes before
    // spaceOrLPN, the reverse of this method's parameters. Both are Strings, so a swap still
    // compiles.
    val fragment: BaseConfirmPaymentFragment = if (isCardPayment) {
      ConfirmPaymentFragment.newInstance(zoneId, zoneName, zoneNumber, spaceOrLPN, quoteId, sessionId, isExtension, isMapFlow, isFullScreen, isPhoneSession, spaceId, isSpaceRequired, locationType, isPhoneZone)
    } else {
      ConfirmWalletPaymentFragment.newInstance(zoneId, zoneName, zoneNumber, spaceOrLPN, quoteId, sessionId, isExtension, isMapFlow, isFullScreen, isPhoneSession, spaceId, isSpaceRequired, locationType, isPhoneZone)
    }
    // The fragment and its tag are both chosen by isCardPayment, so they always match.
    val tag = if (isCardPayment) {
      "ConfirmPaymentTag"
    } else {
      "ConfirmWalletPaymentTag"
    }
    // Full screen puts the tag on the transaction via k, while the bottom sheet gets the same tag
    // as an argument.
    if (isFullScreen) {
      router.U(createTertiaryTransaction(fragment).k(tag))
    } else {
      BottomSheetController.create(router, fragment, tag = tag)
    }
  }

  // The deep screens ControllerActivity opens by its ControllerType.
  fun pushCreateSession(router: k_2, initialSelectedZone: String?, launchedFromAppShortcut: Boolean) =
      showZoneScreen(router, zoneName = initialSelectedZone, replace = launchedFromAppShortcut)

  fun pushSessionDetailScreen(router: k_2, sessionId: Long?, platformSessionId: String?, isAppUsingV3Lorlavo: Boolean, isOpenSession: Boolean) =
      router.U(createSecondaryTransaction(HistoryDetailFragment.newInstance(sessionId, platformSessionId, false, isAppUsingV3Lorlavo, isOpenSession)))

  fun pushConfirmPayment(
      router: k_2,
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
  ) = router.U(createTertiaryTransaction(ConfirmWalletPaymentFragment.newInstance(zoneId, zoneName, zoneNumber, spaceOrLicensePlate, quoteId, sessionId, isQuickPark, isSMSEnabled,
      shouldUpdateAnalyticsSource, shouldPushDeepLink, null, !isStartParkingBalance, quickParkZoneType, isCommercialZoneSelected)).k("ConfirmWalletPaymentTag"))

  // AddTimeFragment's names: the zone travels in the session slots; duration and summary are for display only.
  fun pushConfirmPayment(router: k_2, quoteId: Long, duration: Long?, sessionId: Long, sessionName: String, sessionNumber: String, vehiclePlateNumber: String, parkingSummary: String, isWalletOnly: Boolean) =
      pushConfirmPayment(router, quoteId, zoneId = sessionId, zoneName = sessionName, spaceOrLicensePlate = vehiclePlateNumber, zoneNumber = sessionNumber,
          quickParkZoneType = app.config.ResourceConfig(router.activity!!).getLocationType())

  // FundWalletFragment's names: regionCode is the location type.
  fun pushConfirmPayment(router: k_2, quoteId: Long, sessionId: Long?, zoneId: Long, zoneName: String, zoneNumber: String, spaceNumber: String, autoRenewEnabled: Boolean, regionCode: String, isWallet: Boolean) =
      pushConfirmPayment(router, quoteId, sessionId, zoneId = zoneId, zoneName = zoneName, spaceOrLicensePlate = spaceNumber, zoneNumber = zoneNumber, quickParkZoneType = regionCode)

  fun pushExtendSession(router: k_2, sessionId: Long) = navigateToAddTime(router, sessionId, null)

  fun navigateToAddTime(router: k_2, sessionId: Long, target: e_2?, isAppUsingV3LorlaVo: Boolean = false) =
      router.U(createSecondaryTransaction(AddTimeFragment.newInstance(sessionId, target, isAppUsingV3LorlaVo)))

  fun pushAccountScreen(router: k_2) = showProfile(router)

  // The account's Payment screen offers to add what a user can add: a card or a PayPal account.
  fun pushPaymentScreen(router: k_2, target: e_2?) = pushFilteredTarget(router, target,
      issuerNameList = listOf(PaymentOption.PaymentMethodTypes.CREDIT_CARD, PaymentOption.PaymentMethodTypes.PAYPAL).map { it.name.lowercase() })

  fun pushVehiclesScreen(router: k_2) = router.U(createSecondaryTransaction(VehicleListFragment()))

  fun pushSupportScreen(router: k_2) = router.activity?.let { m8.c_2.showConversation(it, emptyMap()); it.finish() }

  fun pushResourcesScreen(router: k_2) = showResources(router)

  fun pushParkingHistoryScreen(router: k_2) = router.U(createSecondaryTransaction(ParkingHistoryFragment()))

  fun pushGatedParkingScreen(router: k_2, isOpenSessionEnabled: Boolean, shouldEnableGatedParking: Boolean) =
      showGatedParking(router, isOpenSessionEnabled, shouldEnableGatedParking)

  fun pushEvChargingScreen(router: k_2, showQuickParkView: Boolean, evQuickParkStationId: String?, initialSelectedZone: String?) =
      showEvCharging(router, showQuickParkView, evQuickParkStationId, initialSelectedZone)

  fun pushEvChargingStationDetailsScreen(router: k_2, evQuickParkStationId: String?, selectedZone: String?) =
      showEvChargingStationDetail(router, evQuickParkStationId, selectedZone)

  // Names the screens call for the methods above.
  fun pushCardDetail(router: k_2, cardId: Long) = pushSpaceSelectionForSpace(router, cardId)
  fun pushCardPayment(router: k_2, cardId: Long) = pushSpaceSelectionForSpace(router, cardId)
  fun pushSDetail(router: k_2, cardId: Long) = pushSpaceSelectionForSpace(router, cardId)
  fun navigateToCard(router: k_2, cardId: Long) = pushSpaceSelectionForSpace(router, cardId)
  fun pushAddCardScreen(router: k_2, zoneNumber: Long?, isPhoneZone: Boolean, isOverstay: Boolean, isPhoneSession: Boolean, isEditStay: Boolean, isSpinnerSelected: Boolean, isDirectlyBypassSpace: Boolean, isSavedCard: Boolean) =
      pushSpaceSelection(router, zoneNumber, isPhoneZone, isOverstay, isPhoneSession, isEditStay, isSpinnerSelected, isDirectlyBypassSpace, isSavedCard)

  fun pushWalletDetail(router: k_2, walletId: Long) = showEditWallet(router, walletId)
  fun pushHScreen(router: k_2, walletId: Long) = showEditWallet(router, walletId)
  fun navigateToWallet(router: k_2, walletId: Long) = showEditWallet(router, walletId)

  fun pushAddPaypal(router: k_2, isAddingCard: Boolean, passCheckVisible: Boolean, passMasked: Boolean, passLocked: Boolean) =
      showAddPaypal(router, null, isAddingCard, passCheckVisible, passMasked, passLocked)
  fun pushDfScreen(router: k_2, cardId: Long?, isFromSpinner: Boolean, isSpinnerSelected: Boolean, isDirectlyBypassSpace: Boolean, isPhoneZone: Boolean) =
      showAddPaypal(router, cardId, isFromSpinner, isSpinnerSelected, isDirectlyBypassSpace, isPhoneZone)
  fun pushPayPalSetup(router: k_2, cardId: Long?, isFromSpinner: Boolean, isSpinnerSelected: Boolean, isDirectlyBypassSpace: Boolean, isPhoneZone: Boolean) =
      showAddPaypal(router, cardId, isFromSpinner, isSpinnerSelected, isDirectlyBypassSpace, isPhoneZone)

  // The wallet sheets' choice (Google Pay selected, or cards to pick from), gated parking's and EV's, goes on to funding the wallet.
  fun pushPaymentSetup(router: k_2, target: e_2) = pushWalletFunding(router, target)
  fun pushPaymentSelection(router: k_2, target: e_2) = pushWalletFunding(router, target)
  fun navigateToPaymentMethods(router: k_2, fromSessionDetails: Boolean) = pushFilteredTarget(router, null)

  fun pushQeScreen(router: k_2, target: e_2, replace: Boolean = false) = pushAddFunds(router, target, replace)
  fun pushGatedPurchaseScreen(router: k_2, target: e_2, replace: Boolean = false) = pushAddFunds(router, target, replace)
  fun pushLeScreen(router: k_2, target: e_2, replace: Boolean = false) = pushWalletFunding(router, target, replace)
  fun pushEvChargingPurchaseScreen(router: k_2, target: e_2, replace: Boolean = false) = pushWalletFunding(router, target, replace)
  fun pushAddWallet(router: k_2, quoteId: Long?, target: e_2, isPhoneSession: Boolean = false) = pushTargetedScreen(router, quoteId, target, isPhoneSession)

  fun pushVehicleScreen(router: k_2, locationInfo: Location? = null, spaceNumber: Long = 0) = pushLocationDetail(router, locationInfo, spaceNumber)
  fun pushLocation(router: k_2, locationInfo: Location? = null) = pushLocationDetail(router, locationInfo)

  // No PayPal detail screen exists; the PayPal screen opens.
  fun pushPaypalDetail(router: k_2) = showAddPaypal(router, null, false, false, false, false)
  fun pushTeEntry(router: k_2) = pushEntryScreen(router)
  fun navigateToSmsAlerts(router: k_2, parkSessionId: Long) = showSmsPreferences(router, parkSessionId)
  fun showCountrySelection(router: k_2, targetController: e_2, currentCountryISO: String?) = pushCountryPicker(router, targetController, currentCountryISO)
  fun showLaunchScreen(activity: Activity) = startOnboarding(activity)
  fun showZoneDetails(fragmentManager: FragmentManager, view: View) = showZoneDetailSheet(fragmentManager, view)
  fun showPoiDetails(fragmentManager: FragmentManager, view: View) = showPoiDetailSheet(fragmentManager, view)
  fun pushQuickParkScreen(router: k_2, zoneId: Long, vehicleId: Long?, isReturning: Boolean) = showZoneScreen(router, zoneId = zoneId)

  companion object
}
