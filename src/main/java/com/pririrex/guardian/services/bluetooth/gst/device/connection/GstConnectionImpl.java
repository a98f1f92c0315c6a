/*
 * Builds and holds the helper objects for one GST connection and drives its start-up handshake.
 * The constructor creates each helper from its factory, passing earlier results into later ones,
 * with the shared GuardianGattService given to most of them. connect chains the session's
 * start-communication and start-response streams with fixed delays, requests the device state,
 * then records the pairing in BleStorage and replaces the GattServiceMonitor. The married flag in
 * storage is read to choose the handshake path and is written on success or on error.
 */
package com.pririrex.guardian.services.bluetooth.gst.device.connection;

import app.data.BleStorage;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.bluetooth.gst.device.info.BleDeviceInfo;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GattServiceMonitor;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.status.BatteryService;
import com.pririrex.guardian.services.bluetooth.api.BatteryStatusProvider;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider;
import com.pririrex.guardian.services.bluetooth.api.GluCosDataSource;
import com.pririrex.guardian.services.bluetooth.impl.TracePageSource;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class GstConnectionImpl implements GstConnection {

    private final BleDeviceInfo deviceInfo;
    private final BatteryService bleClient;
    private final GuardianGattService session;
    private final TracePageSource dataStore;
    private final SensorConnectionStateSource packetHandler;
    private final GluCosDataSource encoder;
    private final SensorStateProvider commandPipeline;
    private final BatteryStatusProvider requestHandler;
    private final GattServiceMonitor.Factory sessionFactory;
    /**
     * Not final because each successful connect replaces it, after stopping the previous monitor.
     */
    private GattServiceMonitor sessionHandler;
    private final BleStorage preferences;

    public GstConnectionImpl(
            RxBleConnection bleDevice,
            Observable<RxBleConnection.RxBleConnectionState> disconnectDetector,
            Observable<Void> bondDetector,
            SensorConnectionStateSource.SensorConnectionStateFactory sensorConnectionStateFactory,
            GuardianGattService session,
            BatteryService.BatteryServiceFactory batteryServiceFactory,
            BleDeviceInfo.BleDeviceInfoFactory bleDeviceInfoFactory,
            TracePageSource.TracePageSourceFactory tracePageSourceFactory,
            SensorStateProvider.SensorStateProviderFactory commandPipelineFactory,
            BatteryStatusProvider.BatteryStatusProviderFactory requestStatusFactory,
            GluCosDataSource.GluCosDataSourceFactory gluCosDataSourceFactory,
            GattServiceMonitor.Factory gattServiceMonitorFactory,
            TimeSource timeSource,
            BleStorage preferences
            ) {

        this.session = session;
        this.bleClient = batteryServiceFactory.createBatteryService(bleDevice);
        this.deviceInfo = bleDeviceInfoFactory.create(bleDevice);
        this.dataStore = tracePageSourceFactory.create(bleDevice);
        // Order matters here. encoder must exist before packetHandler, packetHandler and bleClient
        // before requestHandler, and requestHandler before commandPipeline, because each is passed
        // into the next factory; moving a line up would hand a null field to a factory.
        this.encoder = gluCosDataSourceFactory.create(session);
        this.packetHandler = sensorConnectionStateFactory.createSensorConnectionState(encoder, session, disconnectDetector, bondDetector);
        this.requestHandler = requestStatusFactory.createBatteryStatusProvider(packetHandler, session, bleClient, timeSource);
        this.commandPipeline = commandPipelineFactory.createSensorStateProvider(requestHandler, deviceInfo, session, encoder, bleClient);
        this.sessionFactory = gattServiceMonitorFactory;
        this.preferences = preferences;
    }

    @Override
    public BleDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public Observable<GstConnection> connect(int pairingCount) {
        // Example: pairingCount 1 with the same stored MAC waits 2000 ms after the
        // start-communication response. If the response needs repairing, or needsReconnect is
        // true, it then waits for a further start response, otherwise it reuses the first one.
        // After another 1000 ms it requests the device state and emits this connection.
        return session.observeStartCommunication()
                .delay(computePairingDelay(pairingCount), TimeUnit.MILLISECONDS)
                .flatMap(r -> r.isRepairingRequired() || needsReconnect()
                        ? session.observeStartResponse()
                        : Observable.just(r))
                .delay(1000, TimeUnit.MILLISECONDS)
                .flatMap(r -> session.requestDeviceState(true))
                .<GstConnection>map(r -> {
                    // Null on the first successful connect. Later connects stop the old monitor so
                    // this class keeps just the newest one.
                    if (null != sessionHandler) {
                        sessionHandler.stop();
                    }

                    // Set only after the device state arrives. The doOnError below clears it on
                    // any error in the chain, which makes needsReconnect true on the next attempt.
                    preferences.setMarried(true);

                    sessionHandler = sessionFactory.create(packetHandler, bleClient, session);
                    return this;})
                .doOnError(t -> preferences.setMarried(false));
    }

    /**
     * Picks the wait before the handshake continues. Any repeated attempt (pairingCount above 1)
     * waits 10000 ms whatever the MACs are. A first attempt waits 4000 ms when the last paired MAC
     * differs from the current one, and 2000 ms when they match.
     */
    private long computePairingDelay(int pairingCount) {
        long value;
        String lastPairedMac = preferences.getLastPairedGstMac();
        if (pairingCount > 1) {
            // repeated pairing attempt
            value = 10000;
        } else if (!lastPairedMac.equals(preferences.getBleDeviceMacAddress())) {
            // last pairing was to a different GST transmitter
            value = 4000;
        } else {
            // pair with same GST transmitter that is already paired
            value = 2000;
        }

        AppLog.logDebug("GSTConnectionImpl",
                "Last paired GST mac: " + lastPairedMac
                + ", current Mac Address: " + preferences.getBleDeviceMacAddress()
                + ", time delay (ms): " + value
                + ", pairingCount: " + pairingCount);
        return value;
    }

    /**
     * True when the session holds no secret key or the last connect did not mark the device
     * married; connect then waits for the extra start response.
     */
    private boolean needsReconnect() {
        return session.getSecretKey() == null || !preferences.isMarried();
    }

    @Override
    public BatteryService getBleClient() {
        return bleClient;
    }

    @Override
    public GuardianGattService getSession() {
        return session;
    }

    @Override
    public TracePageSource getDataStore() {
        return dataStore;
    }

    @Override
    public SensorConnectionStateSource getPacketHandler() {
        return packetHandler;
    }

    @Override
    public SensorStateProvider getCommandPipeline() {
        return commandPipeline;
    }
}
