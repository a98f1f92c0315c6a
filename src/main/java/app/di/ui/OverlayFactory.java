/*
 * Supplies ActivityNavigator by passing the current activity and a RenderScriptBlur to
 * OverlayModule.provideOverlay, which wraps them in a new ActivityStarter. Both providers are read
 * on every get(), so no instance is reused between calls.
 */
package app.di.ui;

import app.base.BaseActivity;

import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OverlayFactory implements Factory<ActivityNavigator> {
  private final ActivityComponent.OverlayModule module;

  private final Provider<BaseActivity> activityProvider;

  private final Provider<RenderScriptBlur> blurProvider;

  public OverlayFactory(ActivityComponent.OverlayModule module, Provider<BaseActivity> activityProvider,
      Provider<RenderScriptBlur> blurProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.blurProvider = blurProvider;
  }

  public static Factory<ActivityNavigator> create(ActivityComponent.OverlayModule module,
      Provider<BaseActivity> activityProvider, Provider<RenderScriptBlur> blurProvider) {
    return new OverlayFactory(module, activityProvider, blurProvider);
  }

  @Override
  public ActivityNavigator get() {
    // The activity is fetched before the blur, following Java's left-to-right evaluation of
    // arguments.
    ActivityNavigator result = module.provideOverlay(activityProvider.get(), blurProvider.get());
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
