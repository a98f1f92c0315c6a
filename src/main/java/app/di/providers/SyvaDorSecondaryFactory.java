/*
 * Dagger Factory whose output type is what SyvaDorFactory asks its snapshot-generator provider
 * for. Its get() resolves eight providers and passes their values to
 * SyvaDorServiceProvider.provideGm3SnapshotGenerator. It keeps no result between calls. The
 * constructor and create take the same nine arguments in the same order.
 */
package app.di.providers;

import app.syvador.snapshot.GM3SnapshotGenerator;
import app.cache.store.RecordRepository;
import app.cache.store.TraceDataStore;
import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GstStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.AlertHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies GM3SnapshotGenerator from eight dependencies: the six the periodic generator uses, plus
 * SyvaDor storage and the trace data store.
 */
public final class SyvaDorSecondaryFactory implements Factory<GM3SnapshotGenerator> {
  private final SyvaDorModule.SyvaDorServiceProvider module;

  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<AlertHistoryRepository> alertHistoryRepositoryProvider;

  private final Provider<AlertSettings> alertSettingsProvider;

  private final Provider<GstStorage> gstStorageProvider;

  private final Provider<ApplicationStorage> applicationStorageProvider;

  /**
   * SyvaDor storage and the trace data store are the two inputs beyond those SyvaDorPrimaryFactory
   * takes. They sit between application storage and time in every argument list here.
   */
  private final Provider<SyvaDorStorage> syvaDorStorageProvider;

  private final Provider<TraceDataStore> traceDataStoreProvider;

  private final Provider<TimeSource> timeSourceProvider;

  public SyvaDorSecondaryFactory(
      SyvaDorModule.SyvaDorServiceProvider module,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<AlertHistoryRepository> alertHistoryRepositoryProvider,
      Provider<AlertSettings> alertSettingsProvider,
      Provider<GstStorage> gstStorageProvider,
      Provider<ApplicationStorage> applicationStorageProvider,
      Provider<SyvaDorStorage> syvaDorStorageProvider,
      Provider<TraceDataStore> traceDataStoreProvider,
      Provider<TimeSource> timeSourceProvider) {
    this.module = module;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.alertHistoryRepositoryProvider = alertHistoryRepositoryProvider;
    this.alertSettingsProvider = alertSettingsProvider;
    this.gstStorageProvider = gstStorageProvider;
    this.applicationStorageProvider = applicationStorageProvider;
    this.syvaDorStorageProvider = syvaDorStorageProvider;
    this.traceDataStoreProvider = traceDataStoreProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public GM3SnapshotGenerator get() {
    // Values are fetched left to right in the module method's parameter order: record repository,
    // history repository, settings, GST storage, application storage, SyvaDor storage, trace
    // store, time. The module then moves the history repository to the front for the constructor.
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGm3SnapshotGenerator(
            recordRepositoryProvider.get(),
            alertHistoryRepositoryProvider.get(),
            alertSettingsProvider.get(),
            gstStorageProvider.get(),
            applicationStorageProvider.get(),
            syvaDorStorageProvider.get(),
            traceDataStoreProvider.get(),
            timeSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GM3SnapshotGenerator> create(
      SyvaDorModule.SyvaDorServiceProvider module,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<AlertHistoryRepository> alertHistoryRepositoryProvider,
      Provider<AlertSettings> alertSettingsProvider,
      Provider<GstStorage> gstStorageProvider,
      Provider<ApplicationStorage> applicationStorageProvider,
      Provider<SyvaDorStorage> syvaDorStorageProvider,
      Provider<TraceDataStore> traceDataStoreProvider,
      Provider<TimeSource> timeSourceProvider) {
    // create only forwards to the constructor, so both entry points build equivalent factories.
    return new SyvaDorSecondaryFactory(
        module,
        recordRepositoryProvider,
        alertHistoryRepositoryProvider,
        alertSettingsProvider,
        gstStorageProvider,
        applicationStorageProvider,
        syvaDorStorageProvider,
        traceDataStoreProvider,
        timeSourceProvider);
  }
}
