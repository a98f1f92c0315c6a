/*
 * Produces the storage-layer AlertHistoryRepository by calling
 * RepositoryModule.provideRepositoryClient with a Context and a StorageDatabase. Both providers
 * are resolved inside get(), the context first and then the database, and the module is invoked
 * afresh each time. A null result is turned into NullPointerException with the fixed message.
 */
package app.di.factories;

import android.content.Context;

import app.storage.AlertHistoryRepository;
import app.storage.StorageDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<AlertHistoryRepository> {
  private final AppComponent.RepositoryModule module;
  private final Provider<Context> contextProvider;
  private final Provider<StorageDatabase> helperProvider;

  public DatabaseFactory(AppComponent.RepositoryModule module, Provider<Context> contextProvider, Provider<StorageDatabase> helperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
  }

  public static Factory<AlertHistoryRepository> create(AppComponent.RepositoryModule module, Provider<Context> contextProvider, Provider<StorageDatabase> helperProvider) {
    return new DatabaseFactory(module, contextProvider, helperProvider);
  }

  @Override
  public AlertHistoryRepository get() {
    return Preconditions.checkNotNull(module.provideRepositoryClient(contextProvider.get(), helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
