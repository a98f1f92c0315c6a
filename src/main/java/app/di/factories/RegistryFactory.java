/*
 * Supplies a VirtualTimeSyncSource by handing the ApplicationStorage from its provider to the time
 * module's bindTimeSource and returning that same storage object. ClockFactory and TimerFactory
 * both take this type.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.ApplicationStorage;

import com.pririrex.guardian.common.time.VirtualTimeSyncSource;

import javax.inject.Provider;

public final class RegistryFactory implements Factory<VirtualTimeSyncSource> {

    private final AppComponent.TimeModule module;
    private final Provider<ApplicationStorage> applicationStorageProvider;

    public RegistryFactory(AppComponent.TimeModule dataModule, Provider<ApplicationStorage> storage) {
        this.module = dataModule;
        this.applicationStorageProvider = storage;
    }

    public static Factory<VirtualTimeSyncSource> create(AppComponent.TimeModule dataModule, Provider<ApplicationStorage> storage) {
        return new RegistryFactory(dataModule, storage);
    }

    @Override
    public VirtualTimeSyncSource get() {
        AppComponent.TimeModule timeModule = module;
        // Fetched once and used for both the module call and the return value, so both see one
        // instance.
        ApplicationStorage storage = applicationStorageProvider.get();
        // The module call's result is not used; the storage itself is returned as the source.
        timeModule.bindTimeSource(storage);
        Preconditions.checkNotNull(storage, "Cannot return null from a non-@Nullable @Provides method");
        // The cast succeeds only when the storage object implements VirtualTimeSyncSource;
        // otherwise it throws ClassCastException.
        return (VirtualTimeSyncSource) storage;
    }
}
