/*
 * Returns an OrientationChecker that comes from SnoozeCounterModule.provideSnoozeCounter. Going by
 * the code, that method's return type is the checker, whatever the module and method names
 * suggest.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.OrientationChecker;

public final class CollapsibleHeaderFactory implements Factory<OrientationChecker> {
  private final AppComponent.SnoozeCounterModule module;

  public CollapsibleHeaderFactory(AppComponent.SnoozeCounterModule module) {  
    this.module = module;
  }

  @Override 
  public OrientationChecker get() {  
    // No inputs are needed. The module is called on every get(), and a null result is rejected
    // here.
    return Preconditions.checkNotNull(
        module.provideSnoozeCounter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrientationChecker> create(AppComponent.SnoozeCounterModule module) {  
    return new CollapsibleHeaderFactory(module);
  }
}
