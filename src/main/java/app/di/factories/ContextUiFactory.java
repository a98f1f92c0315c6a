/*
 * Supplies a HomeStatusMapper by passing a Context from contextProvider to the module's
 * provideScreenManager method. Each get() asks the provider and the module again, so nothing is
 * cached, and a null result is rejected.
 */
package app.di.factories;

import android.content.Context;

import com.pririrex.guardian.ui.common.HomeStatusMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextUiFactory implements Factory<HomeStatusMapper> {
  private final AppComponent.ScreenModule module;

  private final Provider<Context> contextProvider;

  public ContextUiFactory(AppComponent.ScreenModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<HomeStatusMapper> create(AppComponent.ScreenModule module,
      Provider<Context> contextProvider) {
    return new ContextUiFactory(module, contextProvider);
  }

  @Override
  public HomeStatusMapper get() {
    HomeStatusMapper result = module.provideScreenManager(contextProvider.get());
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
