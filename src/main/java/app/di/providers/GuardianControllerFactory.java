/*
 * Produces a CriticalOpsScheduler by taking a CriticalOpsQueue from its provider and passing it to
 * GuardianQueueModule, which wraps it in a new QueuedCriticalOpsScheduler.
 */
package app.di.providers;

import app.di.providers.BluetoothModule.GuardianQueueModule;

import com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops.CriticalOpsQueue;
import com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops.CriticalOpsScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the {@link CriticalOpsScheduler} provided by {@link GuardianQueueModule}.
 */
public final class GuardianControllerFactory implements Factory<CriticalOpsScheduler> {
  private final GuardianQueueModule module;

  private final Provider<CriticalOpsQueue> queueProvider;

  public GuardianControllerFactory(
      GuardianQueueModule module,
      Provider<CriticalOpsQueue> queueProvider
  ) {
    this.module = module;
    this.queueProvider = queueProvider;
  }

  @Override
  public CriticalOpsScheduler get() {
    // The module creates a fresh scheduler on each call, so schedulers share a queue only if
    // queueProvider hands back the same CriticalOpsQueue each time.
    CriticalOpsScheduler provided = module.provideGuardianController(queueProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<CriticalOpsScheduler> create(
      GuardianQueueModule module,
      Provider<CriticalOpsQueue> queueProvider
  ) {
    return new GuardianControllerFactory(module, queueProvider);
  }
}
