/*
 * Declares the Dagger component's surface. It is an AndroidInjector of BaseController, and its
 * provision methods hand out, by direct call, the view model factory, the auth pieces,
 * preferences, settings, repositories and session tools. The BaseController given to
 * Builder.controller is bound into the graph before build. As the comment below states, the shared
 * confirm-payment view model is a single instance for the whole app.
 */
package app.di

import android.app.Application
import android.content.SharedPreferences
import app.config.ResourceConfig
import app.config.SettingsRepository
import app.controller.BaseController
import app.support.DispatcherProvider
import app.support.GateSessionChannel
import io.parking.core.data.api.AuthorizationEventProvider
import io.parking.core.data.auth.PCITokenRepository
import io.parking.core.data.jurisdiction.JurisdictionRepository
import io.parking.core.data.payments.PCIPaymentRepository
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.quote.QuoteRepository
import io.parking.core.data.rate.RateRepository
import io.parking.core.data.session.SessionManager
import io.parking.core.data.session.SessionRepository
import io.parking.core.data.space.SpaceRepository
import io.parking.core.data.termsconditions.TermsAndConditionsRepository
import io.parking.core.data.usersettings.UserSettingsProvider
import io.parking.core.data.vehicle.VehicleRepository
import io.parking.core.data.wallet.WalletRepository
import io.parking.core.data.zone.ZoneRepository
import preferences.EncryptedPreferences
import reporting.Reporter
import app.ui.base.ViewModelFactory
import dagger.android.AndroidInjector
import io.parking.core.data.auth.AuthClient
import io.parking.core.data.auth.TokenRepository
import io.parking.core.data.user.UserRepository

/**
 * The application's component: it injects the Application and hands out what the app's screens
 * are built from. DaggerAppComponent implements it.
 */
interface AppComponent : AndroidInjector<BaseController> {

    fun viewModelFactory(): ViewModelFactory

    fun authClient(): AuthClient

    fun userRepository(): UserRepository

    fun tokenRepository(): TokenRepository

    fun application(): Application
    fun sharedPreferences(): SharedPreferences
    fun resourceConfig(): ResourceConfig
    fun settingsRepository(): SettingsRepository
    fun userSettingsProvider(): UserSettingsProvider
    fun encryptedPreferences(): EncryptedPreferences
    fun reporter(): Reporter
    fun dispatcherProvider(): DispatcherProvider
    fun gateSessionChannel(): GateSessionChannel
    fun authorizationEventProvider(): AuthorizationEventProvider
    fun termsRepository(): TermsAndConditionsRepository
    fun zoneRepository(): ZoneRepository
    fun jurisdictionRepository(): JurisdictionRepository
    fun spaceRepository(): SpaceRepository
    fun sessionRepository(): SessionRepository
    /**
     * QuoteRepository and RateRepository are what AddTimeViewModel takes, along with
     * sessionRepository and settingsRepository.
     */
    fun quoteRepository(): QuoteRepository
    fun rateRepository(): RateRepository
    fun cardRepository(): CardRepository
    fun vehicleRepository(): VehicleRepository
    fun walletRepository(): WalletRepository
    fun pciTokenRepository(): PCITokenRepository
    fun pciPaymentRepository(): PCIPaymentRepository
    fun sessionManager(): SessionManager
    /** One for the app, as Dagger's singleton: the confirm screens (ControllerActivity) hand their result to home's activity. */
    fun confirmPaymentSharedViewModel(): app.payment.ConfirmPaymentSharedViewModel

    /**
     * Builder.controller has to be called before build, because it binds the BaseController the
     * component is made for.
     */
    interface Builder {
        fun controller(controller: BaseController): Builder

        /**
         * build returns the component. Its provision methods can then be called any number of
         * times, and they return the same object only for scoped bindings, such as the singleton
         * view model flagged above.
         */
        fun build(): AppComponent
    }
}
