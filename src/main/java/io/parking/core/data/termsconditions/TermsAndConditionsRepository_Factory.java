/*
 * Builds TermsAndConditionsRepository instances for Dagger from seven providers: executors, the
 * terms and user DAOs, the terms service, user settings, a token client and an auth service. get()
 * asks every provider for a value at call time and hands the values to newInstance, so each call
 * constructs a new repository. Whether its dependencies are shared across calls depends on how the
 * providers themselves are scoped. create and newInstance are static, so callers can either wire
 * in providers or pass ready values.
 */
package io.parking.core.data.termsconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.parking.core.data.AppExecutors;
import io.parking.core.data.auth.AuthService;
import io.parking.core.data.auth.TokenClient;
import io.parking.core.data.user.UserDao;
import io.parking.core.data.usersettings.UserSettingsProvider;

public final class TermsAndConditionsRepository_Factory implements Factory<TermsAndConditionsRepository> {
    /**
     * Each provider field feeds exactly one constructor argument, and the fields are declared in
     * the repository constructor's order.
     */
    private final Provider<AppExecutors> appExecutorsProvider;

    private final Provider<TermsAndConditionsDao> daoProvider;

    private final Provider<UserDao> userDaoProvider;

    private final Provider<TermsAndConditionsService> serviceProvider;

    /**
     * Named settingsProvider but holds a Provider of UserSettingsProvider. get() unwraps it once,
     * so the repository receives the UserSettingsProvider itself.
     */
    private final Provider<UserSettingsProvider> settingsProvider;

    private final Provider<TokenClient> tokenClientProvider;

    private final Provider<AuthService> authServiceProvider;

    public TermsAndConditionsRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
                                                Provider<TermsAndConditionsDao> daoProvider, Provider<UserDao> userDaoProvider,
                                                Provider<TermsAndConditionsService> serviceProvider,
                                                Provider<UserSettingsProvider> settingsProvider,
                                                Provider<TokenClient> tokenClientProvider,
                                                Provider<AuthService> authServiceProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.daoProvider = daoProvider;
        this.userDaoProvider = userDaoProvider;
        this.serviceProvider = serviceProvider;
        this.settingsProvider = settingsProvider;
        this.tokenClientProvider = tokenClientProvider;
        this.authServiceProvider = authServiceProvider;
    }

    @Override
    public TermsAndConditionsRepository get() {
        // Each provider is queried once per call, in constructor order, and no value is cached
        // between calls.
        return newInstance(appExecutorsProvider.get(), daoProvider.get(),
                userDaoProvider.get(), serviceProvider.get(),
                settingsProvider.get(), tokenClientProvider.get(),
                authServiceProvider.get());
    }

    public static TermsAndConditionsRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
                                                              Provider<TermsAndConditionsDao> daoProvider,
                                                              Provider<UserDao> userDaoProvider,
                                                              Provider<TermsAndConditionsService> serviceProvider,
                                                              Provider<UserSettingsProvider> settingsProvider,
                                                              Provider<TokenClient> tokenClientProvider,
                                                              Provider<AuthService> authServiceProvider) {
        // Only stores the providers; no dependency is resolved until get() is called.
        return new TermsAndConditionsRepository_Factory(appExecutorsProvider, daoProvider, userDaoProvider,
                serviceProvider, settingsProvider,
                tokenClientProvider, authServiceProvider);
    }

    public static TermsAndConditionsRepository newInstance(AppExecutors appExecutors,
                                                           TermsAndConditionsDao dao,
                                                           UserDao userDao,
                                                           TermsAndConditionsService service,
                                                           UserSettingsProvider settingsProvider,
                                                           TokenClient tokenClient,
                                                           AuthService authService) {
        // Constructs the repository directly from resolved values, so it can be built without any
        // providers.
        return new TermsAndConditionsRepository(appExecutors, dao, userDao, service, settingsProvider, tokenClient, authService);
    }
}
