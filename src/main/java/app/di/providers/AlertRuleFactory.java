/*
 * Dagger Factory that produces an AnnunciatorReactor. It pulls an AlertRepeatScheduler and an
 * AlertManager from their providers and passes both to AlertProvider.provideAnnunciatorReactor.
 * Nothing is cached, so each get() yields a new reactor.
 */
package app.di.providers;

import app.alert.sound.AlertRepeatScheduler;

import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.services.alert.reactor.AnnunciatorReactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertRuleFactory implements Factory<AnnunciatorReactor> {
  private final AlertModule.AlertProvider module;

  private final Provider<AlertRepeatScheduler> alertRepeatSchedulerProvider;

  private final Provider<AlertManager> alertManagerProvider;

  public AlertRuleFactory(
      AlertModule.AlertProvider module,
      Provider<AlertRepeatScheduler> alertRepeatSchedulerProvider,
      Provider<AlertManager> alertManagerProvider) {
    this.module = module;
    this.alertRepeatSchedulerProvider = alertRepeatSchedulerProvider;
    this.alertManagerProvider = alertManagerProvider;
  }

  @Override
  public AnnunciatorReactor get() {
    // Arguments are evaluated left to right, so the scheduler provider is asked before the
    // AlertManager provider. A null reactor raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAnnunciatorReactor(alertRepeatSchedulerProvider.get(), alertManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnnunciatorReactor> create(
      AlertModule.AlertProvider module,
      Provider<AlertRepeatScheduler> alertRepeatSchedulerProvider,
      Provider<AlertManager> alertManagerProvider) {
    return new AlertRuleFactory(module, alertRepeatSchedulerProvider, alertManagerProvider);
  }
}
