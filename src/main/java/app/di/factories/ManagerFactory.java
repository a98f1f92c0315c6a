/*
 * Supplies a SettingsDao by passing a Context and a StorageDatabase to the repository module's
 * provideDataManager. ResolverFactory turns a SettingsDao into AlertSettings, so AlertSettings
 * depends on this DAO.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.storage.SettingsDao;
import app.storage.StorageDatabase;

import javax.inject.Provider;

public final class ManagerFactory implements Factory<SettingsDao> {

    private final AppComponent.RepositoryModule module;
    private final Provider<Context> contextProvider;
    private final Provider<StorageDatabase> storageDatabaseProvider;

    /**
     * Keeps both providers unresolved until get() is called.
     */
    public ManagerFactory(AppComponent.RepositoryModule cache, Provider<Context> builder, Provider<StorageDatabase> sQLiteOpenHelper) {
        this.module = cache;
        this.contextProvider = builder;
        this.storageDatabaseProvider = sQLiteOpenHelper;
    }

    public static Factory<SettingsDao> create(AppComponent.RepositoryModule cache, Provider<Context> builder, Provider<StorageDatabase> sQLiteOpenHelper) {
        return new ManagerFactory(cache, builder, sQLiteOpenHelper);
    }

    @Override
    public SettingsDao get() {
        // Context is fetched before StorageDatabase on each call; a null result throws
        // NullPointerException.
        SettingsDao result = module.provideDataManager(
                contextProvider.get(), storageDatabaseProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
