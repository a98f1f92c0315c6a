/*
 * Dagger Factory that produces a GM3PeriodicGenerator from the SyvaDorServiceProvider module and
 * six providers. Each get() resolves the providers in the module method's parameter order and
 * calls provideGm3PeriodicGenerator. That method, not this class, reorders the two repositories
 * for the generator's constructor. No result is kept, so each get() yields a new generator, while
 * whether the inputs are shared depends on how their providers are scoped.
 */
package app.di.providers;

import app.syvador.snapshot.GM3PeriodicGenerator;
import app.cache.store.RecordRepository;
import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.GstStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.AlertHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyvaDorPrimaryFactory implements Factory<GM3PeriodicGenerator> {
  private final SyvaDorModule.SyvaDorServiceProvider module;

  /**
   * The record and history repositories are distinct types, so swapping these two providers fails
   * to compile rather than silently mixing them up.
   */
  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<AlertHistoryRepository> alertHistoryRepositoryProvider;

  private final Provider<AlertSettings> alertSettingsProvider;

  private final Provider<GstStorage> gstStorageProvider;

  private final Provider<ApplicationStorage> applicationStorageProvider;

  private final Provider<TimeSource> timeSourceProvider;

  public SyvaDorPrimaryFactory(
      SyvaDorModule.SyvaDorServiceProvider module,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<AlertHistoryRepository> alertHistoryRepositoryProvider,
      Provider<AlertSettings> alertSettingsProvider,
      Provider<GstStorage> gstStorageProvider,
      Provider<ApplicationStorage> applicationStorageProvider,
      Provider<TimeSource> timeSourceProvider) {
    this.module = module;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.alertHistoryRepositoryProvider = alertHistoryRepositoryProvider;
    this.alertSettingsProvider = alertSettingsProvider;
    this.gstStorageProvider = gstStorageProvider;
    this.applicationStorageProvider = applicationStorageProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public GM3PeriodicGenerator get() {
    // The record repository goes first here to match provideGm3PeriodicGenerator's signature; the
    // module then moves the history repository to the front. A null generator throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGm3PeriodicGenerator(
            recordRepositoryProvider.get(),
            alertHistoryRepositoryProvider.get(),
            alertSettingsProvider.get(),
            gstStorageProvider.get(),
            applicationStorageProvider.get(),
            timeSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GM3PeriodicGenerator> create(
      SyvaDorModule.SyvaDorServiceProvider module,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<AlertHistoryRepository> alertHistoryRepositoryProvider,
      Provider<AlertSettings> alertSettingsProvider,
      Provider<GstStorage> gstStorageProvider,
      Provider<ApplicationStorage> applicationStorageProvider,
      Provider<TimeSource> timeSourceProvider) {
    return new SyvaDorPrimaryFactory(
        module, recordRepositoryProvider, alertHistoryRepositoryProvider, alertSettingsProvider, gstStorageProvider, applicationStorageProvider, timeSourceProvider);
  }
}
