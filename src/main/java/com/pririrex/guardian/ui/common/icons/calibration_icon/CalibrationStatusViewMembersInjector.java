/*
 * Dagger members injector that fills CalibrationStatusView's two package-visible @Inject fields
 * from their providers; create is its static factory.
 */
package com.pririrex.guardian.ui.common.icons.calibration_icon;

import app.data.GstStorage;

import com.pririrex.guardian.common.time.TimeSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalibrationStatusViewMembersInjector implements MembersInjector<CalibrationStatusView> {
  private final Provider<GstStorage> managerProvider;
  private final Provider<TimeSource> timeSourceProvider;

  public CalibrationStatusViewMembersInjector(Provider<GstStorage> managerProvider,
      Provider<TimeSource> timeSourceProvider) {
    this.managerProvider = managerProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  public static MembersInjector<CalibrationStatusView> create(Provider<GstStorage> managerProvider,
      Provider<TimeSource> timeSourceProvider) {
    return new CalibrationStatusViewMembersInjector(managerProvider, timeSourceProvider);
  }

  @Override
  public void injectMembers(CalibrationStatusView instance) {
    // A null target fails fast with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether views share one storage or time source
    // depends on how the providers are scoped.
    instance.calibrationManager = managerProvider.get();
    instance.timeSource = timeSourceProvider.get();
  }
}
