/*
 * Supplies the DialogController binding by passing the provider's current activity to
 * SyvaDorModule.provideCommonUi, which wraps it in a new FragmentDialogView on every get().
 * SyvaDorViewFactory consumes this type as its first input.
 */
package app.di.ui;

import app.base.BaseActivity;

import com.pririrex.guardian.ui.common.DialogController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonUiFactory implements Factory<DialogController> {
  private final ActivityComponent.SyvaDorModule module;

  private final Provider<BaseActivity> activityProvider;

  public CommonUiFactory(ActivityComponent.SyvaDorModule module, Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static Factory<DialogController> create(ActivityComponent.SyvaDorModule module,
      Provider<BaseActivity> activityProvider) {
    return new CommonUiFactory(module, activityProvider);
  }

  @Override
  public DialogController get() {
    DialogController result = module.provideCommonUi(activityProvider.get());
    // A null from the module fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
