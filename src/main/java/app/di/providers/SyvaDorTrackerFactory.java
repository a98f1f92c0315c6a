/*
 * Dagger Factory for GM3MessageFactory. The factory comes from the SyvaDorControllerProvider
 * module, not the service provider the other SyvaDor factories use. It keeps five providers and
 * resolves all of them on every get(), so this class reuses nothing from a previous call. The
 * module method is protected and is reachable because both types live in app.di.providers.
 */
package app.di.providers;

import app.client.core.cloud.syvador.GM3MessageFactory;
import app.syvador.snapshot.TraceDataEncoder;
import app.cache.store.TraceDataStore;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;

import com.pririrex.guardian.common.time.TimeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies GM3MessageFactory from SyvaDorControllerProvider. Its inputs are trace data, SyvaDor
 * storage, application storage, the trace encoder and the time source.
 */
public final class SyvaDorTrackerFactory implements Factory<GM3MessageFactory> {
  private final SyvaDorModule.SyvaDorControllerProvider module;

  private final Provider<TraceDataStore> traceDataStoreProvider;

  private final Provider<SyvaDorStorage> syvaDorStorageProvider;

  private final Provider<ApplicationStorage> applicationStorageProvider;

  private final Provider<TraceDataEncoder> traceDataEncoderProvider;

  /**
   * The same TimeSource type also feeds both GM3 generators. Whether they and this message factory
   * see one instance depends on the scope of the provider passed in.
   */
  private final Provider<TimeSource> timeSourceProvider;

  public SyvaDorTrackerFactory(
      SyvaDorModule.SyvaDorControllerProvider module,
      Provider<TraceDataStore> traceDataStoreProvider,
      Provider<SyvaDorStorage> syvaDorStorageProvider,
      Provider<ApplicationStorage> applicationStorageProvider,
      Provider<TraceDataEncoder> traceDataEncoderProvider,
      Provider<TimeSource> timeSourceProvider) {
    this.module = module;
    this.traceDataStoreProvider = traceDataStoreProvider;
    this.syvaDorStorageProvider = syvaDorStorageProvider;
    this.applicationStorageProvider = applicationStorageProvider;
    this.traceDataEncoderProvider = traceDataEncoderProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public GM3MessageFactory get() {
    // The providers are read in the module's parameter order: trace store, SyvaDor storage,
    // application storage, encoder, time. A null factory throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideGm3MessageFactory(
            traceDataStoreProvider.get(),
            syvaDorStorageProvider.get(),
            applicationStorageProvider.get(),
            traceDataEncoderProvider.get(),
            timeSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GM3MessageFactory> create(
      SyvaDorModule.SyvaDorControllerProvider module,
      Provider<TraceDataStore> traceDataStoreProvider,
      Provider<SyvaDorStorage> syvaDorStorageProvider,
      Provider<ApplicationStorage> applicationStorageProvider,
      Provider<TraceDataEncoder> traceDataEncoderProvider,
      Provider<TimeSource> timeSourceProvider) {
    // create only forwards to the constructor, giving callers a static entry point with the same
    // argument order.
    return new SyvaDorTrackerFactory(
        module, traceDataStoreProvider, syvaDorStorageProvider, applicationStorageProvider, traceDataEncoderProvider, timeSourceProvider);
  }
}
