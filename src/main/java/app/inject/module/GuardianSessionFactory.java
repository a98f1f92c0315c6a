/*
 * Assembles GuardianGattService.ServiceFactory from six dependencies: a Scheduler, SensorStore,
 * BleStorage, GstPacketFactory, TimeSource and CriticalOpsScheduler. All six are read from their
 * providers inside get() and passed to ServiceModule.provideGuardianService. The lambda that
 * method returns keeps them and needs only a bluetooth client to construct a
 * GuardianGattServiceImpl. The constructor and create take the providers in the same order that
 * get() forwards them, so the positions must stay aligned with the module method's parameters.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import app.data.BleStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops.CriticalOpsScheduler;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.GstPacketFactory;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Dagger factory that provides the GuardianGattService.ServiceFactory from ServiceModule.
 */
public final class GuardianSessionFactory implements Factory<GuardianGattService.ServiceFactory> {
  private final ServiceModule module;

  /**
   * Scheduler forwarded as the first module argument and later given to each
   * GuardianGattServiceImpl.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<SensorStore> connectionProvider;

  private final Provider<BleStorage> trackerProvider;

  private final Provider<GstPacketFactory> policyProvider;

  private final Provider<TimeSource> timeProvider;

  /**
   * Supplies the CriticalOpsScheduler, which is the last argument in both the constructor and the
   * module call.
   */
  private final Provider<CriticalOpsScheduler> settingsProvider;

  public GuardianSessionFactory(
      ServiceModule module,
      Provider<Scheduler> schedulerProvider,
      Provider<SensorStore> connectionProvider,
      Provider<BleStorage> trackerProvider,
      Provider<GstPacketFactory> policyProvider,
      Provider<TimeSource> timeProvider,
      Provider<CriticalOpsScheduler> settingsProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.connectionProvider = connectionProvider;
    this.trackerProvider = trackerProvider;
    this.policyProvider = policyProvider;
    this.timeProvider = timeProvider;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<GuardianGattService.ServiceFactory> create(
      ServiceModule module,
      Provider<Scheduler> schedulerProvider,
      Provider<SensorStore> connectionProvider,
      Provider<BleStorage> trackerProvider,
      Provider<GstPacketFactory> policyProvider,
      Provider<TimeSource> timeProvider,
      Provider<CriticalOpsScheduler> settingsProvider) {
    return new GuardianSessionFactory(module,
        schedulerProvider,
        connectionProvider,
        trackerProvider,
        policyProvider,
        timeProvider,
        settingsProvider);
  }

  @Override
  public GuardianGattService.ServiceFactory get() {
    // The six get() calls run left to right before the module method is entered. A null result
    // throws NullPointerException with the message below.
    return checkNotNull(module.provideGuardianService(
        schedulerProvider.get(),
        connectionProvider.get(),
        trackerProvider.get(),
        policyProvider.get(),
        timeProvider.get(),
        settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
