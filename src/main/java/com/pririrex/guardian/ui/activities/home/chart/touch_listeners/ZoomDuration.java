package com.pririrex.guardian.ui.activities.home.chart.touch_listeners;

import java.util.concurrent.TimeUnit;

/**
 * Zoom levels in milliseconds, declared in ascending order from 3 to 24 hours; the double-tap zoom
 * search depends on that order.
 */
public enum ZoomDuration {
  THREE_HOURS(TimeUnit.HOURS.toMillis(3)), SIX_HOURS(TimeUnit.HOURS.toMillis(6)),
  TWELVE_HOURS(TimeUnit.HOURS.toMillis(12)), TWENTY_FOUR_HOURS(TimeUnit.HOURS.toMillis(24));

  private long duration;

  ZoomDuration(long duration) {
    this.duration = duration;
  }

  public long getDuration() {
    return duration;
  }
}
