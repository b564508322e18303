/*
 * Turns Retrofit interface declarations into working HTTP clients and supplies the pieces those
 * Retrofit instances are built from. The provider methods at the bottom create the Gson converter,
 * call adapter factories, reporter, authorization event provider and a disk cache. The
 * create*Retrofit methods combine the converter, adapters and an OkHttpClient with a base URL read
 * from string resources, picking the PCI, API or identity host. Each get*Service method then calls
 * create on whichever Retrofit it is given, so the host a service talks to is decided by the
 * caller that pairs them. Space and zone services also choose between two interface variants at
 * call time.
 */
package app.di2

import android.app.Application
import android.content.Context

import com.google.gson.GsonBuilder
import com.passportparking.mobile.newhaven.R

import io.parking.core.data.api.AuthorizationEventProvider
import io.parking.core.data.api.LiveDataCallAdapterFactory
import io.parking.core.data.api.OffsetDateTimeTypeAdapter
import io.parking.core.data.api.RxAuthorizationEventProvider
import io.parking.core.data.api.SingleCallAdapterFactory
import io.parking.core.data.auth.AuthService
import io.parking.core.data.auth.TokenService
import io.parking.core.data.jurisdiction.JurisdictionService
import io.parking.core.data.payments.PaymentTokenService
import io.parking.core.data.payments.cards.CardPCIService
import io.parking.core.data.payments.cards.CardService
import io.parking.core.data.quote.QuoteService
import io.parking.core.data.rate.RateService
import io.parking.core.data.session.SessionService
import io.parking.core.data.session.Transaction
import io.parking.core.data.session.TransactionTypeTypeAdapter
import io.parking.core.data.space.SpaceService
import io.parking.core.data.space.SpaceServiceLegacy
import io.parking.core.data.space.SpaceServiceUisvc
import io.parking.core.data.termsconditions.TermsAndConditionsService
import io.parking.core.data.user.SmsPreferences
import io.parking.core.data.user.SmsPreferencesTypeAdapter
import io.parking.core.data.user.UserService
import io.parking.core.data.vehicle.VehicleService
import io.parking.core.data.wallet.WalletService
import io.parking.core.data.zone.ZoneService
import io.parking.core.data.zone.ZoneServiceLegacy
import io.parking.core.data.zone.ZoneServiceUisvc

import app.config.ResourceConfig

import reporting.DefaultReporter
import reporting.Reporter

import okhttp3.Cache
import okhttp3.OkHttpClient

import org.threeten.bp.OffsetDateTime

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ServiceModule {

    /**
     * create returns a proxy whose methods turn the interface's annotations into requests against
     * this Retrofit's base URL. Passing a Retrofit for another host silently sends the calls
     * there, with no error raised here.
     */
    fun getAuthService(
        retrofit: Retrofit
    ): AuthService = retrofit.create(AuthService::class.java)

    fun getCardService(
        retrofit: Retrofit
    ): CardService = retrofit.create(CardService::class.java)

    fun getJurisdictionService(
        retrofit: Retrofit
    ): JurisdictionService = retrofit.create(JurisdictionService::class.java)

    fun getQuoteService(
        retrofit: Retrofit
    ): QuoteService = retrofit.create(QuoteService::class.java)

    fun getRateService(
        retrofit: Retrofit
    ): RateService = retrofit.create(RateService::class.java)

    fun getSessionService(
        retrofit: Retrofit
    ): SessionService = retrofit.create(SessionService::class.java)

    // The resource config decides whether the UISVC or the legacy API variant is used
    fun getSpaceService(context: Context,
                        retrofit: Retrofit
    ): SpaceService =
        if (ResourceConfig(context).hasUisvcZones())
            /**
             * Spaces read the same hasUisvcZones flag as zones, so space and zone services built
             * from the same context always use matching API variants.
             */
            retrofit.create(SpaceServiceUisvc::class.java)
        else
            retrofit.create(SpaceServiceLegacy::class.java)

    fun getTermsAndConditionsService(
        retrofit: Retrofit
    ): TermsAndConditionsService = retrofit.create(TermsAndConditionsService::class.java)

    fun getTokenService(
        retrofit: Retrofit
    ): TokenService = retrofit.create(TokenService::class.java)

    fun getUserService(
        retrofit: Retrofit
    ): UserService = retrofit.create(UserService::class.java)

    fun getVehicleService(
        retrofit: Retrofit
    ): VehicleService = retrofit.create(VehicleService::class.java)

    fun getWalletService(
        retrofit: Retrofit
    ): WalletService = retrofit.create(WalletService::class.java)

    // The resource config decides whether the UISVC or the legacy API variant is used
    fun getZoneService(context: Context,
                       retrofit: Retrofit
    ): ZoneService =
        if (ResourceConfig(context).hasUisvcZones())
            /**
             * A new ResourceConfig is read on every call, so nothing is cached between calls and
             * the choice follows the context passed in.
             */
            retrofit.create(ZoneServiceUisvc::class.java)
        else
            retrofit.create(ZoneServiceLegacy::class.java)

    /**
     * Nothing here ties these payment interfaces to the PCI host; that depends entirely on the
     * Retrofit the caller supplies.
     */
    fun getCardPciService(
        retrofit: Retrofit
    ): CardPCIService = retrofit.create(CardPCIService::class.java)

    fun getPaymentTokenService(
        retrofit: Retrofit
    ): PaymentTokenService = retrofit.create(PaymentTokenService::class.java)

    fun createPciRetrofit(
        context: Context,
        gson: GsonConverterFactory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // Retrofit rejects a base URL whose path does not end in a slash, so pciUrl must keep its
        // trailing slash or baseUrl throws. For each return type the LiveData adapter is asked
        // before RxJava2.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.pciUrl))
            .addConverterFactory(gson)
            .addCallAdapterFactory(liveDataCallAdapterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .client(okHttpClient)
            .build()
    }

    fun createSimplePciRetrofit(
        context: Context,
        gson: GsonConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // With no call adapter factory added, only Retrofit's built-in adapters apply, so
        // interfaces created from this instance cannot declare LiveData or RxJava return types.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.pciUrl))
            .addConverterFactory(gson)
            .client(okHttpClient)
            .build()
    }

    /**
     * Retrofit asks call adapter factories in the order they were added, and the first that
     * accepts a return type wins. SingleCallAdapterFactory is tried before LiveData and RxJava2.
     */
    fun createApiRetrofitWithSingleAdapter(
        context: Context,
        gson: GsonConverterFactory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
        singleCallAdapterFactory: SingleCallAdapterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // Apart from the single-adapter factory placed first, this matches createApiRetrofit: same
        // apiUrl host, converter and client.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.apiUrl))
            .addConverterFactory(gson)
            .addCallAdapterFactory(singleCallAdapterFactory)
            .addCallAdapterFactory(liveDataCallAdapterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .client(okHttpClient)
            .build()
    }

    fun createApiRetrofit(
        context: Context,
        gson: GsonConverterFactory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // LiveData is tried before RxJava2. Gson is the only converter, so every request and
        // response body passes through the adapters registered in provideGsonConverterFactory.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.apiUrl))
            .addConverterFactory(gson)
            .addCallAdapterFactory(liveDataCallAdapterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .client(okHttpClient)
            .build()
    }

    fun createIdentityRetrofit(
        context: Context,
        gson: GsonConverterFactory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // Identical to createApiRetrofit except for the identityUrl base, so services created from
        // it reach the identity host.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.identityUrl))
            .addConverterFactory(gson)
            .addCallAdapterFactory(liveDataCallAdapterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .client(okHttpClient)
            .build()
    }

    fun provideLiveDataCallAdapterFactory(): LiveDataCallAdapterFactory =
        LiveDataCallAdapterFactory()

    /**
     * create() yields synchronous RxJava calls: requests run on the subscribing thread, because no
     * scheduler is set on the factory.
     */
    fun provideRxJava2CallAdapterFactory(): RxJava2CallAdapterFactory =
        RxJava2CallAdapterFactory.create()

    fun provideSingleCallAdapterFactory(): SingleCallAdapterFactory =
        SingleCallAdapterFactory()

    fun provideGsonConverterFactory(): GsonConverterFactory {
        // registerTypeAdapter matches these exact types, not subclasses. Each custom adapter
        // therefore replaces Gson's reflection only for OffsetDateTime, the TransactionType enum
        // and SmsPreferences.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeTypeAdapter())
        gsonBuilder.registerTypeAdapter(
            Transaction.TransactionType::class.java,
            TransactionTypeTypeAdapter()
        )
        gsonBuilder.registerTypeAdapter(
            SmsPreferences::class.java,
            SmsPreferencesTypeAdapter()
        )
        // The Gson is built once per call and shared by every Retrofit that receives the returned
        // factory.
        return GsonConverterFactory.create(gsonBuilder.create())
    }

    fun provideAuthorizationEventProvider(): AuthorizationEventProvider =
            RxAuthorizationEventProvider()

    fun provideReporter(): Reporter = DefaultReporter()

    fun provideHttpCache(application: Application): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB). Beyond that size OkHttp evicts the least
        // recently used responses.
        val cacheSize: Long = 10 * 1024 * 1024
        // The cache lives in the app's cache directory, which the system may clear when storage is
        // low. It only takes effect once it is set on an OkHttpClient.
        return Cache(application.cacheDir, cacheSize)
    }
}
