/*
 * Supplies an InterruptionFilterMonitor on request: get() resolves the Context provider, hands
 * that Context to SystemModule.provideSystemHelper, and returns the result only if it is non-null.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.common.android.InterruptionFilterMonitor;

public final class AndroidHelperFactory implements Factory<InterruptionFilterMonitor> {
  /**
   * The module holds the construction logic; this factory only forwards to it and adds the null
   * check.
   */
  private final AppComponent.SystemModule module;

  private final javax.inject.Provider<Context> context;

  public AndroidHelperFactory(
      AppComponent.SystemModule module, javax.inject.Provider<Context> context) {  
    this.module = module;
    this.context = context;
  }

  @Override 
  public InterruptionFilterMonitor get() {  
    // The Context is fetched on every call and nothing is cached here. A null from the module
    // becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSystemHelper(context.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InterruptionFilterMonitor> create(
      AppComponent.SystemModule module, javax.inject.Provider<Context> context) {  
    return new AndroidHelperFactory(module, context);
  }
}
