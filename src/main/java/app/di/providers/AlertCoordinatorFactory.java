/*
 * Builds an AlertServiceApi by resolving five dependencies (storage, battery monitor, alert
 * manager, alert registry and time source) and handing them in that order to the
 * AlertMonitorProvider module. The constructor and create only keep the providers, so nothing is
 * resolved until get runs. Each get call asks every provider again, and the module decides whether
 * the result is a new object.
 */
package app.di.providers;

import app.data.ApplicationStorage;
import app.di.providers.AlertModule.AlertMonitorProvider;

import com.pririrex.guardian.common.android.BatteryLevelMonitor;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.services.alert.AlertRegistry;
import com.pririrex.guardian.services.alert.AlertServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the {@link AlertServiceApi} provided by {@link AlertMonitorProvider}.
 */
public final class AlertCoordinatorFactory implements Factory<AlertServiceApi> {
  private final AlertMonitorProvider module;

  private final Provider<ApplicationStorage> helperProvider;

  private final Provider<BatteryLevelMonitor> monitorProvider;

  private final Provider<AlertManager> settingsProvider;

  private final Provider<AlertRegistry> alertProvider;

  private final Provider<TimeSource> timeProvider;

  public AlertCoordinatorFactory(
      AlertMonitorProvider module,
      Provider<ApplicationStorage> helperProvider,
      Provider<BatteryLevelMonitor> monitorProvider,
      Provider<AlertManager> settingsProvider,
      Provider<AlertRegistry> alertProvider,
      Provider<TimeSource> timeProvider
  ) {
    this.module = module;
    this.helperProvider = helperProvider;
    this.monitorProvider = monitorProvider;
    this.settingsProvider = settingsProvider;
    this.alertProvider = alertProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public AlertServiceApi get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order,
    // and a provider that throws stops the chain before the module is called.
    AlertServiceApi provided = module.provideAlertServiceApi(helperProvider.get(), monitorProvider.get(), settingsProvider.get(), alertProvider.get(), timeProvider.get());
    // A null from the module becomes a NullPointerException here rather than reaching the caller.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<AlertServiceApi> create(
      AlertMonitorProvider module,
      Provider<ApplicationStorage> helperProvider,
      Provider<BatteryLevelMonitor> monitorProvider,
      Provider<AlertManager> settingsProvider,
      Provider<AlertRegistry> alertProvider,
      Provider<TimeSource> timeProvider
  ) {
    return new AlertCoordinatorFactory(module, helperProvider, monitorProvider, settingsProvider, alertProvider, timeProvider);
  }
}
