/*
 * Obtains a CalibrationQueue from CalibrationModule.provideCalibrationQueue, which takes no
 * inputs, and null-checks it on each get().
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.ui.activities.settings.CalibrationQueue;

public final class CalibrationQueueFactory implements Factory<CalibrationQueue> {
  private final AppComponent.CalibrationModule module;

  public CalibrationQueueFactory(AppComponent.CalibrationModule module) {  
    this.module = module;
  }

  @Override 
  public CalibrationQueue get() {  
    // Every call goes back to the module. Nothing here stores the queue between calls.
    return Preconditions.checkNotNull(
        module.provideCalibrationQueue(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalibrationQueue> create(AppComponent.CalibrationModule module) {  
    return new CalibrationQueueFactory(module);
  }
}
