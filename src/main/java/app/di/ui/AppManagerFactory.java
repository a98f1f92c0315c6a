/*
 * Supplies BaseActivity by returning the activity stored in ApplicationModule. It takes no
 * providers, so every get() returns that same instance.
 */
package app.di.ui;

import app.base.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppManagerFactory implements Factory<BaseActivity> {
  private final ActivityComponent.ApplicationModule module;

  public AppManagerFactory(ActivityComponent.ApplicationModule module) {
    this.module = module;
  }

  public static Factory<BaseActivity> create(ActivityComponent.ApplicationModule module) {
    return new AppManagerFactory(module);
  }

  @Override
  public BaseActivity get() {
    BaseActivity result = module.getActivity();
    // Throws NullPointerException if the module was built with a null activity.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
