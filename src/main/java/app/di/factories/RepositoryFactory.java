/*
 * Supplies the StorageDatabase by passing a Context and a HelperFactory to the repository module's
 * provideDatabase. SettingsFactory supplies the HelperFactory type, and CacheStoreFactory,
 * ConfigFactory, ManagerFactory, StateFactory and StoreFactory each take a StorageDatabase
 * provider.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.storage.StorageDatabase;
import app.storage.HelperFactory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<StorageDatabase> {

    private final AppComponent.RepositoryModule module;
    private final Provider<Context> contextProvider;
    private final Provider<HelperFactory> helperFactoryProvider;

    public RepositoryFactory(AppComponent.RepositoryModule cache, Provider<Context> builder, Provider<HelperFactory> factory) {
        this.module = cache;
        this.contextProvider = builder;
        this.helperFactoryProvider = factory;
    }

    public static Factory<StorageDatabase> create(AppComponent.RepositoryModule cache, Provider<Context> builder, Provider<HelperFactory> factory) {
        return new RepositoryFactory(cache, builder, factory);
    }

    @Override
    public StorageDatabase get() {
        // Context is fetched before the HelperFactory on each call; a null database throws
        // NullPointerException.
        StorageDatabase result = module.provideDatabase(
                contextProvider.get(), helperFactoryProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
