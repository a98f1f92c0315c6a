/*
 * Supplies a TraceDataStore by passing a TraceDataDao to the repository module's
 * provideSyncHelper. StateFactory supplies the TraceDataDao type, so the store sits one step above
 * that DAO.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.storage.TraceDataDao;
import app.cache.store.TraceDataStore;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<TraceDataStore> {

    private final AppComponent.RepositoryModule module;
    private final Provider<TraceDataDao> traceDataDaoProvider;

    public ControllerFactory(AppComponent.RepositoryModule dataModule, Provider<TraceDataDao> cache) {
        this.module = dataModule;
        this.traceDataDaoProvider = cache;
    }

    public static Factory<TraceDataStore> create(AppComponent.RepositoryModule dataModule, Provider<TraceDataDao> cache) {
        return new ControllerFactory(dataModule, cache);
    }

    @Override
    public TraceDataStore get() {
        // The DAO is taken from its provider on every call; a null result throws
        // NullPointerException at checkNotNull.
        TraceDataStore result = module.provideSyncHelper(
                traceDataDaoProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
