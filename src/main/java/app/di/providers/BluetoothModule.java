/*
 * Declares the injection entry point for BleService and its Builder, and groups five plain module
 * classes whose methods construct the bluetooth object graph. In GstDeviceModule,
 * provideGstDeviceFactory yields the GstConnectionFactory that provideGstDevice captures, and the
 * resulting GSTDevice.Factory feeds provideDeviceFactory. GstDeviceLocatorImpl then receives both
 * device factories. The queue module likewise chains queue to CriticalOpsQueue to
 * CriticalOpsScheduler, and none of these methods caches anything.
 */
package app.di.providers;

import android.content.Context;

import app.data.BleStorage;
import app.rx.BroadcastEvents;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.status.BatteryService.BatteryServiceFactory;
import com.pririrex.guardian.services.bluetooth.status.ConnectionStatusSource;
import com.pririrex.guardian.services.bluetooth.api.service.ConnectionStatusSourceImpl;
import com.pririrex.guardian.services.bluetooth.api.BatteryStatusProvider.BatteryStatusProviderFactory;
import com.pririrex.guardian.services.bluetooth.api.GluCosDataSource.GluCosDataSourceFactory;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource.SensorConnectionStateFactory;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider.SensorStateProviderFactory;
import com.pririrex.guardian.services.bluetooth.impl.TracePageSource.TracePageSourceFactory;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDeviceImpl;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection.GstConnectionFactory;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnectionImpl;
import com.pririrex.guardian.services.bluetooth.gst.device.info.BleDeviceInfo.BleDeviceInfoFactory;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.GstDeviceLocator;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.GstDeviceLocatorImpl;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.ScannedDevice.ScannedDeviceFactory;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.ScannedDeviceImpl;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GattServiceMonitor;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AuthenticationOperator.AuthenticationState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.calibration.CalibrationStateManager;
import com.pririrex.guardian.services.bluetooth.gst.guardian.calibration.CalibrationStateSource;
import com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops.BlockingCriticalOpsQueue;
import com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops.CriticalOpsQueue;
import com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops.CriticalOpsScheduler;
import com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops.QueuedCriticalOpsScheduler;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.DefaultGstPacketFactory;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.GstPacketFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Injects the {@link BleService} and groups the modules that provide its bluetooth dependencies.
 */
public interface BluetoothModule {

    /**
     * Injects the dependencies of the given {@link BleService}.
     *
     * @param bleService The {@link BleService}
     */
    void inject(BleService bleService);

    /**
     * Builds a {@link BluetoothModule}.
     */
    interface Builder {

        BluetoothModule build();
    }


    /**
     * Provides dependencies related to GST device operations.
     */
    class GstDeviceModule {

        /**
         * Provides the instance of {@link BroadcastEvents}
         *
         * @param context The application context
         * @return instance of {@link BroadcastEvents}
         */
        BroadcastEvents provideHelper(Context context) {
            // Creates a new BroadcastEvents on every call. This method keeps no instance.
            return new BroadcastEvents(context);
        }

        /**
         * The returned factory captures one BroadcastEvents and both factories, so every device it makes
         * shares them. Only the BLE device differs per call.
         */
        GSTDevice.Factory provideGstDevice(BroadcastEvents rxContext, GstConnectionFactory gstDeviceFactory, GuardianGattService.ServiceFactory guardianFactory) {
            // GSTDeviceImpl takes the BLE device second, between the BroadcastEvents and the
            // connection factory, and the lambda keeps that order.
            return bleDevice -> new GSTDeviceImpl(rxContext, bleDevice, gstDeviceFactory, guardianFactory);
        }

        /**
         * Captures the ten collaborators once and returns a GstConnectionFactory lambda that
         * builds a new GstConnectionImpl per call from four per-connection values plus those
         * captured ones.
         */
        GstConnectionFactory provideGstDeviceFactory(SensorConnectionStateFactory sensorConnectionFactory, BatteryServiceFactory batteryFactory, BleDeviceInfoFactory infoFactory, TracePageSourceFactory traceFactory, SensorStateProviderFactory stateFactory, BatteryStatusProviderFactory batteryStatusFactory, GluCosDataSourceFactory gluCosFactory, GattServiceMonitor.Factory gattFactory, TimeSource timeSource, BleStorage storage) {
            // The constructor order interleaves the two groups. The three per-connection values
            // come first, then sensorConnectionFactory, then the per-connection
            // guardianGattService, then the remaining captured factories, the time source and the
            // storage. Keep this order when editing either signature.
            return (bleDevice, connectionState, connectionStatePublisher, guardianGattService) -> new GstConnectionImpl(bleDevice, connectionState, connectionStatePublisher, sensorConnectionFactory, guardianGattService, batteryFactory, infoFactory, traceFactory, stateFactory, batteryStatusFactory, gluCosFactory, gattFactory, timeSource, storage);
        }

        /**
         * Wraps a GSTDevice.Factory so that each scanned BLE device becomes a ScannedDeviceImpl
         * receiving both the factory and the device.
         */
        ScannedDeviceFactory provideDeviceFactory(GSTDevice.Factory gstDeviceFactory) {
            return bleDevice -> new ScannedDeviceImpl(gstDeviceFactory, bleDevice);
        }

        /**
         * Builds a new GstDeviceLocatorImpl on each call, giving it the context, the device
         * factory and the scanned-device factory from the methods above.
         */
        protected GstDeviceLocator provideGstDeviceService(Context context, GSTDevice.Factory gstDeviceFactory, ScannedDeviceFactory deviceFactory) {
            return new GstDeviceLocatorImpl(context, gstDeviceFactory, deviceFactory);
        }

    }

    /**
     * Provides the {@link CalibrationStateSource}.
     */
    class GuardianRepositoryModule {

        /**
         * Returns a new CalibrationStateManager per call, so calibration state is shared only if
         * the caller reuses one instance.
         */
        protected CalibrationStateSource provideGuardianRepository() {
            return new CalibrationStateManager();
        }
    }

    /**
     * Builds the critical-operation pipeline in three steps: a bounded queue, a
     * BlockingCriticalOpsQueue wrapping it, and a QueuedCriticalOpsScheduler on top of that
     * handler.
     */
    class GuardianQueueModule {

        /**
         * Wraps the given queue rather than creating one, so capacity and sharing are decided by
         * provideQueue and its caller.
         */
        protected CriticalOpsQueue provideGuardianQueueHandler(BlockingQueue<rx.Observable<AuthenticationState>> queue) {
            return new BlockingCriticalOpsQueue(queue);
        }

        protected BlockingQueue<rx.Observable<AuthenticationState>> provideQueue() {
            // Capacity is fixed at 10 entries. Once ten observables are waiting,
            // ArrayBlockingQueue makes put block, offer return false and add throw
            // IllegalStateException.
            return new ArrayBlockingQueue<>(10);
        }

        /**
         * Needs a CriticalOpsQueue, so it depends on provideGuardianQueueHandler, which in turn
         * needs provideQueue.
         */
        protected CriticalOpsScheduler provideGuardianController(CriticalOpsQueue handler) {
            return new QueuedCriticalOpsScheduler(handler);
        }
    }

    class ConnectionModule {

        /**
         * Supplies a new ConnectionStatusSourceImpl on each call.
         */
        protected ConnectionStatusSource provideConnection() {
            return new ConnectionStatusSourceImpl();
        }
    }

    class GuardianModule {

        /**
         * Returns a new DefaultGstPacketFactory each call, exposed only through the
         * GstPacketFactory interface.
         */
        protected GstPacketFactory provideGuardian() {
            return new DefaultGstPacketFactory();
        }
    }
}
