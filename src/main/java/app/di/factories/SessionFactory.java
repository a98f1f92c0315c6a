package app.di.factories;

import app.data.AlertSettings;
import app.data.AlertThresholds;

import com.pririrex.guardian.common.time.TimeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import e.a.a_2;

/**
 * repositoryProvider supplies AlertSettings, not a repository.
 */
public final class SessionFactory implements Factory<AlertThresholds> {
  private final AppComponent.RepositoryModule module;
  private final a_2<AlertSettings> repositoryProvider;
  private final a_2<TimeSource> timeProvider;

  public SessionFactory(AppComponent.RepositoryModule module, a_2<AlertSettings> repositoryProvider, a_2<TimeSource> timeProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.timeProvider = timeProvider;
  }

  public static Factory<AlertThresholds> create(AppComponent.RepositoryModule module,
                                            a_2<AlertSettings> repositoryProvider, a_2<TimeSource> timeProvider) {
    return new SessionFactory(module, repositoryProvider, timeProvider);
  }

  /**
   * Resolves the settings, then the time source, on every get(). A null result throws a
   * NullPointerException.
   */
  @Override
  public AlertThresholds get() {
    return Preconditions.checkNotNull(module.provideSessionSource(repositoryProvider.get(), timeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
