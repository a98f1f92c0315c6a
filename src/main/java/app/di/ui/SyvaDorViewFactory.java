/*
 * Supplies DialogManager by combining a DialogController and a ProgressView through
 * SyvaDorModule.provideSyvaDorUi, which builds a new ActivityDialogManager. Those two inputs are
 * the types that CommonUiFactory and SyvaDorServiceFactory supply from the same module, so one
 * request for this binding draws on two other bindings.
 */
package app.di.ui;

import com.pririrex.guardian.ui.activities.syvador.ProgressView;
import com.pririrex.guardian.ui.common.DialogController;
import com.pririrex.guardian.ui.common.DialogManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyvaDorViewFactory implements Factory<DialogManager> {
  private final ActivityComponent.SyvaDorModule module;

  private final Provider<DialogController> dialogControllerProvider;

  private final Provider<ProgressView> progressViewProvider;

  public SyvaDorViewFactory(ActivityComponent.SyvaDorModule module,
      Provider<DialogController> dialogControllerProvider,
      Provider<ProgressView> progressViewProvider) {
    this.module = module;
    this.dialogControllerProvider = dialogControllerProvider;
    this.progressViewProvider = progressViewProvider;
  }

  public static Factory<DialogManager> create(ActivityComponent.SyvaDorModule module,
      Provider<DialogController> dialogControllerProvider,
      Provider<ProgressView> progressViewProvider) {
    return new SyvaDorViewFactory(module, dialogControllerProvider, progressViewProvider);
  }

  @Override
  public DialogManager get() {
    // The dialog controller is fetched before the progress view, and each get() fetches both
    // again.
    DialogManager result = module.provideSyvaDorUi(dialogControllerProvider.get(), progressViewProvider.get());
    // A null result throws with this message.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
