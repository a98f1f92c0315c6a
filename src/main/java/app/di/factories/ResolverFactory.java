/*
 * Supplies AlertSettings by passing a SettingsDao to the device status module's
 * provideSensorState; ManagerFactory supplies the SettingsDao type. Nothing is fetched at
 * construction.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.storage.SettingsDao;
import app.data.AlertSettings;

import javax.inject.Provider;

public final class ResolverFactory implements Factory<AlertSettings> {

    private final AppComponent.DeviceStatusModule module;
    private final Provider<SettingsDao> settingsDaoProvider;

    /**
     * Only stores the SettingsDao provider, without calling it.
     */
    public ResolverFactory(AppComponent.DeviceStatusModule dataModule, Provider<SettingsDao> dataManager) {
        this.module = dataModule;
        this.settingsDaoProvider = dataManager;
    }

    public static Factory<AlertSettings> create(AppComponent.DeviceStatusModule dataModule, Provider<SettingsDao> dataManager) {
        return new ResolverFactory(dataModule, dataManager);
    }

    @Override
    public AlertSettings get() {
        // The DAO is fetched on every call; a null result throws NullPointerException at
        // checkNotNull.
        AlertSettings result = module.provideSensorState(
                settingsDaoProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
