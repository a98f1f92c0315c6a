/*
 * Produces a CriticalOpsQueue by fetching a blocking queue of AuthenticationState observables and
 * passing it to GuardianQueueModule, which wraps it in a BlockingCriticalOpsQueue.
 */
package app.di.providers;

import app.di.providers.BluetoothModule.GuardianQueueModule;

import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AuthenticationOperator.AuthenticationState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops.CriticalOpsQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.BlockingQueue;

import javax.inject.Provider;

/**
 * Creates the {@link CriticalOpsQueue} provided by {@link GuardianQueueModule}.
 */
public final class GuardianQueueHandlerFactory implements Factory<CriticalOpsQueue> {
  private final GuardianQueueModule module;

  /**
   * Supplies the raw BlockingQueue. With QueueFactory behind it, each get yields a new
   * ArrayBlockingQueue of capacity 10.
   */
  private final Provider<BlockingQueue<rx.Observable<AuthenticationState>>> queueProvider;

  public GuardianQueueHandlerFactory(
      GuardianQueueModule module,
      Provider<BlockingQueue<rx.Observable<AuthenticationState>>> queueProvider
  ) {
    this.module = module;
    this.queueProvider = queueProvider;
  }

  @Override
  public CriticalOpsQueue get() {
    // The queue is resolved before the module call, so its capacity is fixed by whichever provider
    // is bound, not by this factory.
    CriticalOpsQueue provided = module.provideGuardianQueueHandler(queueProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<CriticalOpsQueue> create(
      GuardianQueueModule module,
      Provider<BlockingQueue<rx.Observable<AuthenticationState>>> queueProvider
  ) {
    return new GuardianQueueHandlerFactory(module, queueProvider);
  }
}
