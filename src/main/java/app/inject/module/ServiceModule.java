/*
 * Defines how the bluetooth service objects are built: each provide method receives long-lived
 * dependencies once and returns a factory lambda that captures them. When the lambda runs, it is
 * given the per-connection pieces, such as a bluetooth client or session monitor, and constructs
 * the concrete implementation. Dependencies captured by one lambda are shared by every object it
 * creates. The factory classes in this package call these methods and reject null results.
 */
package app.inject.module;

import app.data.ApplicationStorage;
import app.data.BleStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.bluetooth.api.BatteryStatusProvider;
import com.pririrex.guardian.services.bluetooth.api.BatteryStatusProviderImpl;
import com.pririrex.guardian.services.bluetooth.api.GluCosDataSource;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionState;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProviderImpl;
import com.pririrex.guardian.services.bluetooth.api.SensorStateRepository;
import com.pririrex.guardian.services.bluetooth.gst.device.info.BleDeviceInfo;
import com.pririrex.guardian.services.bluetooth.gst.device.info.BleDeviceInfoImpl;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GattServiceMonitor;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattServiceImpl;
import com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops.CriticalOpsScheduler;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.GstPacketFactory;
import com.pririrex.guardian.services.bluetooth.impl.GluCosGattServiceImpl;
import com.pririrex.guardian.services.bluetooth.impl.TracePageSource;
import com.pririrex.guardian.services.bluetooth.status.BatteryGattService;
import com.pririrex.guardian.services.bluetooth.status.BatteryService;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;

import rx.Scheduler;

/**
 * Base service definitions.
 */
public class ServiceModule {

  /**
   * Captures both storages and the TimeSource; each GattServiceMonitor gets them plus the three
   * arguments the lambda receives.
   */
  GattServiceMonitor.Factory provideGuardianFactory(ApplicationStorage tracker,
      BleStorage simpleCompassTracker, TimeSource timeSource) {
    return (connectionStateSource,
        batteryService, guardianGattService) -> {
      // Argument order here interleaves captured and lambda values: the two storages, then the
      // three lambda inputs, then timeSource last.
      return new GattServiceMonitor(tracker, simpleCompassTracker, connectionStateSource,
          batteryService, guardianGattService, timeSource);
    };
  }

  /**
   * Binds six shared collaborators so that a GuardianGattServiceImpl needs only a bluetooth client
   * at creation.
   */
  GuardianGattService.ServiceFactory provideGuardianService(Scheduler scheduler,
      SensorStore welcomeTracker, BleStorage simpleCompassTracker,
      GstPacketFactory policy, TimeSource timeSource, CriticalOpsScheduler settings) {
    return (bluetoothClient) -> {
      return new GuardianGattServiceImpl(bluetoothClient, scheduler, welcomeTracker,
          simpleCompassTracker, policy, timeSource, settings);
    };
  }

  /**
   * Each BatteryGattService built by the returned lambda shares the one Scheduler passed here.
   */
  BatteryService.BatteryServiceFactory provideSchedulerWrapper(
      Scheduler scheduler) {
    return (bluetoothClient) -> {
      return new BatteryGattService(bluetoothClient, scheduler);
    };
  }

  BatteryStatusProvider.BatteryStatusProviderFactory provideViewFactory() {
    // The constructor reference matches the factory's single method, so its parameters go straight
    // to BatteryStatusProviderImpl.
    return BatteryStatusProviderImpl::new;
  }

  SensorConnectionStateSource.SensorConnectionStateFactory provideReadingsService(
      Scheduler scheduler,
      BleStorage simpleCompassTracker, TimeSource timeSource) {
    // The four lambda inputs follow the three captured values in the SensorConnectionState
    // constructor.
    return (glucoseDataFactory, guardianService, connectionStateSource, batteryViewProvider) -> {
      return new SensorConnectionState(scheduler, simpleCompassTracker,
          timeSource, glucoseDataFactory, guardianService, connectionStateSource,
          batteryViewProvider);
    };
  }

  SensorStateProvider.SensorStateProviderFactory provideCommandFactory(
      ApplicationStorage tracker) {
    return (batteryStatusProvider, guardianConnection, guardianService,
        glucoseDataFactory, batteryService) -> {
      return new SensorStateProviderImpl(batteryStatusProvider,
          guardianConnection, guardianService, glucoseDataFactory, batteryService);
    };
  }

  GluCosDataSource.GluCosDataSourceFactory provideConnectionPolicy(
      SensorStore provider) {
    // Each SensorStateRepository shares the captured SensorStore and gets its own bluetooth
    // client.
    return bluetoothClient -> {
      return new SensorStateRepository(provider, bluetoothClient);
    };
  }

  TracePageSource.TracePageSourceFactory provideSession(Scheduler scheduler,
      GstPacketFactory policy) {
    // Scheduler and GstPacketFactory are captured; only the session monitor varies per
    // GluCosGattServiceImpl.
    return (sessionMonitor) -> {
      return new GluCosGattServiceImpl(sessionMonitor, scheduler, policy);
    };
  }

  BleDeviceInfo.BleDeviceInfoFactory provideScanSettings(
      Scheduler scheduler) {
    // Each BleDeviceInfoImpl is built from the given session monitor and the one captured
    // Scheduler.
    return (sessionMonitor) -> {
      return new BleDeviceInfoImpl(sessionMonitor, scheduler);
    };
  }
}
