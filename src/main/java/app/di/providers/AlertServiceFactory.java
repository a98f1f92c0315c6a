/*
 * Dagger Factory for AlertHistoryReactor. It keeps four dependency providers, resolves them on
 * each get() and passes them to AlertProvider.provideAlertHistoryReactor. The static create method
 * and the constructor take the same arguments in the same order, so callers can use either.
 */
package app.di.providers;

import app.data.AlertSettings;
import app.data.GstStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.AlertHistoryRepository;
import com.pririrex.guardian.services.alert.reactor.AlertHistoryReactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertServiceFactory implements Factory<AlertHistoryReactor> {
  private final AlertModule.AlertProvider module;

  private final Provider<AlertHistoryRepository> alertHistoryRepositoryProvider;

  private final Provider<AlertSettings> alertSettingsProvider;

  private final Provider<GstStorage> gstStorageProvider;

  private final Provider<TimeSource> timeSourceProvider;

  public AlertServiceFactory(
      AlertModule.AlertProvider module,
      Provider<AlertHistoryRepository> alertHistoryRepositoryProvider,
      Provider<AlertSettings> alertSettingsProvider,
      Provider<GstStorage> gstStorageProvider,
      Provider<TimeSource> timeSourceProvider) {
    this.module = module;
    this.alertHistoryRepositoryProvider = alertHistoryRepositoryProvider;
    this.alertSettingsProvider = alertSettingsProvider;
    this.gstStorageProvider = gstStorageProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public AlertHistoryReactor get() {
    // The providers are read in the module method's parameter order: history repository, settings,
    // GST storage, time source. All four types differ, so a swapped argument fails to compile
    // instead of passing the wrong object. A null reactor throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideAlertHistoryReactor(
            alertHistoryRepositoryProvider.get(),
            alertSettingsProvider.get(),
            gstStorageProvider.get(),
            timeSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertHistoryReactor> create(
      AlertModule.AlertProvider module,
      Provider<AlertHistoryRepository> alertHistoryRepositoryProvider,
      Provider<AlertSettings> alertSettingsProvider,
      Provider<GstStorage> gstStorageProvider,
      Provider<TimeSource> timeSourceProvider) {
    return new AlertServiceFactory(
        module, alertHistoryRepositoryProvider, alertSettingsProvider, gstStorageProvider, timeSourceProvider);
  }
}
