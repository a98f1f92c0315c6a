/*
 * Creates a CalibrationService by combining a CalibrationQueue and a TimeSource through
 * CalibrationModule.provideCalibrationScheduler. The queue comes from a provider, which may be the
 * factory in the next file built on the same module type. The service is built only when get() is
 * called.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.ui.activities.settings.CalibrationQueue;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;

public final class CalibrationPresenterFactory implements Factory<CalibrationService> {
  private final AppComponent.CalibrationModule module;

  /**
   * The queue is supplied through a provider, so whether get() sees one shared queue or a fresh
   * one depends on how that provider is bound.
   */
  private final javax.inject.Provider<CalibrationQueue> calibrationQueue;

  /**
   * Clock source handed to the scheduler.
   */
  private final javax.inject.Provider<TimeSource> timeProvider;

  public CalibrationPresenterFactory(
      AppComponent.CalibrationModule module,
      javax.inject.Provider<CalibrationQueue> calibrationQueue,
      javax.inject.Provider<TimeSource> timeProvider) {  
    this.module = module;
    this.calibrationQueue = calibrationQueue;
    this.timeProvider = timeProvider;
  }

  @Override 
  public CalibrationService get() {  
    // Both providers are resolved before the module runs, with the queue first and then the time
    // source. A null service fails with the message below.
    return Preconditions.checkNotNull(
        module.provideCalibrationScheduler(calibrationQueue.get(), timeProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalibrationService> create(
      AppComponent.CalibrationModule module,
      javax.inject.Provider<CalibrationQueue> calibrationQueue,
      javax.inject.Provider<TimeSource> timeProvider) {  
    return new CalibrationPresenterFactory(module, calibrationQueue, timeProvider);
  }
}
