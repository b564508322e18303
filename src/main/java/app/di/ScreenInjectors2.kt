/*
 * Registers the injectors for the activities and the later screens, plus the remaining view-model
 * providers, all as extensions on ScreenInjectors so that every lambda reads the same component c.
 * An injector's lambda runs when dagger-android dispatches an instance of that exact class; it
 * then pulls scoped repositories from c and builds new view models and navigators for that one
 * instance. Screens that share state instead look up a view model in the host activity's
 * ViewModelStore under its class, so the first screen creates it and later screens reuse it. Even
 * an injector with an empty body keeps its entry, since dispatching fails for a class with none.
 */
package app.di

import account.AccountFragment
import activesession.ActiveSessionFragment
import activesession.ActiveSessionViewModel
import activesession.QuickParkFragment
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.viewmodel.AccountViewModel
import app.account.viewmodel.ProfileFragment
import app.auth.AuthNavigator
import app.auth.AuthViewModel
import app.auth.PinEntryFragment
import app.auth.entercode.EnterCodeFragment
import app.auth.entercode.VerificationViewModel
import app.detail.HistoryDetailFragment
import app.detail.SessionViewModel
import app.detail.SmsStatusFormatter
import app.detail.SmsTextProvider
import app.addtime.AddTimeFragment
import app.addtime.AddTimeFragment2
import app.addtime.AddTimeViewModel
import app.parking.map.FindParkingFragment
import app.payment.BaseConfirmPaymentFragment
import app.payment.ConfirmWalletPaymentFragment
import app.payment.PaymentOptionsFragment
import app.payment.wallet.PurchaseWalletViewModel
import app.payment.wallet.SelectWalletFragment
import app.payment.wallet.WalletPaymentFragment
import app.state.GatedParkingFragment
import wallet.edit.EditWalletViewModel
import app.wallet.fund.WalletFundingFragment
import app.wallet.onboarding.WalletOnboardingFragment
import cards.AddCardFragment
import cards.CardViewModel
import duration.picker.DurationPickerFragment
import ev.charging.EvChargingFragment
import payment.ConfirmPaymentFragment
import payment.ConfirmPaymentViewModel
import wallet.edit.EditWalletFragment
import app.navigation.FlowNavigator
import app.parking.map.FindParkingSharedViewModel
import app.parking.map.NearbyZonesFragment
import app.parking.map.NearbyZonesFragment2
import app.parking.map.OverlappingZonesFragment
import app.parking.map.PoiDetailBottomSheetFragment
import app.parking.map.ZoneDetailBottomSheetFragment
import app.payments.PaymentListFragment
import app.payments.PaymentScreen
import app.paypal.AddPaypalFragment
import app.paypal.PaypalViewModel
import app.resources.ResourcesFragment
import app.resources.ResourcesViewModel
import app.session.ZoneScreen
import app.session.ZoneViewModel
import app.settings.SettingsFragment
import app.sms.SmsPreferencesFragment
import app.sms.SmsPreferencesFragment2
import app.sms.SmsSettingsViewModel
import app.sms.SmsPreferencesLoader
import app.sms.SmsPreferencesUpdater
import app.support.PhoneNumberFormatter
import app.terms.ui.DocumentAcceptFragment
import app.terms.viewmodel.TermsAcceptViewModel
import app.ui.base.BaseScreenActivity
import app.ui.login.EmailLoginFragment
import app.ui.login.EmailLoginViewModel
import app.ui.login.LoginViewModel
import app.ui.login.PhoneLoginScreen
import app.ui.login.PhoneLoginViewModel
import app.ui.login.ReceiveCodeFragment
import app.vehicle.VehicleFragment
import app.vehicle.VehicleViewModel
import app.vehicles.VehicleListFragment
import app.vehicles.VehicleListViewModel
import app.wallet.WalletTransactionsFragment
import app.wallet.WalletTransactionsViewModel
import app.wallet.onboarding.PaymentDetailsFragment
import app.wallet.onboarding.PaymentDetailsViewModel
import app.zone.ev.EvChargingStationDetailFragment
import app.zone.ev.EvChargingStationDetailViewModel
import com.passportparking.mobile.newhaven.R
import dagger.android.AndroidInjector
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.activities.main.MainActivity
import io.parking.core.ui.activities.onboarding.OnBoardingActivity
import io.parking.core.ui.scenes.pager.PagerActivity
import io.parking.core.ui.scenes.splash.SplashFragment
import io.parking.core.ui.scenes.splash.SplashViewModel
import javax.inject.Provider
import onboarding.OnBoardingViewModel
import pager.PagerActivityViewModel
import reporting.DefaultReporter
import sessions.ParkingHistoryFragment

/**
 * The injectors of the activities and of the screens that joined the build with them (see ScreenInjectors).
 * Activity-scoped view models (the find-parking, confirm-payment and parking-selection ones) come
 * from the screen's activity, so its screens share one.
 */
fun ScreenInjectors.stagedInjectorFactories(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    injector<MainActivity> { activity(it); it.viewModel = termsViewModel(); it.mainNavigationEventHandler = FlowNavigator(); it.preferences = c.resourceConfig() },
    injector<PagerActivity> {
        // Every activity injector starts with activity(it), which sets the BaseScreenActivity
        // preferences before the activity's own fields.
        activity(it)
        // Built directly rather than through a ViewModelProvider, so each injection of the
        // activity gets a new PagerActivityViewModel.
        it.viewModel = PagerActivityViewModel(c.authorizationEventProvider(), c.settingsRepository(), c.userRepository(), c.userSettingsProvider(), c.dispatcherProvider())
        it.mainNavigationEventHandler = FlowNavigator()
    },
    injector<ControllerActivity> { activity(it); it.mainNavigationEventHandler = FlowNavigator() },
    injector<OnBoardingActivity> {
        activity(it)
        it.onBoardingViewModel = OnBoardingViewModel(c.authClient(), c.userRepository(), c.resourceConfig())
        it.navigationHandler = AuthNavigator(); it.userSettings = c.userSettingsProvider(); it.preferences = c.resourceConfig()
    },
    injector<SplashFragment> { it.viewModelFactory = AuthNavigator(); it.splashViewModel = c.viewModelFactory().create(SplashViewModel::class.java) },
    injector<PhoneLoginScreen> {
        // Each login view model gets a new DefaultReporter rather than the component's reporter().
        it.viewModel = LoginViewModel(c.authClient(), c.encryptedPreferences(), c.userSettingsProvider(), c.resourceConfig(), DefaultReporter())
        it.navigationEventHandler = AuthNavigator(); it.mainNavigationHandler = FlowNavigator()
    },
    injector<EmailLoginFragment> {
        it.viewModel = EmailLoginViewModel(c.authClient(), c.userSettingsProvider(), c.resourceConfig(), DefaultReporter())
        it.navigationEventHandler = AuthNavigator()
    },
    injector<ReceiveCodeFragment> { it.viewModel = PhoneLoginViewModel(c.authClient(), DefaultReporter()); it.onBoardingNavigationHandler = AuthNavigator() },
    injector<EnterCodeFragment> {
        // The backend sends 6-digit codes.
        it.viewModel = VerificationViewModel(6, 6, c.authClient()); it.navigationEventHandler = AuthNavigator()
    },
    injector<PinEntryFragment> {
        it.viewModel = AuthViewModel(4, c.authClient()); it.termsViewModel = termsViewModel()
        it.preferences = c.resourceConfig(); it.navigationEventHandler = AuthNavigator()
    },
    injector<DocumentAcceptFragment> { it.viewModel = termsViewModel(); it.navigationEventHandler = FlowNavigator() },
    injector<ProfileFragment> {
        // The profile screen holds two separate view models: the account one built here, and a new
        // terms one from termsViewModel().
        it.viewModel = AccountViewModel(c.authClient(), c.userRepository(), c.userSettingsProvider(), c.resourceConfig(), c.cardRepository(), c.settingsRepository())
        it.termsViewModel = termsViewModel(); it.mainNavigationHandler = FlowNavigator(); it.onBoardingNavigationEventHandler = AuthNavigator()
    },
    injector<PaymentDetailsFragment> {
        it.viewModelFactory = c.viewModelFactory(); it.onBoardingNavigationEventHandler = AuthNavigator()
        it.userSettings = c.userSettingsProvider(); it.viewModel = PaymentDetailsViewModel(c.userRepository(), c.walletRepository())
    },
    injector<AccountFragment> {
        it.viewModelFactory = FlowNavigator(); it.navigator = FlowNavigator()
        it.viewModel = account.AccountViewModel(c.settingsRepository(), c.gateSessionChannel())
    },
    injector<ActiveSessionFragment> {
        // Both settings and settingsRepo receive the single scoped SettingsRepository.
        it.sessionRepository = c.sessionRepository(); it.settings = c.settingsRepository(); it.settingsRepo = c.settingsRepository()
        it.authorizationEventProvider = c.authorizationEventProvider(); it.preferences = c.resourceConfig(); it.sharedPreferences = c.sharedPreferences()
        // activeSessionViewModel() builds a new instance here, and AddTimeFragment gets another,
        // so the two screens do not share this view model.
        it.viewModel = activeSessionViewModel()
        // requireActivity() throws IllegalStateException unless the fragment is attached, so this
        // injection must run after attach. shared() takes its type argument from the field's type.
        it.confirmPaymentSharedViewModel = shared(it.requireActivity())
    },
    injector<QuickParkFragment> {
        it.appConfig = c.resourceConfig(); it.sessionRepository = c.sessionRepository(); it.settingsProvider = c.userSettingsProvider()
        it.preferences = c.sharedPreferences(); it.cardRepository = c.cardRepository()
    },
    injector<HistoryDetailFragment> {
        it.viewModel = SessionViewModel(c.sessionRepository(), c.userRepository(), c.quoteRepository(), c.walletRepository(), c.cardRepository(),
            c.settingsRepository(), c.resourceConfig())
        // activity!! throws NullPointerException before attach. Both shared view models are looked
        // up in the same activity store, each under its own class.
        it.sharedPreferences = c.sharedPreferences(); it.confirmPaymentSharedViewModel = shared(it.activity!!)
        it.mainNavigationEventHandler = FlowNavigator(); it.sessionDetailSharedViewModel = shared(it.activity!!)
        // The SMS text provider reads the Application obtained from the component, not the
        // fragment's own context.
        it.smsTileHelper = SmsStatusFormatter(SmsTextProvider(c.application()))
    },
    injector<SmsPreferencesFragment> { it.mainNavigationEventHandler = FlowNavigator(); it.viewModel = smsSettingsViewModel() },
    injector<SmsPreferencesFragment2> { it.viewModel = smsSettingsViewModel() },
    injector<ParkingHistoryFragment> { it.sessionRepository = c.sessionRepository(); it.resourceConfig = c.resourceConfig() },
    injector<ResourcesFragment> { it.viewModel = ResourcesViewModel(c.settingsRepository()); it.mainNavigationEventHandler = FlowNavigator() },
    injector<SettingsFragment> { it.mainNavigationEventHandler = FlowNavigator(); it.viewModel = app.settings.SettingsViewModel(app.support.UserPreferences(c.sharedPreferences())) },
    injector<entry.EntryScreen> { it.preferences = app.support.UserPreferences(c.sharedPreferences()); it.settingsRepository = c.settingsRepository() },
    injector<WalletTransactionsFragment> { it.viewModel = WalletTransactionsViewModel(c.walletRepository()) },
    injector<VehicleFragment> { it.viewModel = vehicleViewModel(); it.preferences = c.resourceConfig() },
    injector<VehicleListFragment> { it.navigationHandler = FlowNavigator(); it.viewModel = VehicleListViewModel(c.vehicleRepository()) },
    injector<PaymentListFragment> {
        it.viewModel = PaymentScreen(c.cardRepository(), c.walletRepository(), c.userRepository())
        it.navigationHandler = FlowNavigator(); it.viewModelFactory = c.viewModelFactory()
    },
    injector<AddPaypalFragment> {
        it.viewModel = PaypalViewModel(c.userRepository()); it.viewModelFactory = c.viewModelFactory(); it.mainNavigationEventHandler = FlowNavigator()
    },
    injector<ZoneScreen> { it.viewModelFactory = c.viewModelFactory(); it.flowNavigator = FlowNavigator(); it.parkingSelection = shared(it.activity!!) },
    injector<EvChargingStationDetailFragment> {
        it.viewModelFactory = c.viewModelFactory(); it.navigator = FlowNavigator()
        it.viewModel = EvChargingStationDetailViewModel(c.zoneRepository(), c.sessionRepository())
    },
    injector<NearbyZonesFragment> { it.findParkingViewModel = findParking(it); it.appConfig = FlowNavigator() },
    injector<NearbyZonesFragment2> { it.findParkingViewModel = findParking(it); it.mainNavigationEventHandler = FlowNavigator() },
    injector<OverlappingZonesFragment> { it.findParkingViewModel = findParking(it); it.mainNavigationEventHandler = FlowNavigator() },
    injector<PoiDetailBottomSheetFragment> { it.findParkingViewModel = findParking(it); it.mapController = FlowNavigator() },
    injector<ZoneDetailBottomSheetFragment> { it.findParkingViewModel = findParking(it); it.navigator = FlowNavigator() },
    injector<FindParkingFragment> {
        // Gets two activity-scoped view models: the find-parking one through findParking() and the
        // confirm-payment one through shared().
        it.mainNavigationEventHandler = FlowNavigator(); it.findParkingViewModel = findParking(it); it.confirmPaymentSharedViewModel = shared(it.requireActivity())
    },
    injector<DurationPickerFragment> { },
    injector<AddTimeFragment> {
        // Uses activity!!, so it fails before attach. Its ActiveSessionViewModel is its own,
        // separate from the one ActiveSessionFragment holds.
        it.viewModel = addTimeViewModel(); it.activeSessionViewModel = activeSessionViewModel(); it.confirmPaymentSharedViewModel = shared(it.activity!!)
        it.mainNavigationEventHandler = FlowNavigator(); it.preferences = c.sharedPreferences()
    },
    injector<AddTimeFragment2> { it.viewModelFactory = FlowNavigator(); it.viewModel = addTimeViewModel(); it.confirmPaymentSharedViewModel = shared(it.requireActivity()) },
    injector<ConfirmWalletPaymentFragment> { confirm(it) },
    injector<ConfirmPaymentFragment> { confirm(it) },
    injector<WalletFundingFragment> { walletPayment(it) },
    injector<SelectWalletFragment> { walletPayment(it) },
    injector<app.payment.wallet.FundWalletFragment> { walletPayment(it) },
    injector<WalletOnboardingFragment> { walletPayment(it); it.onBoardingNavigationEventHandler = AuthNavigator() },
    injector<PaymentOptionsFragment> {
        it.navigationHandler = FlowNavigator(); it.viewModelFactory = c.viewModelFactory()
        // This ZoneViewModel is a different class from the app.session one keyed in
        // stagedViewModels, so building it directly leaves that map entry untouched.
        it.viewModel = app.payment.ZoneViewModel(c.zoneRepository(), c.cardRepository(), c.walletRepository(), c.userRepository())
    },
    injector<EditWalletFragment> { it.navHandler = FlowNavigator(); it.viewModel = EditWalletViewModel(c.walletRepository(), c.cardRepository()) },
    injector<AddCardFragment> {
        it.sharedPreferences = c.sharedPreferences(); it.viewModel = CardViewModel(c.cardRepository(), c.settingsRepository(), c.resourceConfig(), c.userRepository())
        it.vehicleViewModel = vehicleViewModel(); it.viewModelFactory = c.viewModelFactory()
        it.onBoardingNavigationEventHandler = AuthNavigator(); it.mainNavigationEventHandler = FlowNavigator()
    },
    injector<GatedParkingFragment> {
        // The gated parking and EV charging screens each get a new PurchaseWalletViewModel, and
        // each gets a WalletViewModel class from its own package.
        it.viewModelFactory = c.viewModelFactory(); it.purchaseWalletViewModel = purchaseWalletViewModel(); it.navHandler = FlowNavigator()
        it.viewModel = app.state.WalletViewModel(c.cardRepository(), c.walletRepository(), c.userRepository(), c.sessionRepository(), c.resourceConfig(),
            c.userSettingsProvider(), c.settingsRepository())
    },
    injector<EvChargingFragment> {
        it.viewModelFactory = c.viewModelFactory(); it.purchaseWalletViewModel = purchaseWalletViewModel(); it.navHandler = FlowNavigator()
        it.viewModel = ev.charging.WalletViewModel(c.cardRepository(), c.walletRepository(), c.resourceConfig(), c.userSettingsProvider(), c.settingsRepository())
    },
)

/**
 * These entries join the ViewModelFactory map used by shared() and findParking(). Each provider
 * builds a new instance except the confirm-payment entry, which returns the component's scoped
 * object, so every activity store holds that same instance. ZoneViewModel reads the nearby_enabled
 * boolean resource at each creation.
 */
fun ScreenInjectors.stagedViewModels(): Map<Class<out ViewModel>, Provider<ViewModel>> = mapOf(
    viewModel { ZoneViewModel(c.zoneRepository(), c.spaceRepository(), c.vehicleRepository(), c.rateRepository(), c.quoteRepository(), null,
        c.application().resources.getBoolean(R.bool.nearby_enabled)) },
    viewModel { FindParkingSharedViewModel(c.zoneRepository(), c.cardRepository(), c.walletRepository(), c.resourceConfig(), c.settingsRepository(),
        c.userSettingsProvider(), c.dispatcherProvider()) },
    viewModel { c.confirmPaymentSharedViewModel() },
    viewModel { app.detail.LoadingViewModel() },
    viewModel { ConfirmPaymentViewModel(c.quoteRepository(), c.sessionManager(), c.cardRepository(), c.walletRepository(), c.settingsRepository()) },
)

/**
 * Common set-up for both confirm-payment screens; no view model field is set here, only the
 * factory, navigator and both preference objects.
 */
private fun ScreenInjectors.confirm(screen: BaseConfirmPaymentFragment) {
    screen.viewModelFactory = c.viewModelFactory(); screen.mainNavigationEventHandler = FlowNavigator()
    screen.sharedPreferences = c.sharedPreferences(); screen.preferences = c.resourceConfig()
}

/**
 * Gives each of the four wallet payment screens its own new PurchaseWalletViewModel, so they share
 * no state through it.
 */
private fun ScreenInjectors.walletPayment(screen: WalletPaymentFragment) {
    screen.viewModel = purchaseWalletViewModel(); screen.viewModelFactory = c.viewModelFactory()
    screen.navigationHandler = FlowNavigator(); screen.preferences = c.resourceConfig()
}

private fun ScreenInjectors.purchaseWalletViewModel() =
    PurchaseWalletViewModel(c.quoteRepository(), c.walletRepository(), c.cardRepository(), c.userRepository(), c.settingsRepository())

/**
 * Each call builds a new AddTimeViewModel from the scoped session, rate, quote and settings
 * objects.
 */
private fun ScreenInjectors.addTimeViewModel() = AddTimeViewModel(c.sessionRepository(), c.rateRepository(), c.quoteRepository(), c.settingsRepository())

/**
 * Each call builds a new instance, so ActiveSessionFragment and AddTimeFragment never hold the
 * same one.
 */
private fun ScreenInjectors.activeSessionViewModel() = ActiveSessionViewModel(c.sessionRepository(), c.quoteRepository(), c.userRepository(), c.resourceConfig(),
    c.cardRepository(), c.walletRepository(), c.zoneRepository(), c.settingsRepository(), c.dispatcherProvider(), c.application(), c.gateSessionChannel())

/**
 * Called first by all four activity injectors; the shared preferences are the only
 * BaseScreenActivity field set here.
 */
private fun ScreenInjectors.activity(activity: BaseScreenActivity) { activity.sharedPreferences = c.sharedPreferences() }

/**
 * MainActivity, PinEntryFragment, DocumentAcceptFragment and ProfileFragment call this, and each
 * injection gets its own instance.
 */
private fun ScreenInjectors.termsViewModel() =
    TermsAcceptViewModel(c.userRepository(), c.termsRepository(), c.authClient(), c.resourceConfig(), c.sharedPreferences())

/**
 * The loader and updater both work on the scoped UserRepository, and a new set is built for each
 * of the two SMS preference screens.
 */
private fun ScreenInjectors.smsSettingsViewModel() = SmsSettingsViewModel(
    SmsPreferencesLoader(c.sessionRepository(), PhoneNumberFormatter(), c.userRepository()), SmsPreferencesUpdater(c.userRepository()), c.resourceConfig())

/**
 * VehicleFragment and AddCardFragment each get a new instance from this.
 */
private fun ScreenInjectors.vehicleViewModel() = VehicleViewModel(c.vehicleRepository(), c.jurisdictionRepository(), c.settingsRepository())

/**
 * Looks up FindParkingSharedViewModel in the host activity's store. The first of the six
 * find-parking screens in an activity creates it through a freshly built factory, and the later
 * ones get the stored instance. Throws IllegalStateException when the fragment is not attached.
 */
private fun ScreenInjectors.findParking(fragment: Fragment) = ViewModelProvider(fragment.requireActivity(), c.viewModelFactory())[FindParkingSharedViewModel::class.java]

/**
 * The cast throws ClassCastException unless the host is a FragmentActivity. T is reified and
 * inferred at each call site from the field being assigned, and it is also the store key.
 */
private inline fun <reified T : ViewModel> ScreenInjectors.shared(activity: Activity): T =
    ViewModelProvider(activity as FragmentActivity, c.viewModelFactory())[T::class.java]
