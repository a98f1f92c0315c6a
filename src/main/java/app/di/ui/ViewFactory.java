package app.di.ui;

import app.base.BaseActivity;

import com.pririrex.guardian.ui.common.FragmentNavigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies FragmentNavigation. Only the activity's getSupportFragmentManager() is handed to
 * FragmentNavigator, and it is read again on each get() because nothing is cached.
 */
public final class ViewFactory implements Factory<FragmentNavigation> {
  private final ActivityComponent.ViewModule module;

  private final Provider<BaseActivity> activityProvider;

  public ViewFactory(ActivityComponent.ViewModule module, Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static Factory<FragmentNavigation> create(ActivityComponent.ViewModule module,
      Provider<BaseActivity> activityProvider) {
    return new ViewFactory(module, activityProvider);
  }

  @Override
  public FragmentNavigation get() {
    FragmentNavigation result = module.provideViewNotifier(activityProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
