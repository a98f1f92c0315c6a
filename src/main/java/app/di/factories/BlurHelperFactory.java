/*
 * Produces a RenderScriptBlur. get() passes the Context obtained from its provider to
 * BlurModule.provideBlurHelper and returns the module's result after a null check.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

public final class BlurHelperFactory implements Factory<RenderScriptBlur> {
  private final AppComponent.BlurModule module;

  /**
   * The provider is resolved inside get(), not in the constructor. Building the factory therefore
   * needs no live Context.
   */
  private final javax.inject.Provider<Context> context;

  public BlurHelperFactory(
      AppComponent.BlurModule module, javax.inject.Provider<Context> context) {  
    this.module = module;
    this.context = context;
  }

  @Override 
  public RenderScriptBlur get() {  
    // A null from provideBlurHelper surfaces here as a NullPointerException instead of reaching
    // the code that requested the blur.
    return Preconditions.checkNotNull(
        module.provideBlurHelper(context.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RenderScriptBlur> create(
      AppComponent.BlurModule module, javax.inject.Provider<Context> context) {  
    return new BlurHelperFactory(module, context);
  }
}
