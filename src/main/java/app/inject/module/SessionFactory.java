/*
 * Provides TracePageSource.TracePageSourceFactory by passing a Scheduler and a GstPacketFactory to
 * ServiceModule.provideSession. The returned factory keeps both and, given a session monitor,
 * builds a GluCosGattServiceImpl.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.GstPacketFactory;
import com.pririrex.guardian.services.bluetooth.impl.TracePageSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Dagger factory that provides the TracePageSource.TracePageSourceFactory from ServiceModule.
 */
public final class SessionFactory implements Factory<TracePageSource.TracePageSourceFactory> {
  private final ServiceModule module;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Yields the GstPacketFactory that becomes the module call's second argument.
   */
  private final Provider<GstPacketFactory> policyProvider;

  public SessionFactory(
      ServiceModule module,
      Provider<Scheduler> schedulerProvider,
      Provider<GstPacketFactory> policyProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.policyProvider = policyProvider;
  }

  public static Factory<TracePageSource.TracePageSourceFactory> create(
      ServiceModule module,
      Provider<Scheduler> schedulerProvider,
      Provider<GstPacketFactory> policyProvider) {
    return new SessionFactory(module, schedulerProvider, policyProvider);
  }

  @Override
  public TracePageSource.TracePageSourceFactory get() {
    // The Scheduler is resolved before the packet factory on each call. If the module returns
    // null, checkNotNull throws NullPointerException with the message below.
    return checkNotNull(module.provideSession(
        schedulerProvider.get(),
        policyProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
