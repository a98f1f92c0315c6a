package com.pririrex.guardian.ui.activities.home.chart;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.joda.time.Duration;

/**
 * Provides a simple way to repeatedly schedule tasks.
 */
public class RefreshScheduler {
  /**
   * With a single thread, tasks scheduled here never overlap each other.
   */
  private ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
  private final List<ScheduledFuture<?>> scheduledFutures = new ArrayList<>();

  /**
   * Cancels all scheduled tasks.
   */
  public void cancelAll() {
    for (ScheduledFuture<?> handle : scheduledFutures) {
      // cancel(true) may interrupt a task that is currently running.
      handle.cancel(true);
    }
    scheduledFutures.clear();
    executor.shutdownNow();
  }

  /**
   * Schedules the runnable on a timer.
   *
   * @param runnable Executable task
   * @param period runnable is periodically executed with this duration between events
   */
  public void scheduleRepeating(Runnable runnable, Duration period) {
    if (executor.isShutdown()) {
      executor = Executors.newScheduledThreadPool(1);
    }
    long millis = period.getMillis();
    // The first run comes one period after scheduling, so a 1000 ms period runs at 1 s, 2 s, 3 s.
    // If a run throws, all later runs are suppressed.
    scheduledFutures.add(executor.scheduleAtFixedRate(runnable, millis, millis, TimeUnit.MILLISECONDS));
  }
}
