/*
 * Provides a CollapsibleLayoutHelper through CollapsibleAlertModule.provideCollapsibleAlert, which
 * takes no arguments. get() returns the result only when it is non-null.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleLayoutHelper;

public final class CollapsibleContentFactory implements Factory<CollapsibleLayoutHelper> {
  private final AppComponent.CollapsibleAlertModule module;

  public CollapsibleContentFactory(AppComponent.CollapsibleAlertModule module) {  
    this.module = module;
  }

  @Override 
  public CollapsibleLayoutHelper get() {  
    // The module is called again on each request. A null result throws a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideCollapsibleAlert(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollapsibleLayoutHelper> create(AppComponent.CollapsibleAlertModule module) {  
    return new CollapsibleContentFactory(module);
  }
}
