/*
 * Provides AlertThresholds by passing AlertSettings and a TimeSource to
 * RepositoryModule.provideSessionSource. On every get() the settings are resolved before the time
 * source, and the module is invoked each time rather than its result being kept. A null module
 * result throws NullPointerException carrying the fixed message.
 */
package app.di.factories;

import app.data.AlertSettings;
import app.data.AlertThresholds;

import com.pririrex.guardian.common.time.TimeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionFactory implements Factory<AlertThresholds> {
  private final AppComponent.RepositoryModule module;
  private final Provider<AlertSettings> repositoryProvider;
  private final Provider<TimeSource> timeProvider;

  public SessionFactory(AppComponent.RepositoryModule module, Provider<AlertSettings> repositoryProvider, Provider<TimeSource> timeProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.timeProvider = timeProvider;
  }

  public static Factory<AlertThresholds> create(AppComponent.RepositoryModule module,
                                            Provider<AlertSettings> repositoryProvider, Provider<TimeSource> timeProvider) {
    return new SessionFactory(module, repositoryProvider, timeProvider);
  }

  @Override
  public AlertThresholds get() {
    return Preconditions.checkNotNull(module.provideSessionSource(repositoryProvider.get(), timeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
