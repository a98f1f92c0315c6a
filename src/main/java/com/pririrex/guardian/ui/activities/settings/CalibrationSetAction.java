package com.pririrex.guardian.ui.activities.settings;

import com.pririrex.guardian.common.time.TimeStamp;

import rx.functions.Func1;

/**
 * Rx mapping function that maps each emitted interval tick to the held calibration TimeStamp.
 */
public final class CalibrationSetAction implements Func1<Long, TimeStamp> {

  private final TimeStamp time;

  public CalibrationSetAction(final TimeStamp time) {
    this.time = time;
  }

  @Override
  public final TimeStamp call(final Long calibrationTime) {
    // Every call returns the same held instance, so all emissions share one object.
    return time;
  }

}
