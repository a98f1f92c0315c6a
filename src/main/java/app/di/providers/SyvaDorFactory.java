/*
 * Dagger Factory that assembles a GM3MessageSource from a snapshot generator and a periodic
 * generator. On each get() it resolves both from their providers and passes them to
 * SyvaDorServiceProvider.provideGm3MessageSource. That method is protected, and this class reaches
 * it because both are in the same package.
 */
package app.di.providers;

import app.client.core.cloud.syvador.GM3MessageSource;
import app.syvador.snapshot.GM3PeriodicGenerator;
import app.syvador.snapshot.GM3SnapshotGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyvaDorFactory implements Factory<GM3MessageSource> {
  private final SyvaDorModule.SyvaDorServiceProvider module;

  private final Provider<GM3SnapshotGenerator> snapshotGeneratorProvider;

  private final Provider<GM3PeriodicGenerator> periodicGeneratorProvider;

  public SyvaDorFactory(
      SyvaDorModule.SyvaDorServiceProvider module,
      Provider<GM3SnapshotGenerator> snapshotGeneratorProvider,
      Provider<GM3PeriodicGenerator> periodicGeneratorProvider) {
    this.module = module;
    this.snapshotGeneratorProvider = snapshotGeneratorProvider;
    this.periodicGeneratorProvider = periodicGeneratorProvider;
  }

  @Override
  public GM3MessageSource get() {
    // The snapshot generator is fetched before the periodic one. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGm3MessageSource(snapshotGeneratorProvider.get(), periodicGeneratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GM3MessageSource> create(
      SyvaDorModule.SyvaDorServiceProvider module,
      Provider<GM3SnapshotGenerator> snapshotGeneratorProvider,
      Provider<GM3PeriodicGenerator> periodicGeneratorProvider) {
    return new SyvaDorFactory(module, snapshotGeneratorProvider, periodicGeneratorProvider);
  }
}
