/*
 * Exposes SchedulerModule.provideScheduler as a Factory with no upstream providers, so get()
 * depends only on the module instance held here.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import rx.Scheduler;

/**
 * Dagger factory that provides the Scheduler from SchedulerModule.
 */
public final class SchedulerModuleFactory implements Factory<Scheduler> {
  private final SchedulerModule module;

  public SchedulerModuleFactory(SchedulerModule module) {
    this.module = module;
  }

  public static Factory<Scheduler> create(SchedulerModule module) {
    return new SchedulerModuleFactory(module);
  }

  @Override
  public Scheduler get() {
    // A null Scheduler from the module, such as one returned by an overriding subclass, throws
    // NullPointerException.
    return checkNotNull(module.provideScheduler(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
