/*
 * Adapts AlertProvider's broadcast-reactor method to the Dagger Factory contract. It holds the
 * module and the two dependency providers that method needs. Each get() pulls a Context and an
 * AlertServiceApi and passes them to provideAlertBroadcastReactorFactory. It returns that method's
 * result, which is itself a factory rather than a reactor.
 */
package app.di.providers;

import android.content.Context;

import com.pririrex.guardian.services.alert.AlertServiceApi;
import com.pririrex.guardian.services.alert.reactor.AlertBroadcastReactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertContextFactory implements Factory<AlertBroadcastReactor.AlertBroadcastReactorFactory> {
  private final AlertModule.AlertProvider module;

  private final Provider<Context> contextProvider;

  private final Provider<AlertServiceApi> alertServiceApiProvider;

  public AlertContextFactory(
      AlertModule.AlertProvider module,
      Provider<Context> contextProvider,
      Provider<AlertServiceApi> alertServiceApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.alertServiceApiProvider = alertServiceApiProvider;
  }

  @Override
  public AlertBroadcastReactor.AlertBroadcastReactorFactory get() {
    // Both providers are read on each call, not in the constructor, so the returned factory
    // captures whatever context and API they yield at that moment. A null from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAlertBroadcastReactorFactory(contextProvider.get(), alertServiceApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertBroadcastReactor.AlertBroadcastReactorFactory> create(
      AlertModule.AlertProvider module,
      Provider<Context> contextProvider,
      Provider<AlertServiceApi> alertServiceApiProvider) {
    return new AlertContextFactory(module, contextProvider, alertServiceApiProvider);
  }
}
