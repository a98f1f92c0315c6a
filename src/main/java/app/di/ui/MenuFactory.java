/*
 * Supplies ToolbarSetup by passing the provider's current activity to
 * MenuViewModule.provideMenuView, which returns a new ActionBarConfigurator each time. The pairing
 * is crossed: this class uses MenuViewModule, while MenuViewFactory uses MenuModule.
 */
package app.di.ui;

import com.pririrex.guardian.ui.activities.menu.ToolbarSetup;

import app.base.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuFactory implements Factory<ToolbarSetup> {
  private final ActivityComponent.MenuViewModule module;

  private final Provider<BaseActivity> activityProvider;

  public MenuFactory(ActivityComponent.MenuViewModule module, Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static Factory<ToolbarSetup> create(ActivityComponent.MenuViewModule module,
      Provider<BaseActivity> activityProvider) {
    return new MenuFactory(module, activityProvider);
  }

  @Override
  public ToolbarSetup get() {
    ToolbarSetup result = module.provideMenuView(activityProvider.get());
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
