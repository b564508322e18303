/*
 * Builds the app's object graph and serves it to the rest of the app. The builder checks that a
 * BaseController was given, and the constructor hands the modules to initialize(). initialize()
 * assigns one provider field per dependency, so later fields can be built from earlier ones. An
 * object is made only when its provider's get() first runs; objects wrapped by s() are then kept
 * for the component's life, and the rest are rebuilt on every call. The accessors, the
 * ViewModelFactory map and the dispatching injector map all read these same fields, so screens
 * injected through ScreenInjectors reach the same shared repositories as callers of the accessors.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.lifecycle.ViewModel;
import app.config.RemoteConfigSource;
import app.config.ResourceConfig;
import app.config.SettingsRepository;
import app.controller.BaseController;
import app.di2.ApiKeyFactory;
import app.di2.AppStateStoreFactory;
import app.di2.AppVersionFactory;
import app.di2.AuthServiceFactory;
import app.di2.AuthorizationEventProviderFactory;
import app.di2.AuthorizedOkHttpClientFactory;
import app.di2.BaseUrlFactory;
import app.di2.CacheFactory;
import app.di2.CardDaoFactory;
import app.di2.CardPciServiceFactory;
import app.di2.CardServiceFactory;
import app.di2.CoreDependencyFactory;
import app.di2.DataModule;
import app.di2.EnvironmentConfigFactory;
import app.di2.FirebaseMessagingSubcomponent;
import app.di2.GsonConverterFactoryFactory;
import app.di2.GsonRetrofitFactory;
import app.di2.HttpClientFactory;
import app.di2.JurisdictionDaoFactory;
import app.di2.JurisdictionServiceFactory;
import app.di2.LiveDataCallAdapterFactoryFactory;
import app.di2.OfferDaoFactory;
import app.di2.OkHttpClientFactory;
import app.di2.OkHttpClientWithAuthCodesFactory;
import app.di2.OkHttpClientWithPciTokenFactory;
import app.di2.OpenSessionDetailsDaoFactory;
import app.di2.PCIPaymentRepositoryFactory;
import app.di2.PCITokenRepositoryFactory;
import app.di2.ParkingDbFactory;
import app.di2.PaymentTokenServiceFactory;
import app.di2.PrimaryRetrofitFactory;
import app.di2.QueryDaoFactory;
import app.di2.QuoteDaoFactory;
import app.di2.QuoteServiceFactory;
import app.di2.RateServiceFactory;
import app.di2.RemoteConfigFactory;
import app.di2.RemoteConfigWrapperFactory;
import app.di2.RetrofitFactory;
import app.di2.RxJava2CallAdapterFactoryFactory;
import app.di2.SchedulerPoolFactory;
import app.di2.SecondaryRetrofitFactory;
import app.di2.ServiceModule;
import app.di2.SessionDaoFactory;
import app.di2.SessionServiceFactory;
import app.di2.SharedPreferencesFactory;
import app.di2.SpaceDaoFactory;
import app.di2.SpaceServiceFactory;
import app.di2.TermsAndConditionsServiceFactory;
import app.di2.TokenServiceFactory;
import app.di2.TokenStoreFactory;
import app.di2.UserDaoFactory;
import app.di2.UserSettingsProviderFactory;
import app.di2.VehicleDaoFactory;
import app.di2.WalletDaoFactory;
import app.di2.WalletServiceFactory;
import app.di2.WalletTransactionDaoFactory;
import app.di2.ZoneDaoFactory;
import app.di2.ZoneServiceFactory;
import app.support.DefaultDispatchers;
import app.support.DispatcherProvider;
import app.support.GateSessionChannel;
import app.support.UserPreferences;
import app.tools.IdSetter;
import app.tools.ViewTree;
import app.ui.base.ViewModelFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import io.parking.core.data.AppExecutors;
import io.parking.core.data.SchedulerPool;
import io.parking.core.data.api.AddAuthCodesHeaderInterceptor;
import io.parking.core.data.api.AddAuthorizationHeaderInterceptor;
import io.parking.core.data.api.AddPCITokenAuthHeaderInterceptor;
import io.parking.core.data.api.AuthorizationEventProvider;
import io.parking.core.data.api.CheckAuthorizationInterceptor;
import io.parking.core.data.api.GlobalHeaderInterceptor;
import io.parking.core.data.api.LiveDataCallAdapterFactory;
import io.parking.core.data.auth.AuthClient;
import io.parking.core.data.auth.AuthService;
import io.parking.core.data.auth.BlockingTokenRefresher;
import io.parking.core.data.auth.PCITokenRepository;
import io.parking.core.data.auth.TokenClient;
import io.parking.core.data.auth.TokenRepository;
import io.parking.core.data.auth.TokenService;
import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.jurisdiction.JurisdictionDao;
import io.parking.core.data.jurisdiction.JurisdictionRepository;
import io.parking.core.data.jurisdiction.JurisdictionRepository_Factory;
import io.parking.core.data.jurisdiction.JurisdictionService;
import io.parking.core.data.payments.PCIPaymentRepository;
import io.parking.core.data.payments.PaymentTokenService;
import io.parking.core.data.payments.cards.CardDao;
import io.parking.core.data.payments.cards.CardPCIService;
import io.parking.core.data.payments.cards.CardRepository;
import io.parking.core.data.payments.cards.CardRepository_Factory;
import io.parking.core.data.payments.cards.CardService;
import io.parking.core.data.query.QueryDao;
import io.parking.core.data.quote.QuoteDao;
import io.parking.core.data.quote.QuoteRepository;
import io.parking.core.data.quote.QuoteRepository_Factory;
import io.parking.core.data.quote.QuoteService;
import io.parking.core.data.rate.RateRepository;
import io.parking.core.data.rate.RateService;
import io.parking.core.data.session.SessionDao;
import io.parking.core.data.session.SessionManager;
import io.parking.core.data.session.SessionRepository;
import io.parking.core.data.session.SessionService;
import io.parking.core.data.session.opensession.OpenSessionDetailsDao;
import io.parking.core.data.space.SpaceDao;
import io.parking.core.data.space.SpaceRepository;
import io.parking.core.data.space.SpaceRepository_Factory;
import io.parking.core.data.space.SpaceService;
import io.parking.core.data.termsconditions.TermsAndConditionsDao;
import io.parking.core.data.termsconditions.TermsAndConditionsRepository;
import io.parking.core.data.termsconditions.TermsAndConditionsRepository_Factory;
import io.parking.core.data.termsconditions.TermsAndConditionsService;
import io.parking.core.data.user.UserDao;
import io.parking.core.data.user.UserRepository;
import io.parking.core.data.user.UserService;
import io.parking.core.data.usersettings.UserSettingsProvider;
import io.parking.core.data.vehicle.VehicleDao;
import io.parking.core.data.vehicle.VehicleRepository;
import io.parking.core.data.vehicle.VehicleService;
import io.parking.core.data.wallet.OfferDao;
import io.parking.core.data.wallet.WalletDao;
import io.parking.core.data.wallet.WalletRepository;
import io.parking.core.data.wallet.WalletService;
import io.parking.core.data.wallet.WalletTransactionDao;
import io.parking.core.data.zone.ZoneDao;
import io.parking.core.data.zone.ZoneRepository;
import io.parking.core.data.zone.ZoneService;
import io.parking.core.ui.scenes.pager.notifications.FirebaseMessagingService;
import io.parking.core.ui.scenes.splash.SplashViewModel;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import preferences.EncryptedPreferences;
import reporting.Reporter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import update.Pipeline;

/**
 * Written by hand in the shape of Dagger 2.40's generated component: the committed factories
 * (app/di2, *_Factory) are created once in initialize() and handed on as providers; database,
 * HTTP clients, Retrofits, auth state and repositories are shared (DoubleCheck).
 *
 * Retrofits and clients: the API services run on apiUrl with the authorized client (id token,
 * refresh on 401); AuthService and TokenService on identityUrl with the access-token client (the
 * refresher calls TokenService, so it must not pass through the authorized client);
 * CardPCIService on pciUrl with the PCI-token client and the LiveData/Rx adapters;
 * PaymentTokenService (suspend) on the plain pciUrl Retrofit with the basic client.
 */
@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  private final DataModule dataModule;

  private final ServiceModule serviceModule;

  private final HttpClientFactory httpClientFactory;

  private final BaseController controller;

  private final DaggerAppComponent appComponent = this;

  private Provider<BaseController> controllerProvider;

  private Provider<Context> contextProvider;

  private Provider<Application> applicationProvider;

  private Provider<ParkingDb> provideParkingDbProvider;

  private Provider<String> getPreferencesNameProvider;

  private Provider<SharedPreferences> getSharedPreferencesProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<UserSettingsProvider> provideUserSettingsProvider;

  private Provider<EncryptedPreferences> provideSecurePreferencesProvider;

  private Provider<DispatcherProvider> provideContextProvider;

  private Provider<SchedulerPool> provideSchedulerPoolProvider;

  private Provider<GateSessionChannel> provideGateSessionChannelProvider;

  private Provider<RemoteConfigSource> provideRemoteConfigSourceProvider;

  private Provider<AppExecutors> appExecutorsProvider;

  private Provider<TokenRepository> provideTokenRepositoryProvider;

  private Provider<PCITokenRepository> providePciTokenRepositoryProvider;

  private Provider<AuthorizationEventProvider> provideAuthorizationEventProvider;

  private Provider<Reporter> provideReporterProvider;

  private Provider<Cache> provideHttpCacheProvider;

  private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

  private Provider<LiveDataCallAdapterFactory> provideLiveDataCallAdapterFactoryProvider;

  private Provider<RxJava2CallAdapterFactory> provideRxJava2CallAdapterFactoryProvider;

  private Provider<GlobalHeaderInterceptor> globalHeaderInterceptorProvider;

  private Provider<OkHttpClient> buildAuthCodesClientProvider;

  private Provider<Retrofit> createIdentityRetrofitProvider;

  private Provider<TokenService> getTokenServiceProvider;

  private Provider<AuthService> getAuthServiceProvider;

  private Provider<TokenClient> tokenClientProvider;

  private Provider<BlockingTokenRefresher> blockingTokenRefresherProvider;

  private Provider<OkHttpClient> buildAuthorizedClientProvider;

  private Provider<Retrofit> createApiRetrofitProvider;

  private Provider<OkHttpClient> buildPciTokenClientProvider;

  private Provider<Retrofit> createPciRetrofitProvider;

  private Provider<OkHttpClient> buildBasicClientProvider;

  private Provider<Retrofit> createSimplePciRetrofitProvider;

  private Provider<UserService> getUserServiceProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<TermsAndConditionsRepository> termsAndConditionsRepositoryProvider;

  private Provider<AuthClient> authClientProvider;

  private Provider<ZoneRepository> zoneRepositoryProvider;

  private Provider<JurisdictionRepository> jurisdictionRepositoryProvider;

  private Provider<SpaceRepository> spaceRepositoryProvider;

  private Provider<SessionRepository> sessionRepositoryProvider;

  private Provider<QuoteRepository> quoteRepositoryProvider;

  private Provider<RateRepository> rateRepositoryProvider;

  private Provider<CardRepository> cardRepositoryProvider;

  private Provider<VehicleRepository> vehicleRepositoryProvider;

  private Provider<WalletRepository> walletRepositoryProvider;

  private Provider<PCIPaymentRepository> providePciPaymentRepositoryProvider;

  private Provider<SessionManager> sessionManagerProvider;
  // Component-scoped through s(), so every request for ConfirmPaymentSharedViewModel gets this one
  // object, including requests made through a ViewModelProvider in any activity.
  private Provider<app.payment.ConfirmPaymentSharedViewModel> confirmPaymentSharedViewModelProvider;

  private Provider<SettingsRepository> settingsRepositoryProvider;

  // Not wrapped in s(): each get() builds a new SplashViewModel from the shared settings, terms,
  // auth, user, token and secure-preference objects.
  private Provider<SplashViewModel> splashViewModelProvider;

  // Only the Builder calls this. initialize() assigns every provider field before the constructor
  // returns, so no accessor can ever see a null provider.
  private DaggerAppComponent(DataModule dataModuleParam, ServiceModule serviceModuleParam,
      HttpClientFactory httpClientFactoryParam, BaseController controllerParam) {
    this.dataModule = dataModuleParam;
    this.serviceModule = serviceModuleParam;
    this.httpClientFactory = httpClientFactoryParam;
    this.controller = controllerParam;
    initialize(dataModuleParam, serviceModuleParam, httpClientFactoryParam, controllerParam);
  }

  // Callers must pass a controller before build(), which throws otherwise.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // DoubleCheck runs the wrapped provider's get() at most once, under double-checked locking, and
  // returns that first result to every later caller on any thread; a() then adapts it back to a
  // plain Provider. For example, calling provideParkingDbProvider.get() twice yields the same
  // ParkingDb.
  private static <T> Provider<T> s(Provider<T> provider) {
    return a(DoubleCheck.provider(provider));
  }

  /** The generated code's providers are javax.inject.Provider; the factories take them as Provider. */
  private static <T> Provider<T> a(Provider<T> provider) {
    return provider::get;
  }

  // Order matters only where a provider field is passed as an argument, because the factory keeps
  // the field's value at that moment and it must already be assigned (contextProvider before
  // SharedPreferencesFactory.create, for example). Providers written as lambdas read fields only
  // when get() runs, which is after initialize() has finished, so they may name fields assigned
  // further down.
  @SuppressWarnings("unchecked")
  private void initialize(final DataModule dataModuleParam, final ServiceModule serviceModuleParam,
      final HttpClientFactory httpClientFactoryParam, final BaseController controllerParam) {
    this.controllerProvider = a(InstanceFactory.create(controllerParam));
    // Both raw casts reuse the controller provider, so the Context and the Application handed out
    // are the BaseController instance itself.
    this.contextProvider = (Provider) controllerProvider;
    this.applicationProvider = (Provider) controllerProvider;
    // One ParkingDb serves the whole component, and every DAO provider further down is created
    // from this same scoped provider.
    this.provideParkingDbProvider = s((ParkingDbFactory.create(dataModuleParam, applicationProvider)));
    this.getPreferencesNameProvider = a(BaseUrlFactory.create(dataModuleParam));
    // Scoped, so the token repositories, UserPreferences and the sharedPreferences() accessor all
    // work on one SharedPreferences object.
    this.getSharedPreferencesProvider = s((SharedPreferencesFactory.create(dataModuleParam, contextProvider, getPreferencesNameProvider)));
    // Unscoped: each get() wraps the shared SharedPreferences in a new UserPreferences. Only the
    // user settings provider keeps one, because its own provider is scoped.
    this.userPreferencesProvider = () -> new UserPreferences(getSharedPreferencesProvider.get());
    this.provideUserSettingsProvider = s((UserSettingsProviderFactory.create(dataModuleParam, userPreferencesProvider)));
    this.provideSecurePreferencesProvider = s((EnvironmentConfigFactory.create(dataModuleParam, contextProvider, a(AppVersionFactory.create(dataModuleParam)), a(ApiKeyFactory.create(dataModuleParam)))));
    this.provideContextProvider = a(CoreDependencyFactory.create(dataModuleParam));
    this.provideSchedulerPoolProvider = s((SchedulerPoolFactory.create(dataModuleParam)));
    this.provideGateSessionChannelProvider = s((AppStateStoreFactory.create(dataModuleParam)));
    this.provideRemoteConfigSourceProvider = s((RemoteConfigWrapperFactory.create(dataModuleParam, (Provider) a(RemoteConfigFactory.create(dataModuleParam)))));
    this.appExecutorsProvider = s((() -> new AppExecutors()));
    // Token storage sits on the shared SharedPreferences, and both the auth-codes interceptor and
    // the authorization interceptor read this one scoped repository, so both clients see the same
    // stored tokens.
    this.provideTokenRepositoryProvider = s((() -> dataModuleParam.provideTokenRepository(getSharedPreferencesProvider.get())));
    this.providePciTokenRepositoryProvider = s((PCITokenRepositoryFactory.create(dataModuleParam, getSharedPreferencesProvider)));
    this.provideAuthorizationEventProvider = s((AuthorizationEventProviderFactory.create(serviceModuleParam)));
    this.provideReporterProvider = a(TokenStoreFactory.create(serviceModuleParam));
    // A single HTTP cache is passed to all four OkHttp client factories.
    this.provideHttpCacheProvider = s((CacheFactory.create(serviceModuleParam, applicationProvider)));
    this.provideGsonConverterFactoryProvider = s((GsonConverterFactoryFactory.create(serviceModuleParam)));
    this.provideLiveDataCallAdapterFactoryProvider = a(LiveDataCallAdapterFactoryFactory.create(serviceModuleParam));
    this.provideRxJava2CallAdapterFactoryProvider = a(RxJava2CallAdapterFactoryFactory.create(serviceModuleParam));
    // Unscoped, but every client that takes it is scoped, so each client ends up with one
    // interceptor instance of its own.
    this.globalHeaderInterceptorProvider = () -> new GlobalHeaderInterceptor();
    // The header interceptor is created inside a lambda, so the token repository is first read
    // when this client is first built. It gets neither the refresher nor the authorization check.
    this.buildAuthCodesClientProvider = s((OkHttpClientWithAuthCodesFactory.create(httpClientFactoryParam, provideHttpCacheProvider, globalHeaderInterceptorProvider, () -> new AddAuthCodesHeaderInterceptor(provideTokenRepositoryProvider.get()))));
    this.createIdentityRetrofitProvider = s((SecondaryRetrofitFactory.create(serviceModuleParam, contextProvider, provideGsonConverterFactoryProvider, provideLiveDataCallAdapterFactoryProvider, provideRxJava2CallAdapterFactoryProvider, buildAuthCodesClientProvider)));
    this.getTokenServiceProvider = s((TokenServiceFactory.create(serviceModuleParam, createIdentityRetrofitProvider)));
    this.getAuthServiceProvider = s((AuthServiceFactory.create(serviceModuleParam, createIdentityRetrofitProvider)));
    // TokenClient and BlockingTokenRefresher are separate scoped objects built from the same
    // TokenService and TokenRepository. TokenClient is also reused by the terms repository,
    // AuthClient and the splash view model.
    this.tokenClientProvider = s((() -> new TokenClient(getTokenServiceProvider.get(), provideTokenRepositoryProvider.get())));
    // Scoped, so both interceptors of the authorized client share one refresher instance.
    this.blockingTokenRefresherProvider = s((() -> new BlockingTokenRefresher(getTokenServiceProvider.get(), provideTokenRepositoryProvider.get())));
    // Both interceptors are built lazily inside lambdas, so the first get() here also builds the
    // identity client, its Retrofit and TokenService through the refresher.
    // CheckAuthorizationInterceptor also reports through the shared AuthorizationEventProvider.
    this.buildAuthorizedClientProvider = s((AuthorizedOkHttpClientFactory.create(httpClientFactoryParam, provideHttpCacheProvider, globalHeaderInterceptorProvider,
        () -> new AddAuthorizationHeaderInterceptor(provideTokenRepositoryProvider.get(), blockingTokenRefresherProvider.get()),
        () -> new CheckAuthorizationInterceptor(tokenClientProvider.get(), provideAuthorizationEventProvider.get(), blockingTokenRefresherProvider.get()))));
    // Every API service provider below (user, terms, zone, jurisdiction, space, session, quote,
    // rate, card, vehicle and wallet) is created from this one scoped Retrofit.
    this.createApiRetrofitProvider = s((RetrofitFactory.create(serviceModuleParam, contextProvider, provideGsonConverterFactoryProvider, provideLiveDataCallAdapterFactoryProvider, provideRxJava2CallAdapterFactoryProvider, buildAuthorizedClientProvider)));
    this.buildPciTokenClientProvider = s((OkHttpClientWithPciTokenFactory.create(httpClientFactoryParam, provideHttpCacheProvider, globalHeaderInterceptorProvider, () -> new AddPCITokenAuthHeaderInterceptor(providePciTokenRepositoryProvider.get()))));
    // Only the card PCI service, inside the card repository, is created from this Retrofit.
    this.createPciRetrofitProvider = s((PrimaryRetrofitFactory.create(serviceModuleParam, contextProvider, provideGsonConverterFactoryProvider, provideLiveDataCallAdapterFactoryProvider, provideRxJava2CallAdapterFactoryProvider, buildPciTokenClientProvider)));
    this.buildBasicClientProvider = s((OkHttpClientFactory.create(httpClientFactoryParam, provideHttpCacheProvider, globalHeaderInterceptorProvider)));
    // Takes no call-adapter providers, and only the PaymentTokenService in the PCI payment
    // repository is created from it.
    this.createSimplePciRetrofitProvider = s((GsonRetrofitFactory.create(serviceModuleParam, contextProvider, provideGsonConverterFactoryProvider, buildBasicClientProvider)));
    this.getUserServiceProvider = s((() -> serviceModuleParam.getUserService(createApiRetrofitProvider.get())));
    // The DAO providers are unscoped locals captured by the repository lambdas. Each repository is
    // scoped, so each DAO is fetched once per repository that uses it, always from the one shared
    // database.
    Provider<UserDao> userDaoProvider = a(UserDaoFactory.create(dataModuleParam, provideParkingDbProvider));
    Provider<SessionDao> sessionDaoProvider = a(SessionDaoFactory.create(dataModuleParam, provideParkingDbProvider));
    Provider<OpenSessionDetailsDao> openSessionDetailsDaoProvider = a(OpenSessionDetailsDaoFactory.create(dataModuleParam, provideParkingDbProvider));
    Provider<QueryDao> queryDaoProvider = a(QueryDaoFactory.create(dataModuleParam, provideParkingDbProvider));
    // UserRepository gets its own DefaultDispatchers, made once when this scoped provider first
    // runs, rather than the component's DispatcherProvider.
    this.userRepositoryProvider = s((() -> new UserRepository(new DefaultDispatchers(), appExecutorsProvider.get(), userDaoProvider.get(), sessionDaoProvider.get(), openSessionDetailsDaoProvider.get(), getUserServiceProvider.get())));
    Provider<TermsAndConditionsDao> termsDaoProvider = () -> dataModuleParam.getTermsDao(provideParkingDbProvider.get());
    Provider<TermsAndConditionsService> termsServiceProvider = a(TermsAndConditionsServiceFactory.create(serviceModuleParam, createApiRetrofitProvider));
    // The terms repository needs TokenClient and AuthService, so its first get() also builds the
    // identity client chain if nothing has done so yet.
    this.termsAndConditionsRepositoryProvider = s((TermsAndConditionsRepository_Factory.create(appExecutorsProvider, termsDaoProvider, userDaoProvider, termsServiceProvider, provideUserSettingsProvider, tokenClientProvider, getAuthServiceProvider)));
    // AuthClient has the widest reach: its first get() builds the database, the identity chain,
    // UserRepository and the terms repository if they do not exist yet. Example: calling
    // authClient() before anything else also builds the API Retrofit and the authorized client,
    // because UserRepository needs UserService.
    this.authClientProvider = s((() -> new AuthClient(provideSchedulerPoolProvider.get(), getAuthServiceProvider.get(), tokenClientProvider.get(), provideParkingDbProvider.get(), appExecutorsProvider.get(), provideAuthorizationEventProvider.get(), userRepositoryProvider.get(), provideUserSettingsProvider.get(), termsAndConditionsRepositoryProvider.get())));
    Provider<ZoneDao> zoneDaoProvider = a(ZoneDaoFactory.create(dataModuleParam, provideParkingDbProvider));
    Provider<ZoneService> zoneServiceProvider = a(ZoneServiceFactory.create(serviceModuleParam, contextProvider, createApiRetrofitProvider));
    this.zoneRepositoryProvider = s((() -> new ZoneRepository(appExecutorsProvider.get(), zoneDaoProvider.get(), zoneServiceProvider.get())));
    this.jurisdictionRepositoryProvider = s((JurisdictionRepository_Factory.create(appExecutorsProvider, JurisdictionDaoFactory.create(dataModuleParam, provideParkingDbProvider), JurisdictionServiceFactory.create(serviceModuleParam, createApiRetrofitProvider))));
    this.spaceRepositoryProvider = s((SpaceRepository_Factory.create(appExecutorsProvider, SpaceDaoFactory.create(dataModuleParam, provideParkingDbProvider), SpaceServiceFactory.create(serviceModuleParam, contextProvider, createApiRetrofitProvider), queryDaoProvider, provideParkingDbProvider)));
    Provider<SessionService> sessionServiceProvider = a(SessionServiceFactory.create(serviceModuleParam, createApiRetrofitProvider));
    this.sessionRepositoryProvider = s((() -> new SessionRepository(appExecutorsProvider.get(), sessionDaoProvider.get(), openSessionDetailsDaoProvider.get(), sessionServiceProvider.get())));
    // The quote repository takes the scoped session repository provider, so it works with the same
    // SessionRepository instance that sessionRepository() returns.
    this.quoteRepositoryProvider = s((QuoteRepository_Factory.create(a(QuoteDaoFactory.create(dataModuleParam, provideParkingDbProvider)), a(QuoteServiceFactory.create(serviceModuleParam, createApiRetrofitProvider)), appExecutorsProvider, sessionRepositoryProvider)));
    Provider<RateService> rateServiceProvider = a(RateServiceFactory.create(serviceModuleParam, createApiRetrofitProvider));
    this.rateRepositoryProvider = s((() -> new RateRepository(rateServiceProvider.get(), appExecutorsProvider.get())));
    // This is the one repository built on two Retrofits: card calls go to the API Retrofit and
    // card PCI calls to the PCI Retrofit. Like the space repository, it also takes the query DAO
    // and the database itself.
    this.cardRepositoryProvider = s((CardRepository_Factory.create(appExecutorsProvider, a(CardDaoFactory.create(dataModuleParam, provideParkingDbProvider)), a(CardServiceFactory.create(serviceModuleParam, createApiRetrofitProvider)), a(CardPciServiceFactory.create(serviceModuleParam, createPciRetrofitProvider)), queryDaoProvider, provideParkingDbProvider)));
    Provider<VehicleDao> vehicleDaoProvider = a(VehicleDaoFactory.create(dataModuleParam, provideParkingDbProvider));
    // Rebuilt on each get(), but only the scoped vehicle repository reads it, and only once.
    Provider<VehicleService> vehicleServiceProvider = () -> serviceModuleParam.getVehicleService(createApiRetrofitProvider.get());
    this.vehicleRepositoryProvider = s((() -> new VehicleRepository(appExecutorsProvider.get(), vehicleDaoProvider.get(), vehicleServiceProvider.get())));
    Provider<WalletDao> walletDaoProvider = a(WalletDaoFactory.create(dataModuleParam, provideParkingDbProvider));
    Provider<OfferDao> offerDaoProvider = a(OfferDaoFactory.create(dataModuleParam, provideParkingDbProvider));
    Provider<WalletService> walletServiceProvider = a(WalletServiceFactory.create(serviceModuleParam, createApiRetrofitProvider));
    this.walletRepositoryProvider = s((() -> new WalletRepository(appExecutorsProvider.get(), walletDaoProvider.get(), offerDaoProvider.get(), walletServiceProvider.get())));
    // PaymentTokenService comes from the plain Retrofit at createSimplePciRetrofitProvider, and
    // the repository also receives the DispatcherProvider provider.
    this.providePciPaymentRepositoryProvider = s((PCIPaymentRepositoryFactory.create(dataModuleParam, provideContextProvider, a(PaymentTokenServiceFactory.create(serviceModuleParam, createSimplePciRetrofitProvider)))));
    // Takes the same session service and DAO providers as SessionRepository but is a separate
    // scoped object. It is the only user of the component's reporter shown here.
    this.sessionManagerProvider = s((() -> new SessionManager(appExecutorsProvider.get(), sessionServiceProvider.get(), sessionDaoProvider.get(), provideReporterProvider.get())));
    this.confirmPaymentSharedViewModelProvider = s(app.payment.ConfirmPaymentSharedViewModel::new);
    // Pairs remote config with a ResourceConfig made once here, whereas resourceConfig() makes a
    // new one on every call.
    this.settingsRepositoryProvider = s((() -> new SettingsRepository(provideRemoteConfigSourceProvider.get(), new ResourceConfig(contextProvider.get()))));
    this.splashViewModelProvider = () -> new SplashViewModel(settingsRepositoryProvider.get(), termsAndConditionsRepositoryProvider.get(), new Pipeline(), authClientProvider.get(), userRepositoryProvider.get(), tokenClientProvider.get(), provideSecurePreferencesProvider.get());
  }

  // Builds a fresh read-only map on every call: the messaging service entry first, then every
  // screen from ScreenInjectors. putAll lets a ScreenInjectors entry replace an earlier entry with
  // the same class key.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
    map.put(FirebaseMessagingService.class, () -> new FirebaseMessagingSubcomponentFactory());
    map.putAll(new ScreenInjectors(this).injectorFactories());
    return Collections.unmodifiableMap(map);
  }

  // create() ignores its argument and returns a lambda that, when run, sets the service's
  // settingsProvider to the scoped UserSettingsProvider.
  private final class FirebaseMessagingSubcomponentFactory implements FirebaseMessagingSubcomponent.Builder {
    @Override
    public FirebaseMessagingSubcomponent create(FirebaseMessagingService arg0) {
      return instance -> instance.settingsProvider = provideUserSettingsProvider.get();
    }
  }

  // Pairs a freshly built class map with an empty string-keyed map. dagger-android's inject() then
  // throws IllegalArgumentException for any object whose exact runtime class has no entry.
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Follows the same merge rule as the injector map: SplashViewModel goes in first, the
  // ScreenInjectors view models after, and a later key wins.
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
    Map<Class<? extends ViewModel>, Provider<ViewModel>> map = new LinkedHashMap<>();
    map.put(SplashViewModel.class, (Provider) splashViewModelProvider);
    map.putAll(new ScreenInjectors(this).viewModels());
    return Collections.unmodifiableMap(map);
  }

  // Each call builds a new factory over a new map and a new ScreenInjectors. The providers inside
  // still reach the same scoped objects, so only unscoped view models differ from one call to the
  // next.
  @Override
  public ViewModelFactory viewModelFactory() {
    return new ViewModelFactory((Map) mapOfClassOfAndProviderOfViewModel());
  }

  // The accessors return their provider's result, so scoped ones give the same object on every
  // call. ScreenInjectors reaches the graph only through these methods.
  @Override
  public AuthClient authClient() {
    return authClientProvider.get();
  }

  @Override
  public UserRepository userRepository() {
    return userRepositoryProvider.get();
  }

  @Override
  public TokenRepository tokenRepository() {
    return provideTokenRepositoryProvider.get();
  }

  @Override public Application application() { return applicationProvider.get(); }
  @Override public SharedPreferences sharedPreferences() { return getSharedPreferencesProvider.get(); }
  @Override public SettingsRepository settingsRepository() { return settingsRepositoryProvider.get(); }
  @Override public UserSettingsProvider userSettingsProvider() { return provideUserSettingsProvider.get(); }
  @Override public EncryptedPreferences encryptedPreferences() { return provideSecurePreferencesProvider.get(); }
  @Override public Reporter reporter() { return provideReporterProvider.get(); }
  @Override public DispatcherProvider dispatcherProvider() { return provideContextProvider.get(); }
  @Override public GateSessionChannel gateSessionChannel() { return provideGateSessionChannelProvider.get(); }
  @Override public AuthorizationEventProvider authorizationEventProvider() { return provideAuthorizationEventProvider.get(); }
  @Override public TermsAndConditionsRepository termsRepository() { return termsAndConditionsRepositoryProvider.get(); }
  @Override public ZoneRepository zoneRepository() { return zoneRepositoryProvider.get(); }
  @Override public JurisdictionRepository jurisdictionRepository() { return jurisdictionRepositoryProvider.get(); }
  @Override public SpaceRepository spaceRepository() { return spaceRepositoryProvider.get(); }
  @Override public SessionRepository sessionRepository() { return sessionRepositoryProvider.get(); }
  @Override public QuoteRepository quoteRepository() { return quoteRepositoryProvider.get(); }
  @Override public RateRepository rateRepository() { return rateRepositoryProvider.get(); }
  @Override public CardRepository cardRepository() { return cardRepositoryProvider.get(); }
  @Override public VehicleRepository vehicleRepository() { return vehicleRepositoryProvider.get(); }
  @Override public WalletRepository walletRepository() { return walletRepositoryProvider.get(); }
  @Override public PCITokenRepository pciTokenRepository() { return providePciTokenRepositoryProvider.get(); }
  @Override public PCIPaymentRepository pciPaymentRepository() { return providePciPaymentRepositoryProvider.get(); }
  @Override public SessionManager sessionManager() { return sessionManagerProvider.get(); }
  @Override public app.payment.ConfirmPaymentSharedViewModel confirmPaymentSharedViewModel() { return confirmPaymentSharedViewModelProvider.get(); }
  // Unscoped: every call wraps the controller context in a new ResourceConfig, so each screen that
  // asks gets its own.
  @Override public ResourceConfig resourceConfig() { return new ResourceConfig(contextProvider.get()); }

  @Override
  public void inject(BaseController arg0) {
    injectBaseController(arg0);
  }

  // Field injection for the controller. It receives a dispatching injector over the full screen
  // map, an IdSetter built on the scoped UserRepository, and a new ViewTree. A second injection
  // replaces all three.
  private BaseController injectBaseController(BaseController instance) {
    instance.controllerInjector = (DispatchingAndroidInjector) dispatchingAndroidInjectorOfObject();
    // If nothing has built UserRepository yet, this first use builds it, together with its API
    // Retrofit and the authorized client chain.
    instance.idSetter = new IdSetter(contextProvider.get(), userRepositoryProvider.get());
    instance.tree = new ViewTree();
    return instance;
  }

  // Holds the one runtime input, the controller. The modules are created new in build(), so each
  // built component has its own graph and its own scoped objects.
  private static final class Builder implements AppComponent.Builder {
    private BaseController controller;

    @Override
    public Builder controller(BaseController controller) {
      // checkNotNull throws NullPointerException on a null controller here, rather than later in
      // build().
      this.controller = dagger.internal.Preconditions.checkNotNull(controller);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when controller(...) was never called on this builder.
      dagger.internal.Preconditions.checkBuilderRequirement(controller, BaseController.class);
      return new DaggerAppComponent(new DataModule(), new ServiceModule(), new HttpClientFactory(), controller);
    }
  }
}
