/*
 * Supplies a CollapsibleAlertPresenter by reading an activity, a RenderScriptBlur and an
 * AlertManager from their providers and passing them to AlertsModule.provideAlerts. Nothing is
 * cached: every get() asks all three providers again and builds a new presenter.
 */
package app.di.ui;

import app.base.BaseActivity;

import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

import app.client.core.ui.common.alert.CollapsibleAlertPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertsFactory implements Factory<CollapsibleAlertPresenter> {
  private final ActivityComponent.AlertsModule module;

  private final Provider<BaseActivity> activityProvider;

  private final Provider<RenderScriptBlur> blurProvider;

  private final Provider<AlertManager> alertManagerProvider;

  public AlertsFactory(ActivityComponent.AlertsModule module, Provider<BaseActivity> activityProvider,
      Provider<RenderScriptBlur> blurProvider, Provider<AlertManager> alertManagerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.blurProvider = blurProvider;
    this.alertManagerProvider = alertManagerProvider;
  }

  public static Factory<CollapsibleAlertPresenter> create(ActivityComponent.AlertsModule module,
      Provider<BaseActivity> activityProvider, Provider<RenderScriptBlur> blurProvider,
      Provider<AlertManager> alertManagerProvider) {
    return new AlertsFactory(module, activityProvider, blurProvider, alertManagerProvider);
  }

  @Override
  public CollapsibleAlertPresenter get() {
    // Providers are read left to right (activity, then blur, then alert manager), and whatever
    // each returns at call time is used.
    CollapsibleAlertPresenter result = module.provideAlerts(activityProvider.get(), blurProvider.get(), alertManagerProvider.get());
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // the caller.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
