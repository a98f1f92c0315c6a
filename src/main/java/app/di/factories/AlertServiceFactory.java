/*
 * Supplies the alert-service AlertHistoryRepository by passing the app.storage
 * AlertHistoryRepository from databaseProvider into RepositoryModule.provideAlertRule. The two
 * types share a simple name: the storage one is the input and the imported one is the output. Each
 * get() resolves the provider and calls the module again, so nothing is cached here. A null module
 * result throws NullPointerException with the fixed message.
 */
package app.di.factories;


import com.pririrex.guardian.services.alert.AlertHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertServiceFactory implements Factory<AlertHistoryRepository> {
  private final AppComponent.RepositoryModule module;
  private final Provider<app.storage.AlertHistoryRepository> databaseProvider;

  public AlertServiceFactory(AppComponent.RepositoryModule module, Provider<app.storage.AlertHistoryRepository> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static Factory<AlertHistoryRepository> create(AppComponent.RepositoryModule module, Provider<app.storage.AlertHistoryRepository> databaseProvider) {
    return new AlertServiceFactory(module, databaseProvider);
  }

  @Override
  public AlertHistoryRepository get() {
    return Preconditions.checkNotNull(module.provideAlertRule(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
