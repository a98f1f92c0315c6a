/*
 * Supplies a TraceDataDao by passing a Context and a StorageDatabase to the repository module's
 * provideCache. ControllerFactory takes a TraceDataDao provider, so its store is built on this
 * DAO.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.storage.StorageDatabase;
import app.storage.TraceDataDao;

import javax.inject.Provider;

public final class StateFactory implements Factory<TraceDataDao> {

    private final AppComponent.RepositoryModule module;
    private final Provider<Context> contextProvider;
    private final Provider<StorageDatabase> storageDatabaseProvider;

    /**
     * Keeps both providers without calling them, so the database is not touched at construction.
     */
    public StateFactory(AppComponent.RepositoryModule cache, Provider<Context> builder, Provider<StorageDatabase> sQLiteOpenHelper) {
        this.module = cache;
        this.contextProvider = builder;
        this.storageDatabaseProvider = sQLiteOpenHelper;
    }

    public static Factory<TraceDataDao> create(AppComponent.RepositoryModule cache, Provider<Context> builder, Provider<StorageDatabase> sQLiteOpenHelper) {
        return new StateFactory(cache, builder, sQLiteOpenHelper);
    }

    @Override
    public TraceDataDao get() {
        // Context is fetched before StorageDatabase on every call; a null result throws
        // NullPointerException.
        TraceDataDao result = module.provideCache(
                contextProvider.get(), storageDatabaseProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
