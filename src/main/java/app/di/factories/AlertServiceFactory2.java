/*
 * Adapts AlertServiceModule.provideAlertService to Dagger's Factory interface for AlertStateStore.
 * Every get() resolves a SettingsDao from alertProvider and passes it to the module, which wraps
 * it in a new AlertStateCacheStore. A null result is rejected.
 */
package app.di.factories;

import app.storage.SettingsDao;

import com.pririrex.guardian.services.alert.AlertStateStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertServiceFactory2 implements Factory<AlertStateStore> {
  private final AppComponent.AlertServiceModule module;

  private final Provider<SettingsDao> alertProvider;

  public AlertServiceFactory2(
      AppComponent.AlertServiceModule module, Provider<SettingsDao> alertProvider) {
    this.module = module;
    this.alertProvider = alertProvider;
  }

  @Override
  public AlertStateStore get() {
    // The provider is resolved before the module call on every get(), so two calls yield two
    // separate AlertStateCacheStore objects. Preconditions.checkNotNull throws a
    // NullPointerException with the given message if the module returns null.
    return Preconditions.checkNotNull(module.provideAlertService(alertProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertStateStore> create(
      AppComponent.AlertServiceModule module, Provider<SettingsDao> alertProvider) {
    return new AlertServiceFactory2(module, alertProvider);
  }
}
