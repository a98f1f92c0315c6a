/*
 * Supplies the blocking queue of AuthenticationState observables from GuardianQueueModule, with no
 * inputs.
 */
package app.di.providers;

import app.di.providers.BluetoothModule.GuardianQueueModule;

import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AuthenticationOperator.AuthenticationState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.BlockingQueue;

/**
 * Creates the queue of authentication states provided by {@link GuardianQueueModule}.
 */
public final class QueueFactory implements Factory<BlockingQueue<rx.Observable<AuthenticationState>>> {
  private final GuardianQueueModule module;

  public QueueFactory(GuardianQueueModule module) {
    this.module = module;
  }

  @Override
  public BlockingQueue<rx.Observable<AuthenticationState>> get() {
    // provideQueue builds a new ArrayBlockingQueue of capacity 10 on each call, so consumers share
    // one queue only if this factory's result is cached or passed along.
    BlockingQueue<rx.Observable<AuthenticationState>> provided = module.provideQueue();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<BlockingQueue<rx.Observable<AuthenticationState>>> create(GuardianQueueModule module) {
    return new QueueFactory(module);
  }
}
