/*
 * Adapts RepositoryModule.provideStorageHandler to Dagger's Factory interface for
 * ConnectionChecker. Each get() resolves the Context and the HelperFactory
 * (DatabaseOpenHelperFactory.INSTANCE in the module) and returns a new SqlFacadeImpl built from
 * them, rejecting null.
 */
package app.di.factories;

import android.content.Context;

import app.connectivity2.ConnectionChecker;
import app.storage.HelperFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlatformFactory implements Factory<ConnectionChecker> {
  private final AppComponent.RepositoryModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the HelperFactory, resolved afresh on each get() together with the Context.
   */
  private final Provider<HelperFactory> platformProvider;

  public PlatformFactory(
      AppComponent.RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<HelperFactory> platformProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.platformProvider = platformProvider;
  }

  @Override
  public ConnectionChecker get() {
    // The Context is resolved before the HelperFactory, matching the module's parameter order.
    // Each call yields its own SqlFacadeImpl, separate from the StorageDatabase binding.
    return Preconditions.checkNotNull(module.provideStorageHandler(contextProvider.get(), platformProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionChecker> create(
      AppComponent.RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<HelperFactory> platformProvider) {
    return new PlatformFactory(module, contextProvider, platformProvider);
  }
}
