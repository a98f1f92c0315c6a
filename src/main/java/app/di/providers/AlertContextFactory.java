package app.di.providers;

import android.content.Context;

import com.pririrex.guardian.services.alert.AlertServiceApi;
import com.pririrex.guardian.services.alert.reactor.AlertBroadcastReactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import e.a.a_2;

/**
 * Supplies the AlertBroadcastReactorFactory. Context and service API are read once per get() and
 * captured by the returned factory.
 */
public final class AlertContextFactory implements Factory<AlertBroadcastReactor.AlertBroadcastReactorFactory> {
  private final AlertModule.AlertProvider module;

  private final a_2<Context> contextProvider;

  private final a_2<AlertServiceApi> alertServiceApiProvider;

  public AlertContextFactory(
      AlertModule.AlertProvider module,
      a_2<Context> contextProvider,
      a_2<AlertServiceApi> alertServiceApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.alertServiceApiProvider = alertServiceApiProvider;
  }

  @Override
  public AlertBroadcastReactor.AlertBroadcastReactorFactory get() {
    // The context is fetched before the service API. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAlertBroadcastReactorFactory(contextProvider.get(), alertServiceApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertBroadcastReactor.AlertBroadcastReactorFactory> create(
      AlertModule.AlertProvider module,
      a_2<Context> contextProvider,
      a_2<AlertServiceApi> alertServiceApiProvider) {
    return new AlertContextFactory(module, contextProvider, alertServiceApiProvider);
  }
}
