/*
 * Supplies a DelayedFlag from GlucoseModule.provideGlucoseSource, which takes no inputs. get()
 * throws a NullPointerException if the module returns null.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.client.core.ui.common.DelayedFlag;

public final class ConfigFactory2 implements Factory<DelayedFlag> {
  private final AppComponent.GlucoseModule module;

  public ConfigFactory2(AppComponent.GlucoseModule module) {  
    this.module = module;
  }

  @Override 
  public DelayedFlag get() {  
    // The module runs on every call, and this factory keeps no instance of its own.
    return Preconditions.checkNotNull(
        module.provideGlucoseSource(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelayedFlag> create(AppComponent.GlucoseModule module) {  
    return new ConfigFactory2(module);
  }
}
