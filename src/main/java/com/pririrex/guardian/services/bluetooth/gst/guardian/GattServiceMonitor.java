/*
 * Wires the Guardian GATT service, the BLE connection state, the battery service and the time
 * source into five long-lived Rx subscriptions, all started by the constructor. A sensor
 * measurement asking for a time sync and a settled time change each request the device state, and
 * the time-change path then runs a clock sync plus battery read. The same sync also runs whenever
 * both BLE and GST report connected. A BLE change to connected refreshes the battery level, and a
 * GST change to connected can start the alert service. Errors end in debug logs, and stop() is the
 * only teardown.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian;

import android.content.Intent;

import app.data.ApplicationStorage;
import app.data.BleStorage;
import app.util.debug.DebugLog;
import app.rx.ClassErrorConsumer;
import app.rx.RetryLogger;
import app.rx.SubscriptionUtil;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.alert.type.AlertDismissalType;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.status.BatteryService;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.polidea.rxandroidble.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Actions;

/**
 * Monitors events of the Guardian GATT service and triggers time syncs,
 * battery reads and the transmitter connected alert.
 */
public class GattServiceMonitor {

    /**
     * Each handle is assigned once in the constructor and read only by stop().
     */
    protected final Subscription timeSyncSubscription;
    protected final Subscription timeChangeSubscription;
    protected final Subscription batterySubscription;
    protected final Subscription connectionSubscription;
    protected final Subscription alertSubscription;

    public GattServiceMonitor(ApplicationStorage applicationStorage, BleStorage bleStorage,
                              SensorConnectionStateSource sensorConnectionStateSource, BatteryService batteryService,
                              GuardianGattService gattService, TimeSource timeSource) {
        // The five chains are independent of each other, and each starts listening here, before
        // the constructor returns.
        this.timeSyncSubscription = subscribeTimeSync(gattService);
        this.timeChangeSubscription = subscribeTimeChange(gattService, timeSource);
        this.batterySubscription = subscribeBatteryRead(sensorConnectionStateSource, batteryService, bleStorage);
        this.connectionSubscription = subscribeConnectionState(sensorConnectionStateSource, gattService);
        this.alertSubscription = subscribeTransmitterAlert(gattService, applicationStorage);
    }

    /**
     * filter transmitter status, process with transmit alert, start alert service
     */
    private static Subscription subscribeTransmitterAlert(GuardianGattService gattService,
                                               ApplicationStorage applicationStorage) {
        // Example: GST states CONNECTED, CONNECTED, DISCONNECTED, CONNECTED leave
        // distinctUntilChanged as CONNECTED, DISCONNECTED, CONNECTED. With the startup view
        // enabled, the alert therefore starts twice. isStartupViewEnabled is read at each
        // transition, not once at subscription.
        return gattService.observeConnectedState()
                                  .distinctUntilChanged(SensorConnectedState::getState)
                                  .filter(x -> x.getState() == SensorConnectedState.State.CONNECTED &&
                                          applicationStorage.isStartupViewEnabled())
                                  .map(x -> {
                                      GuardianApplication guardianApp = GuardianApplication.getInstance();
                                      Intent showAlertIntent = new Intent(guardianApp, AlertService.class);
                                      showAlertIntent.setAction("com.pririrex.guardian.CAPTUREDISMISS");
                                      // The dismissal type travels as an ordinal, so reordering
                                      // AlertDismissalType changes what the receiver reads, while
                                      // the alert type travels by name.
                                      showAlertIntent.putExtra("ALERT_TYPE",
                                              AlertType.TRANSMITTER_CONNECTED.name());
                                      showAlertIntent.putExtra("alertDismissedBy",
                                              AlertDismissalType.OTHER.ordinal());
                                      showAlertIntent.putExtra("isNewSensor", true);

                                      return showAlertIntent;
                                  })
                                  .onErrorResumeNext(new ClassErrorConsumer(BleDisconnectedException.class)::handle)
                                  .retry(RetryLogger::logRetry)
                                  .subscribe(intent -> {
                                      AppLog.logDebug("GuardianGATTServiceMonitor", "Start alert service");
                                      ServiceManager.getInstance()
                                              .startIntents(GuardianApplication.getInstance(), intent);
                                  }, DebugLog::logIgnoredError);
    }

    /**
     * Identity function behind BooleanPassThrough; used as a filter, it lets only true values of
     * the combined connection flag through.
     */
    static Boolean passThrough(Boolean measurement) {
        return measurement;
    }

    private static Subscription subscribeTimeSync(GuardianGattService gattService) {
        // Through switchMap, a new TIME_SYNC_NEEDED measurement cancels any device state request
        // still pending and starts a fresh one. A request that yields nothing within 10 seconds
        // fails with a timeout. Like other errors, that failure passes the
        // BleDisconnectedException consumer and then retry, which resubscribes whenever
        // RetryLogger.logRetry returns true for the attempt count and error.
        return gattService.observeSensorData()
                          .filter(measurement -> measurement.getStatuses().contains(SensorStatus.TIME_SYNC_NEEDED))
                          .switchMap(t -> gattService.requestDeviceState(false).timeout(10L, TimeUnit.SECONDS))
                          .onErrorResumeNext(new ClassErrorConsumer(BleDisconnectedException.class)::handle)
                          .retry(RetryLogger::logRetry)
                          .subscribe(timeSynced -> AppLog.logDebug("GuardianGATTServiceMonitor",
                                  "Time Synced Successfully: " + timeSynced),
                                  DebugLog::logIgnoredError);
    }

    private static Subscription subscribeTimeChange(GuardianGattService gattService, TimeSource timeSource) {
        // Time stamps are buffered under backpressure, then debounced: stamps at 0 s, 3 s and 8 s
        // yield a single request about 10 s after the 8 s stamp. flatMap with a concurrency of 1
        // runs one device state request at a time, and each ClockOffset it emits triggers
        // syncTime. After an error, the chain resubscribes 20 seconds later with no limit on
        // attempts.
        return timeSource.observeTimeStamps()
                         .onBackpressureBuffer()
                         .debounce(10L, TimeUnit.SECONDS)
                         .flatMap(timeStamp -> gattService.requestDeviceState(false), 1)
                         .onErrorResumeNext(new ClassErrorConsumer(BleDisconnectedException.class)::handle)
                         .retryWhen(t -> t.flatMap(e -> Observable.timer(20L, TimeUnit.SECONDS)))
                         .subscribe(timeChanged -> {
                                     syncTime(gattService);
                                     AppLog.logDebug("GuardianGATTServiceMonitor",
                                             "GST Time synced due to time change: " + timeChanged);
                                 },
                                 DebugLog::logIgnoredError);
    }

    /**
     * combineLatest emits nothing until both sources have emitted once, then re-evaluates on every
     * update from either. Only the BLE side is deduplicated, so GST states CONNECTED, CONNECTED
     * while BLE stays CONNECTED yield true twice and two syncTime calls. This chain has no
     * onErrorResumeNext, so every error goes straight to retry.
     */
    private static Subscription subscribeConnectionState(SensorConnectionStateSource sensorConnectionStateSource,
                                              GuardianGattService gattService) {
        // The combined flag is true only when the BLE state is CONNECTED and the GST reports
        // CONNECTED. The subscriber ignores its argument and runs syncTime for every value that
        // reaches it.
        return Observable.combineLatest(sensorConnectionStateSource.getSensorState()
                                                    .distinctUntilChanged().map(i -> i == RxBleConnection.RxBleConnectionState.CONNECTED),
                        gattService.observeConnectedState()
                                   .map(guardianConnection ->
                                              guardianConnection.getState() == SensorConnectedState.State
                                                      .CONNECTED),
                        (bleConnected, guardianConnected) -> bleConnected && guardianConnected)
                         .filter(BooleanPassThrough.INSTANCE)
                         .retry(RetryLogger::logRetry)
                         .subscribe(timeSynced -> syncTime(gattService), DebugLog::logIgnoredError);
    }

    /**
     * Because of distinctUntilChanged, the refresh runs once per transition into CONNECTED.
     * isMarried is checked at that moment, so a sensor paired after connecting gets no refresh
     * until the BLE state leaves and returns to CONNECTED. Errors resubscribe after 10 seconds.
     * Each inner refresh ends after its first value and is kept in no field, so stop() does not
     * cancel it.
     */
    private static Subscription subscribeBatteryRead(SensorConnectionStateSource sensorConnectionStateSource,
                                          BatteryService batteryService, BleStorage bleStorage) {
        // A battery refresh needs both the BLE state CONNECTED and a paired sensor in BleStorage.
        // The refresh result is discarded, and its errors, like those of the outer chain, only go
        // to DebugLog.logIgnoredError.
        return sensorConnectionStateSource.getSensorState()
                                          .distinctUntilChanged()
                                          .filter(state -> state == RxBleConnection.RxBleConnectionState.CONNECTED &&
                                                      bleStorage.isMarried())
                                          .doOnNext(state -> AppLog.logDebug("GuardianGATTServiceMonitor",
                                                  "start to read GST battery level, mac: " +
                                                          bleStorage.getBleDeviceMacAddress()))
                                          .onErrorResumeNext(new ClassErrorConsumer(BleDisconnectedException.class)::handle)
                                          .retryWhen(t -> t.flatMap(e -> Observable.timer(10L, TimeUnit.SECONDS)))
                                          .subscribe(nothing -> batteryService.refreshBatteryLevel()
                                                                      .take(1)
                                                                      .subscribe(Actions.empty(),
                                                                              DebugLog::logIgnoredError),
                                                  DebugLog::logIgnoredError);
    }

    /**
     * Sends a clock sync and a battery read back to back without waiting for either. Each is its
     * own subscription that ends after its first emission, so a failure of one does not stop the
     * other.
     */
    private static void syncTime(GuardianGattService gattService) {
        gattService.sendClockSync().take(1).subscribe(Actions.empty(), DebugLog::logIgnoredError);
        gattService.sendBatteryRead()
                   .take(1)
                   .subscribe(Actions.empty(), DebugLog::logIgnoredError);
    }


    /**
     * Releases the five outer subscriptions only; one-shot sends already started by syncTime or a
     * battery refresh run on until they emit or fail.
     */
    public void stop() {
        SubscriptionUtil.unsubscribeIfPresent(timeSyncSubscription);
        SubscriptionUtil.unsubscribeIfPresent(timeChangeSubscription);
        SubscriptionUtil.unsubscribeIfPresent(batterySubscription);
        SubscriptionUtil.unsubscribeIfPresent(connectionSubscription);
        SubscriptionUtil.unsubscribeIfPresent(alertSubscription);
    }

    /**
     * Creation takes only the connection state source, battery service and GATT service; the two
     * storage objects and the time source the constructor also needs are not part of this
     * signature.
     */
    public interface Factory {
        GattServiceMonitor create(SensorConnectionStateSource sensorConnectionStateSource,
                                  BatteryService batteryService,
                                  GuardianGattService gattService);
    }
}
