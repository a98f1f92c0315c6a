/*
 * Supplies a SensorStatusDao by passing a Context and a StorageDatabase to the repository module's
 * provideQueue. StoreFactory takes a SensorStatusDao provider, so this DAO is one of the inputs to
 * the HistoryDao.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.storage.SensorStatusDao;
import app.storage.StorageDatabase;

import javax.inject.Provider;

public final class ConfigFactory implements Factory<SensorStatusDao> {

    private final AppComponent.RepositoryModule module;
    private final Provider<Context> contextProvider;
    private final Provider<StorageDatabase> storageDatabaseProvider;

    /**
     * Keeps the providers without calling them, so no database work happens at construction.
     */
    public ConfigFactory(AppComponent.RepositoryModule cache, Provider<Context> builder, Provider<StorageDatabase> sQLiteOpenHelper) {
        this.module = cache;
        this.contextProvider = builder;
        this.storageDatabaseProvider = sQLiteOpenHelper;
    }

    public static Factory<SensorStatusDao> create(AppComponent.RepositoryModule cache, Provider<Context> builder, Provider<StorageDatabase> sQLiteOpenHelper) {
        return new ConfigFactory(cache, builder, sQLiteOpenHelper);
    }

    @Override
    public SensorStatusDao get() {
        // Context is fetched first, then StorageDatabase, on every call; a null result throws
        // NullPointerException.
        SensorStatusDao result = module.provideQueue(
                contextProvider.get(), storageDatabaseProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
