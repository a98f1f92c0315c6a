package app.di.ui;

import com.pririrex.guardian.ui.activities.syvador.ProgressView;

import app.base.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ProgressView binding, the type SyvaDorViewFactory consumes. It is a
 * ProgressDialogHelper on the current activity and is created anew on every get().
 */
public final class SyvaDorServiceFactory implements Factory<ProgressView> {
  private final ActivityComponent.SyvaDorModule module;

  private final Provider<BaseActivity> activityProvider;

  public SyvaDorServiceFactory(ActivityComponent.SyvaDorModule module, Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static Factory<ProgressView> create(ActivityComponent.SyvaDorModule module,
      Provider<BaseActivity> activityProvider) {
    return new SyvaDorServiceFactory(module, activityProvider);
  }

  @Override
  public ProgressView get() {
    ProgressView result = module.provideSyvaDor(activityProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
