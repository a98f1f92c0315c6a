/*
 * Supplies the HelperFactory from the repository module's no-argument provideDatabaseConfig;
 * RepositoryFactory takes this type to build the StorageDatabase.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.storage.HelperFactory;

public final class SettingsFactory implements Factory<HelperFactory> {

    private final AppComponent.RepositoryModule module;

    public SettingsFactory(AppComponent.RepositoryModule cache) {
        this.module = cache;
    }

    public static Factory<HelperFactory> create(AppComponent.RepositoryModule cache) {
        return new SettingsFactory(cache);
    }

    @Override
    public HelperFactory get() {
        // Each get() calls the module again; a null result throws NullPointerException.
        HelperFactory result = module.provideDatabaseConfig();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
