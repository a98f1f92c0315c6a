/*
 * Dagger Factory for AlertListReactor. On each get() it asks the API provider for an
 * AlertServiceApi and passes it to AlertProvider.provideAlertListReactor, which wraps it in a new
 * reactor.
 */
package app.di.providers;

import com.pririrex.guardian.services.alert.AlertServiceApi;
import com.pririrex.guardian.services.alert.reactor.AlertListReactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertHelperFactory implements Factory<AlertListReactor> {
  private final AlertModule.AlertProvider module;

  private final Provider<AlertServiceApi> alertServiceApiProvider;

  public AlertHelperFactory(
      AlertModule.AlertProvider module, Provider<AlertServiceApi> alertServiceApiProvider) {
    this.module = module;
    this.alertServiceApiProvider = alertServiceApiProvider;
  }

  @Override
  public AlertListReactor get() {
    // checkNotNull turns a null from the module into a NullPointerException carrying this message,
    // so callers never receive null.
    return Preconditions.checkNotNull(
        module.provideAlertListReactor(alertServiceApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertListReactor> create(
      AlertModule.AlertProvider module, Provider<AlertServiceApi> alertServiceApiProvider) {
    return new AlertHelperFactory(module, alertServiceApiProvider);
  }
}
