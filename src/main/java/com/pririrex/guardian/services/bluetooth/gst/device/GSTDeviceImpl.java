/*
 * Turns one RxBleDevice into a self-retrying stream of GstConnection. First
 * serviceDiscoveryObservable either does a short connect and service check or skips it, then
 * signals bondSubject. bondObservable then makes sure the device is bonded, and connectAndVerify
 * waits for a CONNECTED link. The gatt service factory and the connection factory build a
 * GstConnection, which is then started. Failures are retried after delays chosen from the error
 * type and the last connection time. A reset from disconnect() or a lost bond ends the stream. The
 * mutable fields are shared across these stages.
 */
package com.pririrex.guardian.services.bluetooth.gst.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.util.Pair;

import app.events.DurationConstants;
import app.rx.BroadcastEvents;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.device.enums.BleBondState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattServiceImpl;
import com.polidea.rxandroidble.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble.exceptions.BleGattException;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.RxBleDeviceServices;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.joda.time.Duration;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

public class GSTDeviceImpl implements GSTDevice {
    private static final long serialVersionUID = 8300846122180782242L;
    /**
     * Wait used before the second and third bond retries.
     */
    public final static Duration retryDelay = Duration.standardSeconds(10);
    public final static Duration shortRetryDelay = Duration.standardSeconds(5);
    /**
     * A success within this window counts as a recent connection when the retry delay is chosen.
     */
    private final static Duration recentConnectionWindow = Duration.standardMinutes(10);

    private final RxBleDevice device;

    private final GuardianGattService.ServiceFactory gattCallbackFactory;
    private final Observable<BleBondState> bondStateObservable;
    private final Observable<GstConnection> connectionObservable;
    /**
     * True once bonding has finished or discovery was skipped; false while a discovery connection
     * is running.
     */
    private boolean discovered;
    /**
     * The discovery connection made by serviceDiscoveryObservable, ended by notifyDisconnected.
     */
    private Subscription connectionSubscription;

    /**
     * Last bond state seen by bondObservable's filter, used to detect a BONDED to NONE change.
     */
    private BleBondState bondState = BleBondState.NONE;
    /**
     * Zero means there has been no success since this object was created or since disconnect.
     */
    private long lastConnectedTime = 0;
    /**
     * Counts connections made since the last success and is passed to GstConnection.connect.
     */
    private int pairingCount = 0;
    /**
     * True while GstConnection.connect is in progress; it stops waitForBondDrop from firing a
     * reset.
     */
    private boolean retrying = false;

    /**
     * Fired by disconnect(); it ends the connection stream and is handed to each GstConnection.
     */
    private final PublishSubject<Void> resetSubject = PublishSubject.create();

    /**
     * PublishSubject, so an item pushed before a subscriber arrives is lost.
     */
    private PublishSubject<Boolean> bondSubject = PublishSubject.create();

    public GSTDeviceImpl(BroadcastEvents bluetoothBroadcastEvents, RxBleDevice device, GstConnection.GstConnectionFactory connectionFactory, GuardianGattService.ServiceFactory gattServiceFactory){
        gattCallbackFactory = gattServiceFactory;
        this.device = device;
        this.bondStateObservable = bondStateObservable(bluetoothBroadcastEvents, device);

        // Built once for this object. After reset completes it, replay(1).autoConnect gives later
        // subscribers only the replayed last connection and the completion.
        this.connectionObservable =
                createConnectionObservable(
                        device,
                        connectionFactory,
                        waitForBondDrop(resetSubject, bondStateObservable));

        AppLog.logDebug("GSTDeviceImpl", "GSTDevice is created, device: " + System.identityHashCode(device) + ", this: " + this.hashCode());
    }

    /**
     * Keeps bond broadcasts for this MAC address only and maps their state to BleBondState. It
     * prepends the system's bond state, read at subscription time. The startWith comes after
     * distinctUntilChanged, so that first value can repeat the first broadcast.
     */
    private static Observable<BleBondState> bondStateObservable(BroadcastEvents bluetoothBroadcastEvents, RxBleDevice device) {
        return bluetoothBroadcastEvents.asObservable()
                .filter( event -> {
                    if(event.hasExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE)) {
                        BluetoothDevice bleDevice = event.getParcelableExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE);
                        String eventAddress = bleDevice.getAddress();

                        if (eventAddress != null && eventAddress.equals(device.getMacAddress()))
                            return true;
                        else
                            return false;
                    }
                    return false;
                })
                .filter( event -> event.hasExtra(android.bluetooth.BluetoothDevice.EXTRA_BOND_STATE))
                .map(event -> BleBondState.from(event.getIntExtra(android.bluetooth.BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)))
                .distinctUntilChanged()
                .doOnNext( state -> { AppLog.logDebug("GSTDeviceImpl", "Observable<BleBondState> bond state: " + state); })
                .startWith(currentBondStateObservable(device));
    }


    /**
     * Runs once from the constructor, so the counter resets here apply only to the first run.
     */
    private Observable<GstConnection> createConnectionObservable(RxBleDevice device, GstConnection.GstConnectionFactory connectionFactory, Observable<Void> reset) {
        AppLog.logDebug("GSTDeviceImpl", "createConnectionObservable, reset pairing count = 0");
        pairingCount = 0;
        retrying = false;

        return serviceDiscoveryObservable()
                .delay(serviceDiscoveryComplete -> Observable.timer(serviceDiscoveryComplete ? 5 : 0, TimeUnit.SECONDS))
                .switchMap(serviceDiscoveryComplete -> bondObservable())
                .switchMap(isBond -> connectAndVerify(device))
                .doOnNext(connection -> {
                    pairingCount++;
                    AppLog.logDebug("GSTDeviceImpl", "**ESTABLISHED NEW CONNECTION (" + System.identityHashCode(connection) + ")**, device: " + System.identityHashCode(device) + ", pairingCount: " + pairingCount);
                })
                .switchMap(connection -> gattCallbackFactory.createService(connection)
                        .observeReconnect()
                        .map(gattCallback -> Pair.create(connection, gattCallback))
                )
                .map(connectionInfo -> connectionFactory.create(
                        connectionInfo.first,
                        device.observeConnectionStateChanges(),
                        reset,
                        connectionInfo.second
                ))
                .flatMap(connection -> Observable.defer((Func0<Observable<GstConnection>>) () -> {
                    // Set inside defer so it becomes true only when connect is actually
                    // subscribed.
                    retrying = true;
                    return connection.connect(pairingCount);
                }))
                .retryWhen((errors) -> {
                    // switchMap lets a newer error replace a pending wait. When the timer fires,
                    // the whole chain is subscribed again, starting with
                    // serviceDiscoveryObservable.
                    return errors.switchMap((throwable) -> retryAfterDelay(throwable));
                })
                .takeUntil(
                        reset.debounce(1, TimeUnit.SECONDS)
                )
                .map(connection -> {
                    AppLog.logDebug("GSTDeviceImpl", "GST/APP married");
                    lastConnectedTime = System.currentTimeMillis();
                    pairingCount = 0;
                    retrying = false;
                    return connection;
                })
                .doOnCompleted(() -> { retrying = false; })
                .replay(1)
                .autoConnect()
                .filter(connection -> device.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED);
    }

    /**
     * Compares UUID strings and returns the characteristic count of the last matching service, or
     * 0 if no service matches.
     */
    private int countGuardianCharacteristics(RxBleDeviceServices gatt) {
        int count = 0;

        for (BluetoothGattService gstService: gatt.getBluetoothGattServices()){
            // only keep guardian gatt service
            if (!gstService.getUuid().toString().equals(GuardianGattServiceImpl.GUARDIAN_SERVICE_UUID.toString())) {
                continue;
            }

            count = gstService.getCharacteristics().size();
        }
        AppLog.logDebug("GSTDeviceImpl", "Total Guardian characteristic found: " + count);
        return count;
    }

    // Called from PairedDeviceFunc.
    static RxBleConnection access$4900(RxBleConnection connection, RxBleConnection.RxBleConnectionState state) {
        // Returns the connection unchanged; the state argument is ignored.
        return connection;
    }

    // Called from RetryCounterFunc.
    static Integer access$5000(Throwable error, Integer counter) {
        // Returns the counter unchanged; the error argument is ignored.
        return counter;
    }

    /**
     * buffer(2, 1) turns the bond states into sliding pairs. For example, BONDED then NONE gives
     * [BONDED, NONE], which counts as a lost bond. The 5-second debounce checks only the last
     * pair: BONDED, NONE, BONDED within that time leaves [NONE, BONDED], so no reset. The result
     * is mapped to null to fit Observable<Void>.
     */
    private Observable<Void> waitForBondDrop(Observable<Void> deviceReset, Observable<BleBondState> bonding) {
        return Observable.merge(
                deviceReset,
                bonding.buffer(2, 1).debounce(5, TimeUnit.SECONDS).filter((List<BleBondState> State) -> {
                    return isBondLost(State) && !retrying;
                }).doOnNext(bleBondStates -> { AppLog.logDebug("GSTDeviceImpl", "GST is de-bonded"); }).map((List<BleBondState> b) -> null)
        );
    }

    /**
     * true makes createConnectionObservable wait 5 seconds before bonding. Unsubscribing ends the
     * discovery link so the main connect starts from a fresh link.
     */
    private void notifyDisconnected(boolean skipped){
        bondSubject.onNext(skipped);

        if (connectionSubscription != null) {
            connectionSubscription.unsubscribe();
        }
    }

    /**
     * Starts bonding only from BOND_NONE and returns the result of createBond. For a device that
     * is bonding or bonded it returns true. bondObservable moves on to the bond stream whatever
     * the result.
     */
    private static boolean ensureBonded(RxBleDevice device) {
        int bondState = device.getBluetoothDevice().getBondState();
        if (bondState == BluetoothDevice.BOND_NONE) {
            AppLog.logVerbose("GSTDeviceImpl", "GST isn't bonded. bonding now...");
            return device.getBluetoothDevice().createBond();
        } else {
            AppLog.logVerbose("GSTDeviceImpl", String.format(Locale.ENGLISH, "We are %s. returning...", BleBondState.from(bondState).name()));
            return true;
        }
    }

    /**
     * Emits the connection only once the device is in the state isConnected checks for: RxAndroidBle
     * sets CONNECTED before it hands out the connection, and observeConnectionStateChanges() only
     * reports later changes, so the current state goes first.
     */
    private static Observable<RxBleConnection> connectAndVerify(RxBleDevice device) {
        // With false, establishConnection connects directly. distinctUntilChanged lets the same
        // connection through only once, even if CONNECTED is reported more than once.
        return device
                .establishConnection(false)
                .switchMap(connection -> device.observeConnectionStateChanges()
                        .startWith(device.getConnectionState())
                        .filter(bondState -> bondState == RxBleConnection.RxBleConnectionState.CONNECTED)
                        .map(new PairedDeviceFunc(connection))
                        .distinctUntilChanged());
    }

    private static boolean isBondLost(List<BleBondState> bondStates) {
        // Handles the single-item buffer that buffer(2, 1) emits when its source completes.
        if (bondStates.size() < 2) {
            return false;
        }

        BleBondState previousBondState = bondStates.get(0);
        BleBondState currentBondState = bondStates.get(1);
        // For example, [BONDED, BONDING] counts as lost, and [BONDING, BONDED] does not.
        return previousBondState == BleBondState.BONDED && currentBondState != BleBondState.BONDED;
    }

    private long getRetryDelaySeconds(Throwable throwable) {
        // For example, never connected with a BleGattException gives 5 s. Never connected with a
        // BleDisconnectedException gives DurationConstants.twentySeconds. A success 2 minutes
        // earlier on O or later with a BleGattException gives 5 s, while the same case below O
        // gives twentySeconds. Any other error type gives shortRetryDelay.
        boolean delay = System.currentTimeMillis() - lastConnectedTime < recentConnectionWindow.getMillis()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

        if ((lastConnectedTime != 0 && !delay) || !(throwable instanceof BleGattException)) {
            return (throwable instanceof BleDisconnectedException || throwable instanceof BleGattException
                    ? DurationConstants.twentySeconds
                    : shortRetryDelay).getStandardSeconds();
        }

        AppLog.logDebug("GSTDeviceImpl", "retry time, 5s");
        return 5;
    }

    private Observable<RxBleConnection> verifyServices(RxBleConnection connection) {
        return connection.discoverServices()
                .map(gatt -> {
                    int count = countGuardianCharacteristics(gatt);

                    AppLog.logDebug("GSTDeviceImpl", "GCM Service Discovery is finished, characteristics count = " + count);
                    // Anything other than exactly 13 characteristics fails.
                    // serviceDiscoveryObservable treats that failure the same as success.
                    if (count != 13) {
                        throw new GuardianServiceNotFoundException();
                    }

                    return connection;
                });
    }

    private static Observable<BleBondState> currentBondStateObservable(RxBleDevice device) {
        // fromCallable reads the bond state at each subscription, not when the stream is built.
        return Observable.fromCallable((Callable<BleBondState>) () -> BleBondState.from(device.getBluetoothDevice().getBondState()));
    }

    private Observable<Long> retryAfterDelay(Throwable throwable) {
        // Cleared before waiting, so a lost bond during the wait can still trigger a reset.
        retrying = false;
        return Observable.timer(getRetryDelaySeconds(throwable),
                TimeUnit.SECONDS)
                .doOnNext(delay -> {
                    AppLog.logDebug("GSTDeviceImpl", "Retry connection, delay (s): " + getRetryDelaySeconds(throwable) + ", error: " + throwable);
                });
    }

    private Observable<Boolean> bondObservable() {
        // Every retry subscribes here again, so ensureBonded, and createBond with it, runs again
        // on each attempt.
        return Observable.fromCallable((Callable<Boolean>) () -> ensureBonded(device))
                .switchMap(ignoreIt -> bondStateObservable.distinctUntilChanged())
                .doOnNext(state -> { AppLog.logVerbose("GSTDeviceImpl", "bondStateObservable Bluetooth state: " + state.name() + ", pairingCount: " + pairingCount); })
                .filter(bleBondState -> {
                    // A BONDED to NONE change is dropped here and just waits for the next
                    // broadcast. getConnectionObservable resets bondState, so a first NONE on a
                    // new subscription still turns into an error.
                    boolean disconnected = bondState == BleBondState.BONDED && bleBondState == BleBondState.NONE;
                    bondState = bleBondState;
                    AppLog.logVerbose("GSTDeviceImpl", "bondStateObservable, disconnected: " + disconnected);
                    return !disconnected;
                })
                .flatMap(bleBondState -> {
                    if (bleBondState == BleBondState.NONE) {
                        return Observable.error(new Exception("Failed to bond."));
                    }
                    return Observable.just(bleBondState);
                })
                .retryWhen(observable -> observable
                        .zipWith(
                                Observable.range(1, 4),
                                RetryCounterFunc.INSTANCE
                        ).flatMap(counter -> counter > 3
                                ? Observable.<Long>error(new Exception("Failed to bond."))
                                : Observable
                                .timer(
                                        counter == 1 ? 1 : retryDelay.getStandardSeconds(), TimeUnit.SECONDS
                                )
                                .doOnNext(delay -> {AppLog.logDebug("GSTDeviceImpl", "Retry bond"); })
                        )
                )
                .filter(bondState -> bondState == BleBondState.BONDED)
                .take(1)
                .map(bondState -> true)
                .doOnNext(ignoreIt -> {
                    discovered = true;
                    AppLog.logDebug("GSTDeviceImpl", "Service discovery and bonding finished");
                });
    }

    /**
     * Discovery is needed unless bonding has already finished and the system reports the device as
     * bonded.
     */
    private boolean shouldDiscover() {
        if (!discovered || device.getBluetoothDevice().getBondState() != BluetoothDevice.BOND_BONDED) {
            return true;
        }
        return false;
    }

    private Observable<Boolean> serviceDiscoveryObservable() {

        // doOnSubscribe runs before the subscription to bondSubject is made. A direct onNext would
        // be lost, so the skip path emits through a 300 ms timer.
        return bondSubject.doOnSubscribe( () -> {
            if (!shouldDiscover()) {
                AppLog.logDebug("GSTDeviceImpl", "skip service discovery");
                Observable.timer(300, TimeUnit.MILLISECONDS).subscribe(ticker -> {
                    bondSubject.onNext(false);
                }, ex -> {
                    AppLog.logDebug("GSTDeviceImpl", "err: " + ex);
                });
                discovered = true;
                return;
            }

            discovered = false;
            // The check connects, verifies services, waits 5 seconds, then signals and drops this
            // link whether the check passed or failed.
            connectionSubscription = connectAndVerify(device)
                    .doOnNext(connection -> { AppLog.logDebug("GSTDeviceImpl", "**ESTABLISHED NEW CONNECTION for bonding, pairingCount: " + pairingCount); })
                    .switchMap((gattCallback) -> verifyServices(gattCallback))
                    .delay(5L, TimeUnit.SECONDS)
                    .subscribe(connection -> notifyDisconnected(true), throwable -> notifyDisconnected(true));
        });
    }

    @Override
    public boolean isConnected(){
        return device.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    @Override
    public String getAddress() {
        return device.getMacAddress();
    }

    @Override
    public void disconnect() {
        // Clearing lastConnectedTime makes the next retry delay treat the device as never
        // connected.
        lastConnectedTime = 0;
        pairingCount = 0;
        resetSubject.onNext((Void) null);
    }

    @Override
    public String getName(){
        return device.getName();
    }

    @Override
    public Observable<GstConnection> getConnectionObservable(){
        // Resets the tracked bond state for each new subscriber. getServiceObservable returns the
        // same stream without this reset.
        bondState = BleBondState.NONE;

        return connectionObservable;
    }

    @Override
    public Observable<GstConnection> getServiceObservable() {
        return connectionObservable;
    }

    @Override
    public BleBondState getBondState2(){
        // Reads the system's bond state at call time, not the stream value.
        return BleBondState.from(device.getBluetoothDevice().getBondState());
    }

    @Override
    public Observable<Boolean> observeBonded(){
        // BONDED maps to true and every other state to false; the first value is the state at
        // subscription time.
        return bondStateObservable
                .map(bondState -> bondState == BleBondState.BONDED );
    }
}
