/*
 * Yields an AlertRegistry from the AlertMonitorProvider module, feeding it an AlertManager, a
 * BluetoothStatusMonitor, a BleStorage and a CalibrationService taken from four providers. Fields
 * are set once in the constructor, and get resolves them each time and rejects a null result.
 */
package app.di.providers;

import app.data.BleStorage;
import app.di.providers.AlertModule.AlertMonitorProvider;

import com.pririrex.guardian.common.android.BluetoothStatusMonitor;
import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.services.alert.AlertRegistry;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the {@link AlertRegistry} provided by {@link AlertMonitorProvider}.
 */
public final class AlertMonitorFactory implements Factory<AlertRegistry> {
  private final AlertMonitorProvider module;

  private final Provider<AlertManager> settingsProvider;

  private final Provider<BluetoothStatusMonitor> bluetoothStatusProvider;

  /**
   * Supplies the BleStorage that get passes as the third argument of provideAlertRegistry.
   */
  private final Provider<BleStorage> timeProvider;

  /**
   * Supplies the CalibrationService passed last to provideAlertRegistry.
   */
  private final Provider<CalibrationService> optionsProvider;

  public AlertMonitorFactory(
      AlertMonitorProvider module,
      Provider<AlertManager> settingsProvider,
      Provider<BluetoothStatusMonitor> bluetoothStatusProvider,
      Provider<BleStorage> timeProvider,
      Provider<CalibrationService> optionsProvider
  ) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.bluetoothStatusProvider = bluetoothStatusProvider;
    this.timeProvider = timeProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public AlertRegistry get() {
    // Arguments are resolved left to right in the module method's parameter order. All four types
    // differ, so reordering them would fail to compile rather than mix values up.
    AlertRegistry provided = module.provideAlertRegistry(settingsProvider.get(), bluetoothStatusProvider.get(), timeProvider.get(), optionsProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<AlertRegistry> create(
      AlertMonitorProvider module,
      Provider<AlertManager> settingsProvider,
      Provider<BluetoothStatusMonitor> bluetoothStatusProvider,
      Provider<BleStorage> timeProvider,
      Provider<CalibrationService> optionsProvider
  ) {
    return new AlertMonitorFactory(module, settingsProvider, bluetoothStatusProvider, timeProvider, optionsProvider);
  }
}
