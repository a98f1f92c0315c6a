/*
 * Builds a SensorStore by handing the SettingsDao from monitorProvider to
 * BluetoothServiceModule.provideBluetoothService. The constructor and create only store the module
 * and the provider. The DAO is fetched and the module is called on every get(), so repeated calls
 * return whatever the module returns each time.
 */
package app.di.factories;

import com.pririrex.guardian.services.bluetooth.store.SensorStore;

import app.storage.SettingsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluetoothServiceFactory implements Factory<SensorStore> {
  private final AppComponent.BluetoothServiceModule module;
  private final Provider<SettingsDao> monitorProvider;

  public BluetoothServiceFactory(AppComponent.BluetoothServiceModule module,
                                     Provider<SettingsDao> monitorProvider) {
    this.module = module;
    this.monitorProvider = monitorProvider;
  }

  public static Factory<SensorStore> create(AppComponent.BluetoothServiceModule module,
                                            Provider<SettingsDao> monitorProvider) {
    return new BluetoothServiceFactory(module, monitorProvider);
  }

  @Override
  public SensorStore get() {
    // Preconditions.checkNotNull throws NullPointerException carrying the message if the module
    // returns null.
    return Preconditions.checkNotNull(module.provideBluetoothService(monitorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
