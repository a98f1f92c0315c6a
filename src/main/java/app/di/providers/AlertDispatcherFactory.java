/*
 * Supplies an UnSnoozeReceiver built by the AlertHistoryProvider module from an AlertServiceApi,
 * which is fetched from its provider only when get is called.
 */
package app.di.providers;

import app.di.providers.AlertModule.AlertHistoryProvider;

import com.pririrex.guardian.services.alert.AlertServiceApi;
import com.pririrex.guardian.services.alert.UnSnoozeReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the {@link UnSnoozeReceiver} provided by {@link AlertHistoryProvider}.
 */
public final class AlertDispatcherFactory implements Factory<UnSnoozeReceiver> {
  private final AlertHistoryProvider module;

  private final Provider<AlertServiceApi> alertProvider;

  public AlertDispatcherFactory(
      AlertHistoryProvider module,
      Provider<AlertServiceApi> alertProvider
  ) {
    this.module = module;
    this.alertProvider = alertProvider;
  }

  @Override
  public UnSnoozeReceiver get() {
    // The AlertServiceApi provider is queried once per get call, so whether two receivers share
    // one service depends on how that provider is scoped, not on this factory.
    UnSnoozeReceiver provided = module.provideUnSnoozeReceiver(alertProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<UnSnoozeReceiver> create(
      AlertHistoryProvider module,
      Provider<AlertServiceApi> alertProvider
  ) {
    return new AlertDispatcherFactory(module, alertProvider);
  }
}
