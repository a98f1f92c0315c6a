/*
 * Provides the GstConnectionFactory from GstDeviceModule by resolving ten collaborators (eight
 * sub-factories, a TimeSource and a BleStorage) and passing them positionally to
 * provideGstDeviceFactory. The module method captures them in a lambda, so the values resolved
 * during one get call are shared by every connection the returned factory later builds. A later
 * get call resolves the providers again and yields a separate factory.
 */
package app.di.providers;

import app.data.BleStorage;
import app.di.providers.BluetoothModule.GstDeviceModule;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.bluetooth.status.BatteryService.BatteryServiceFactory;
import com.pririrex.guardian.services.bluetooth.api.BatteryStatusProvider.BatteryStatusProviderFactory;
import com.pririrex.guardian.services.bluetooth.api.GluCosDataSource.GluCosDataSourceFactory;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource.SensorConnectionStateFactory;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider.SensorStateProviderFactory;
import com.pririrex.guardian.services.bluetooth.impl.TracePageSource.TracePageSourceFactory;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection.GstConnectionFactory;
import com.pririrex.guardian.services.bluetooth.gst.device.info.BleDeviceInfo.BleDeviceInfoFactory;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GattServiceMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the {@link GstConnectionFactory} provided by {@link GstDeviceModule}.
 */
public final class GstDeviceFactoryFactory implements Factory<GstConnectionFactory> {
  private final GstDeviceModule module;

  /**
   * Supplies the SensorConnectionStateFactory, which the built GstConnectionImpl receives right
   * after the three per-connection values.
   */
  private final Provider<SensorConnectionStateFactory> sensorConnectionFactoryProvider;

  /**
   * Supplies the BatteryServiceFactory, passed second, which is a different type from the
   * BatteryStatusProviderFactory supplied further down.
   */
  private final Provider<BatteryServiceFactory> batteryServiceFactoryProvider;

  private final Provider<BleDeviceInfoFactory> deviceInfoFactoryProvider;

  private final Provider<TracePageSourceFactory> tracePageSourceFactoryProvider;

  private final Provider<SensorStateProviderFactory> sensorStateFactoryProvider;

  private final Provider<BatteryStatusProviderFactory> batteryStatusFactoryProvider;

  private final Provider<GluCosDataSourceFactory> glucosDataSourceFactoryProvider;

  /**
   * Supplies the GattServiceMonitor.Factory, passed eighth to the module method.
   */
  private final Provider<GattServiceMonitor.Factory> gattServiceMonitorFactoryProvider;

  /**
   * Supplies the TimeSource shared by all connections built from one resolved factory.
   */
  private final Provider<TimeSource> timeProvider;

  /**
   * Supplies the BleStorage, the last argument of both the module method and GstConnectionImpl.
   */
  private final Provider<BleStorage> bleStorageProvider;

  /**
   * Takes the providers in the same order as the module method's parameters, and create forwards
   * them unchanged.
   */
  public GstDeviceFactoryFactory(
      GstDeviceModule module,
      Provider<SensorConnectionStateFactory> sensorConnectionFactoryProvider,
      Provider<BatteryServiceFactory> batteryServiceFactoryProvider,
      Provider<BleDeviceInfoFactory> deviceInfoFactoryProvider,
      Provider<TracePageSourceFactory> tracePageSourceFactoryProvider,
      Provider<SensorStateProviderFactory> sensorStateFactoryProvider,
      Provider<BatteryStatusProviderFactory> batteryStatusFactoryProvider,
      Provider<GluCosDataSourceFactory> glucosDataSourceFactoryProvider,
      Provider<GattServiceMonitor.Factory> gattServiceMonitorFactoryProvider,
      Provider<TimeSource> timeProvider,
      Provider<BleStorage> bleStorageProvider
  ) {
    this.module = module;
    this.sensorConnectionFactoryProvider = sensorConnectionFactoryProvider;
    this.batteryServiceFactoryProvider = batteryServiceFactoryProvider;
    this.deviceInfoFactoryProvider = deviceInfoFactoryProvider;
    this.tracePageSourceFactoryProvider = tracePageSourceFactoryProvider;
    this.sensorStateFactoryProvider = sensorStateFactoryProvider;
    this.batteryStatusFactoryProvider = batteryStatusFactoryProvider;
    this.glucosDataSourceFactoryProvider = glucosDataSourceFactoryProvider;
    this.gattServiceMonitorFactoryProvider = gattServiceMonitorFactoryProvider;
    this.timeProvider = timeProvider;
    this.bleStorageProvider = bleStorageProvider;
  }

  @Override
  public GstConnectionFactory get() {
    // All ten providers are queried now, left to right, not when a connection is made. A provider
    // that throws here prevents the factory from being created at all.
    GstConnectionFactory provided = module.provideGstDeviceFactory(sensorConnectionFactoryProvider.get(), batteryServiceFactoryProvider.get(), deviceInfoFactoryProvider.get(), tracePageSourceFactoryProvider.get(), sensorStateFactoryProvider.get(), batteryStatusFactoryProvider.get(), glucosDataSourceFactoryProvider.get(), gattServiceMonitorFactoryProvider.get(), timeProvider.get(), bleStorageProvider.get());
    // The shown provideGstDeviceFactory returns a lambda, so this check fails only if a subclass
    // of the module overrides it to return null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Static entry point equivalent to calling the constructor, with no state of its own.
   */
  public static Factory<GstConnectionFactory> create(
      GstDeviceModule module,
      Provider<SensorConnectionStateFactory> sensorConnectionFactoryProvider,
      Provider<BatteryServiceFactory> batteryServiceFactoryProvider,
      Provider<BleDeviceInfoFactory> deviceInfoFactoryProvider,
      Provider<TracePageSourceFactory> tracePageSourceFactoryProvider,
      Provider<SensorStateProviderFactory> sensorStateFactoryProvider,
      Provider<BatteryStatusProviderFactory> batteryStatusFactoryProvider,
      Provider<GluCosDataSourceFactory> glucosDataSourceFactoryProvider,
      Provider<GattServiceMonitor.Factory> gattServiceMonitorFactoryProvider,
      Provider<TimeSource> timeProvider,
      Provider<BleStorage> bleStorageProvider
  ) {
    return new GstDeviceFactoryFactory(module, sensorConnectionFactoryProvider, batteryServiceFactoryProvider, deviceInfoFactoryProvider, tracePageSourceFactoryProvider, sensorStateFactoryProvider, batteryStatusFactoryProvider, glucosDataSourceFactoryProvider, gattServiceMonitorFactoryProvider, timeProvider, bleStorageProvider);
  }
}
