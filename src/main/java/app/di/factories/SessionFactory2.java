/*
 * Adapts RepositoryModule.provideRepositoryManager to Dagger's Factory interface for
 * RandomIdSource. Each get() resolves a SensorStatusDao, a StorageDatabase and a TimeSource from
 * its three providers and passes them in that order to the module, which builds a new
 * RandomIdSource; a null result is rejected.
 */
package app.di.factories;

import app.storage.RandomIdSource;
import app.storage.SensorStatusDao;
import app.storage.StorageDatabase;

import com.pririrex.guardian.common.time.TimeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionFactory2 implements Factory<RandomIdSource> {
  private final AppComponent.RepositoryModule module;

  /**
   * contextProvider supplies a SensorStatusDao, not a Context; it feeds the first argument of
   * provideRepositoryManager.
   */
  private final Provider<SensorStatusDao> contextProvider;

  private final Provider<StorageDatabase> storageProvider;

  private final Provider<TimeSource> timeProvider;

  public SessionFactory2(
      AppComponent.RepositoryModule module,
      Provider<SensorStatusDao> contextProvider,
      Provider<StorageDatabase> storageProvider,
      Provider<TimeSource> timeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public RandomIdSource get() {
    // The argument order must match provideRepositoryManager(SensorStatusDao, StorageDatabase,
    // TimeSource). All three providers are resolved on every call, so each get() yields a separate
    // RandomIdSource.
    return Preconditions.checkNotNull(module.provideRepositoryManager(contextProvider.get(), storageProvider.get(), timeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RandomIdSource> create(
      AppComponent.RepositoryModule module,
      Provider<SensorStatusDao> contextProvider,
      Provider<StorageDatabase> storageProvider,
      Provider<TimeSource> timeProvider) {
    return new SessionFactory2(module, contextProvider, storageProvider, timeProvider);
  }
}
