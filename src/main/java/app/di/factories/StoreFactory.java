/*
 * Supplies a HistoryDao by passing a Context, a StorageDatabase and a SensorStatusDao to the
 * repository module's provideRepositoryService. ConfigFactory supplies the SensorStatusDao type,
 * so this DAO depends on another DAO as well as on the database; SessionFactory3 in turn takes a
 * HistoryDao.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.storage.HistoryDao;
import app.storage.SensorStatusDao;
import app.storage.StorageDatabase;

import javax.inject.Provider;

public final class StoreFactory implements Factory<HistoryDao> {

    private final AppComponent.RepositoryModule module;
    private final Provider<Context> contextProvider;
    private final Provider<StorageDatabase> storageDatabaseProvider;
    private final Provider<SensorStatusDao> sensorStatusDaoProvider;

    /**
     * Stores the three providers without calling them.
     */
    public StoreFactory(AppComponent.RepositoryModule cache, Provider<Context> builder, Provider<StorageDatabase> sQLiteOpenHelper, Provider<SensorStatusDao> runtimeExceptionDao) {
        this.module = cache;
        this.contextProvider = builder;
        this.storageDatabaseProvider = sQLiteOpenHelper;
        this.sensorStatusDaoProvider = runtimeExceptionDao;
    }

    public static Factory<HistoryDao> create(AppComponent.RepositoryModule cache, Provider<Context> builder, Provider<StorageDatabase> sQLiteOpenHelper, Provider<SensorStatusDao> runtimeExceptionDao) {
        return new StoreFactory(cache, builder, sQLiteOpenHelper, runtimeExceptionDao);
    }

    @Override
    public HistoryDao get() {
        // Fetches Context, then StorageDatabase, then SensorStatusDao on every call; a null result
        // throws NullPointerException.
        HistoryDao result = module.provideRepositoryService(
                contextProvider.get(), storageDatabaseProvider.get(), sensorStatusDaoProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
