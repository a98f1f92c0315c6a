/*
 * Keeps one current BLE transmitter for the app, stores its address in BleStorage and republishes
 * its connection, RF and calibration state as streams. onCreate fills the injected fields,
 * re-attaches the saved device, builds the RF status stream, and passes the device and RF streams
 * to statusSource and calibrationSource. It then watches Bluetooth so that a device can be
 * re-attached when Bluetooth comes back. trackDevice is the one path that pushes a device into
 * deviceSubject and forwards its connections to statePublisher. The `device` field and
 * `reconnectPending` are shared between connect, disconnect and the Bluetooth watcher.
 */
package com.pririrex.guardian.services.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import app.data.BleStorage;
import app.rx.RetryLogger;
import app.rx.SubscriptionUtil;
import app.service.ServiceBinder;
import app.util.debug.DebugLog;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.android.BluetoothStatusMonitor;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.device.enums.BleBondState;
import com.pririrex.guardian.services.bluetooth.gst.device.enums.TransmitterRFConnectionStatus;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.GstDeviceLocator;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.ScannedDevice;
import com.pririrex.guardian.services.bluetooth.gst.guardian.calibration.CalibrationStateSource;
import com.pririrex.guardian.services.bluetooth.requests.SensorRequests;
import com.pririrex.guardian.services.bluetooth.status.ConnectionStatusSource;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibratableState;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

public class BleService extends Service {

    /**
     * PublishSubject keeps no history, so a caller of connect sees only the connections emitted
     * after it subscribes.
     */
    private final PublishSubject<GstConnection> statePublisher = PublishSubject.create();
    /**
     * Replays only the latest device. This matters in onCreate: reconnectLastDevice can emit
     * before observeRfStatus, statusSource and calibrationSource subscribe, and they still receive
     * that device.
     */
    private final ReplaySubject<GSTDevice> deviceSubject = ReplaySubject.createWithSize(1);
    /**
     * Holds the RF status and Bluetooth watcher subscriptions so that onDestroy can end them
     * together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Starts empty and gives each new subscriber the last RF status.
     */
    private final rx.subjects.BehaviorSubject<TransmitterRFConnectionStatus> rfStatusSubject = rx.subjects.BehaviorSubject.create();

    /**
     * Set only by setCurrentDevice and cleared only by disconnect; null means no current device.
     */
    private GSTDevice device;
    /**
     * The subscription made by trackDevice. It is replaced on every call, so only one device feeds
     * statePublisher at a time.
     */
    private Subscription connectionSubscription;

    /**
     * This field and the four below are package-private so that BleServiceMembersInjector can
     * assign them. They stay null until injectDependencies runs.
     */
    BleStorage preferences;

    GstDeviceLocator deviceScanner;
    BluetoothStatusMonitor bluetoothStatusMonitor;
    ConnectionStatusSource statusSource;
    CalibrationStateSource calibrationSource;

    /**
     * Set to true when Bluetooth goes off while the current device is bonded.
     * Once Bluetooth is on again, the device is disconnected first and then reconnected.
     */
    protected boolean reconnectPending = false;

    /**
     * The doOnNext pushes the `device` field, not the item it receives. It relies on the source
     * having already called setCurrentDevice in its map, so the field holds the new device. An
     * error ends tracking after it is logged.
     */
    private void trackDevice(Observable<GSTDevice> source) {
        SubscriptionUtil.unsubscribeIfPresent(connectionSubscription);
        connectionSubscription = source
                .doOnNext(ignore -> deviceSubject.onNext(device))
                .switchMap(GSTDevice::getConnectionObservable)
                .subscribe((rx.functions.Action1<GstConnection>) statePublisher::onNext,
                        (rx.functions.Action1<Throwable>) DebugLog::logIgnoredError);
    }

    /**
     * Stores the MAC address before setting the field, so reconnectLastDevice can find the device
     * after the service is recreated. It returns its argument so it can be used inside map.
     */
    private GSTDevice setCurrentDevice(GSTDevice device) {
        preferences.setBleDeviceMacAddress(device.getAddress());
        this.device = device;
        return device;
    }

    /**
     * Wipes the stored key, married flag, address and configured-sensor flag. The `device` field
     * is left as it is.
     */
    private void clearCurrentDevice() {
        AppLog.logDebug("BleService", "clearCurrentDevice, set married to false. Current value: " + preferences.isMarried());
        preferences.setGstApplicationKey(null);
        preferences.setMarried(false);
        preferences.setBleDeviceMacAddress(null);
        preferences.setHasConfiguredSensor(false);
    }

    /**
     * Merges three sources into rfStatusSubject, and whichever emits last sets the current status:
     * Bluetooth OFF and a lost bond give DISCONNECTED, and the sensor state gives CONNECTED or
     * OUT_OF_RANGE. retry re-subscribes the merged stream whenever RetryLogger.logRetry accepts
     * the attempt count and error.
     */
    private void observeRfStatus() {
        Observable<TransmitterRFConnectionStatus> bluetoothOff = bluetoothStatusMonitor.getStatusObservable()
                .filter(status -> status == BluetoothStatusMonitor.Status.OFF)
                .map(status -> TransmitterRFConnectionStatus.DISCONNECTED);

        // switchMap drops the previous device's bond stream once a new device arrives, so an old
        // device can't mark the new one DISCONNECTED.
        Observable<TransmitterRFConnectionStatus> deviceNotBonded = deviceSubject
                .switchMap(GSTDevice::observeBonded)
                .filter(bonded -> !bonded)
                .map(bonded -> TransmitterRFConnectionStatus.DISCONNECTED);

        // Any sensor state other than CONNECTED, for example DISCONNECTING, is reported as
        // OUT_OF_RANGE.
        Observable<TransmitterRFConnectionStatus> connectedWhenServiceDiscovered = deviceSubject
                .switchMap(GSTDevice::getServiceObservable)
                .map(GstConnection::getPacketHandler)
                .switchMap(SensorConnectionStateSource::getSensorState)
                .map(state -> state == RxBleConnection.RxBleConnectionState.CONNECTED
                        ? TransmitterRFConnectionStatus.CONNECTED
                        : TransmitterRFConnectionStatus.OUT_OF_RANGE);

        Subscription rfStatusSubscription =
                    Observable.merge(connectedWhenServiceDiscovered, bluetoothOff, deviceNotBonded)
                        .retry(RetryLogger::logRetry)
                        .subscribe(
                                (rx.functions.Action1<TransmitterRFConnectionStatus>) rfStatusSubject::onNext,
                                (rx.functions.Action1<Throwable>) DebugLog::logIgnoredError
                        );

        subscriptions.add(rfStatusSubscription);
    }

    private GSTDevice loadSavedDevice() {
        String address = preferences.getBleDeviceMacAddress();
        // A stored address that is null or empty means no saved device, so this returns null and
        // deviceScanner isn't asked.
        return TextUtils.isEmpty(address) ? null : deviceScanner.getDevice(address);
    }

    /**
     * Must run before anything that reads preferences, deviceScanner or the other injected fields.
     */
    private void injectDependencies() {
        GuardianApplication.getInstance().getComponent()
                .getPresenterComponent()
                .inject(this);
    }

    /**
     * Binder for in-process clients; it hands out this service instance directly.
     */
    public class LocalBinder extends ServiceBinder {
        @Override
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection comes first because every later step uses the injected fields.
        injectDependencies();

        // Runs before observeRfStatus subscribes; the one-item replay of deviceSubject still
        // delivers the device to it.
        reconnectLastDevice();

        observeRfStatus();

        statusSource.subscribeStatus(
                getDeviceObservable(),
                rfStatusSubject
                );

        calibrationSource.bindDevice(getDeviceObservable());

        monitorBluetooth();
    }

    /**
     * Unlike connect, this keeps the stored pairing state. setCurrentDevice runs inside
     * trackDevice's subscription, so the field is set before deviceSubject emits.
     */
    private void reconnectLastDevice(){
        GSTDevice device = loadSavedDevice();
        if (device != null) {
            trackDevice(
                    Observable.just(device).map(this::setCurrentDevice)
            );
        }
    }

    /**
     * The doOnNext runs before distinctUntilChanged, so it sees every raw status. It marks
     * reconnectPending only while the current device reports BONDED. The debounce passes a status
     * only after it has held for 5 seconds: OFF, then ON 3 s later, with nothing else, emits ON 5
     * s after the ON. The filter then lets ON through only when there is no device or a reconnect
     * is pending.
     */
    private void monitorBluetooth() {
        Subscription subscription = bluetoothStatusMonitor.getStatusObservable().doOnNext(status -> {
            if (status == BluetoothStatusMonitor.Status.OFF) {
                AppLog.logDebug("BleService", "Bluetooth is off");
                if (device != null && device.getBondState2() == BleBondState.BONDED) {
                    AppLog.logDebug("BleService", "Bluetooth is off, need reconnection");
                    reconnectPending = true;
                }
            } else {
                AppLog.logDebug("BleService", "Bluetooth is on");
            }
        }).distinctUntilChanged()
                .debounce(5, TimeUnit.SECONDS)
                .filter(status -> status == BluetoothStatusMonitor.Status.ON && (device == null || reconnectPending))
                .subscribe(
                        (status) -> {
                            // The flag is cleared before disconnect, so a later ON doesn't
                            // disconnect again. disconnect also nulls `device`, so
                            // reconnectLastDevice builds the device again from the stored address.
                            if (reconnectPending) {
                                reconnectPending = false;
                                AppLog.logDebug("BleService", "Bluetooth is on, disconnect first");
                                disconnect();
                            }

                            AppLog.logDebug("BleService", "Bluetooth is on, try to reconnect last known device");
                            reconnectLastDevice();
                        }
                        ,
                        (rx.functions.Action1<Throwable>) DebugLog::logIgnoredError);

        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Resets the device's connection first, then drops the tracking and the watcher
        // subscriptions.
        disconnect();
        SubscriptionUtil.unsubscribeIfPresent(connectionSubscription);
        connectionSubscription = null;

        subscriptions.unsubscribe();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks Android to recreate the service after it is killed. onCreate then re-attaches the
        // saved device.
        return START_STICKY;
    }

    /**
     * Each call builds a new SensorRequests that shares deviceSubject and preferences.
     */
    public SensorRequests getStateStore() {
        return new SensorRequests(
                deviceSubject,
                preferences);
    }

    /**
     * A null or already-connected device starts nothing, but the same statePublisher is still
     * returned.
     */
    public Observable<GstConnection> connect(GSTDevice gstDevice) {
        if (gstDevice != null && !gstDevice.isConnected()) {
            // emit connection state, that can be followed
            trackDevice(
                    Observable.just(gstDevice).map(newDevice -> {
                        // The order matters. Clearing first wipes the old address before
                        // setCurrentDevice stores the new one; the reverse would erase it.
                        // disconnect acts on the old `device` field and nulls it, so running it
                        // after setCurrentDevice would reset the new device.
                        clearCurrentDevice();
                        disconnect();
                        setCurrentDevice(newDevice);

                        return newDevice;
                    })
            );
        }

        return statePublisher;
    }

    /**
     * Safe to call with no device. The stored address is kept, so reconnectLastDevice can still
     * find the device later.
     */
    public void disconnect() {
        if (device == null) {
            return;
        }

        device.disconnect();
        device = null;
    }

    public Observable<ConnectionStatusSource.StatusSnapshot> getStatusObservable() {
        return statusSource.getStatusSnapshot();
    }

    public Observable<CalibratableState> getCalibrationState() {
        return calibrationSource.observeState();
    }

    /**
     * Null when nothing is connected or after disconnect.
     */
    public GSTDevice getCurrentDevice() {
        return this.device;
    }

    public Observable<GSTDevice> getDeviceObservable() {
        return deviceSubject;
    }

    public Observable<TransmitterRFConnectionStatus> getRfStatus() {
        return rfStatusSubject;
    }

    public Observable<ScannedDevice> getDeviceRegistry() {
        return deviceScanner.observeDevices();
    }
}
