/*
 * Builds SpaceRepository instances for Dagger from five providers. get() takes one value from each
 * provider and passes them to newInstance in constructor order, so each call constructs a new
 * repository. Whether the dependencies are shared between calls depends on how the providers are
 * scoped.
 */
package io.parking.core.data.space;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.parking.core.data.AppExecutors;
import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.query.QueryDao;

public final class SpaceRepository_Factory implements Factory<SpaceRepository> {
    private final Provider<AppExecutors> appExecutorsProvider;

    private final Provider<SpaceDao> daoProvider;

    private final Provider<SpaceService> serviceProvider;

    private final Provider<QueryDao> queryDaoProvider;

    private final Provider<ParkingDb> dbProvider;

    public SpaceRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
                                   Provider<SpaceDao> daoProvider, Provider<SpaceService> serviceProvider,
                                   Provider<QueryDao> queryDaoProvider, Provider<ParkingDb> dbProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.daoProvider = daoProvider;
        this.serviceProvider = serviceProvider;
        this.queryDaoProvider = queryDaoProvider;
        this.dbProvider = dbProvider;
    }

    @Override
    public SpaceRepository get() {
        // The providers are read only here, at get() time, and not when the factory is built.
        return newInstance(appExecutorsProvider.get(), daoProvider.get(), serviceProvider.get(), queryDaoProvider.get(), dbProvider.get());
    }

    /**
     * Only stores the providers; no dependency is resolved until get() is called.
     */
    public static SpaceRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
                                                 Provider<SpaceDao> daoProvider, Provider<SpaceService> serviceProvider,
                                                 Provider<QueryDao> queryDaoProvider, Provider<ParkingDb> dbProvider) {
        return new SpaceRepository_Factory(appExecutorsProvider, daoProvider, serviceProvider, queryDaoProvider, dbProvider);
    }

    /**
     * Lets callers build the repository from ready values, without any providers.
     */
    public static SpaceRepository newInstance(AppExecutors appExecutors, SpaceDao dao,
                                              SpaceService service, QueryDao queryDao, ParkingDb db) {
        return new SpaceRepository(appExecutors, dao, service, queryDao, db);
    }
}
