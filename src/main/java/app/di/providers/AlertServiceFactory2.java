/*
 * Assembles a StatusMessageReactor from a StatusMessageHandler, a SensorStore and a TimeSource
 * through the AlertProvider module. Its StatusMessageHandler input is the same type that
 * AlertActivityHelperFactory produces.
 */
package app.di.providers;

import app.di.providers.AlertModule.AlertProvider;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.reactor.StatusMessageReactor;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessageHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the {@link StatusMessageReactor} provided by {@link AlertProvider}.
 */
public final class AlertServiceFactory2 implements Factory<StatusMessageReactor> {
  private final AlertProvider module;

  private final Provider<StatusMessageHandler> activityProvider;

  private final Provider<SensorStore> bluetoothProvider;

  private final Provider<TimeSource> timeProvider;

  public AlertServiceFactory2(
      AlertProvider module,
      Provider<StatusMessageHandler> activityProvider,
      Provider<SensorStore> bluetoothProvider,
      Provider<TimeSource> timeProvider
  ) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.bluetoothProvider = bluetoothProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public StatusMessageReactor get() {
    // Each get call queries all three providers once, in the order handler, sensor store, time
    // source, then passes the results straight to the module.
    StatusMessageReactor provided = module.provideStatusMessageReactor(activityProvider.get(), bluetoothProvider.get(), timeProvider.get());
    // A null from provideStatusMessageReactor is turned into a NullPointerException carrying this
    // message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<StatusMessageReactor> create(
      AlertProvider module,
      Provider<StatusMessageHandler> activityProvider,
      Provider<SensorStore> bluetoothProvider,
      Provider<TimeSource> timeProvider
  ) {
    return new AlertServiceFactory2(module, activityProvider, bluetoothProvider, timeProvider);
  }
}
