/*
 * Exposes the Context from ApplicationModule.provideAppContext. It calls the module on every get()
 * and throws NullPointerException with the fixed message if the module returns null.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppComponent.ApplicationModule module;

  public ContextFactory(AppComponent.ApplicationModule module) {
    this.module = module;
  }

  public static Factory<Context> create(AppComponent.ApplicationModule
                                            module) {
    return new ContextFactory(module);
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.provideAppContext(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
