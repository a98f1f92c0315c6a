package app.di.factories;

import app.storage.RepositoryClient;

import com.pririrex.guardian.services.alert.AlertHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import e.a.a_2;

public final class AlertServiceFactory implements Factory<AlertHistoryRepository> {
  private final AppComponent.RepositoryModule module;
  private final a_2<RepositoryClient> databaseProvider;

  public AlertServiceFactory(AppComponent.RepositoryModule module, a_2<RepositoryClient> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static Factory<AlertHistoryRepository> create(AppComponent.RepositoryModule module, a_2<RepositoryClient> databaseProvider) {
    return new AlertServiceFactory(module, databaseProvider);
  }

  /**
   * Resolves the client on every get() and passes it to provideAlertRule. A null repository throws
   * a NullPointerException.
   */
  @Override
  public AlertHistoryRepository get() {
    return Preconditions.checkNotNull(module.provideAlertRule(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
