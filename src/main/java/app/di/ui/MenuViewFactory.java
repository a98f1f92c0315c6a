/*
 * Supplies ActionBarTitle by passing the provider's current activity to MenuModule.provideMenu,
 * which builds a new ActionBarTitle on every get(). MenuFactory, not this class, produces
 * ToolbarSetup from MenuViewModule.
 */
package app.di.ui;

import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;

import app.base.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuViewFactory implements Factory<ActionBarTitle> {
  private final ActivityComponent.MenuModule module;

  private final Provider<BaseActivity> activityProvider;

  public MenuViewFactory(ActivityComponent.MenuModule module, Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static Factory<ActionBarTitle> create(ActivityComponent.MenuModule module,
      Provider<BaseActivity> activityProvider) {
    return new MenuViewFactory(module, activityProvider);
  }

  @Override
  public ActionBarTitle get() {
    // The activity is read from the provider at call time, not captured at construction.
    ActionBarTitle result = module.provideMenu(activityProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
