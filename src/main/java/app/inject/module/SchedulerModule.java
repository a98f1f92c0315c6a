/*
 * Supplies RxJava's shared computation Scheduler, meant for CPU-bound work.
 */
package app.inject.module;

import rx.Scheduler;

import rx.schedulers.Schedulers;

/**
 * The simple scheduler module.
 */
public class SchedulerModule {
  protected Scheduler provideScheduler() {
    return Schedulers.computation();
  }
}
