/*
 * Builds the alert pipeline in onCreate. After injection it registers the five reactors with
 * AlertServiceApi, the un-snooze receiver and the alert subscriptions, replays the last stored
 * reading, and only then binds BleService. bindBle feeds BleService's devices and connection
 * events to AlertServiceApi and each connection's readings to onReading. onStartCommand dispatches
 * start intents by action, and onDestroy undoes onCreate, unbinding first.
 */
package com.pririrex.guardian.services.alert;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import app.service.ServiceBinder;
import app.service.ServiceConnector;
import app.util.debug.DebugLog;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.alert.reactor.AlertBroadcastReactor;
import com.pririrex.guardian.services.alert.reactor.AlertHistoryReactor;
import com.pririrex.guardian.services.alert.reactor.AlertListReactor;
import com.pririrex.guardian.services.alert.reactor.AnnunciatorReactor;
import com.pririrex.guardian.services.alert.reactor.StatusMessageReactor;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;
import com.pririrex.guardian.services.notification.AlertNotificationReceiver;
import com.pririrex.guardian.services.termination.TerminationScheduler;
import com.pririrex.guardian.ui.activities.alert.other.SnoozePayload;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

/**
 * Owns the alerts. It binds BleService and hands every device and connection to the alert logic,
 * passes each reading to the reactors that show glucose, and handles the actions the screens and
 * the BLE monitor send: CAPTUREDISMISS, CAPTURESNOOZE, STATUS_MESSAGERESPONDER and ALERTSHUTDOWN.
 * Screens bind it to follow the list of active alerts.
 */
public class AlertService extends Service {

    /**
     * Filled by AlertServiceMembersInjector in onCreate.
     */
    AlertServiceApi alertServiceApi;
    /**
     * Like alertServiceApi, these stay null until the inject call in onCreate, and the service
     * reads them only after it.
     */
    SensorStore sensorStore;
    UnSnoozeReceiver unSnoozeReceiver;
    AnnunciatorReactor annunciatorReactor;
    AlertHistoryReactor alertHistoryReactor;
    StatusMessageReactor statusMessageReactor;
    AlertNotificationReceiver alertNotificationReceiver;
    AlertListReactor alertListReactor;
    AlertBroadcastReactor.AlertBroadcastReactorFactory alertBroadcastReactorFactory;
    TerminationScheduler terminationScheduler;

    /**
     * Calls bindBle with itself; bindBle reads the bound BleService from it.
     */
    private final ServiceConnector<BleService> bleConnector = new ServiceConnector<>(BleService.class, this::bindBle);
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds one composite at a time: each set in renewConnectionAlerts unsubscribes the previous
     * one. Because the holder itself is added to subscriptions, whatever it holds is released in
     * onDestroy.
     */
    private final SerialSubscription connectionAlerts = new SerialSubscription();
    private AlertBroadcastReactor alertBroadcastReactor;

    public class LocalBinder extends ServiceBinder<AlertService> {
        @Override
        public AlertService getService() {
            return AlertService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because every later step in onCreate reads an injected field.
        GuardianApplication.getInstance().getComponent().getScreenComponent().inject(this);

        alertBroadcastReactor = alertBroadcastReactorFactory.create(bleConnector);
        // The same five reactors are removed in onDestroy; a reactor added here but not there
        // would stay registered with alertServiceApi.
        alertServiceApi.addAlerts(annunciatorReactor, alertHistoryReactor, statusMessageReactor,
                alertListReactor, alertBroadcastReactor);
        // The alerts still active when the service was last stopped repeat again.
        annunciatorReactor.enable();

        // AlertBroadcastReactor sends the un-snooze as a global broadcast of this app.
        final IntentFilter unSnooze = new IntentFilter("com.pririrex.guardian.services.alert.AlertService$UnSnoozeReceiver.ACTION");
        // From Android 13 (API 33), a runtime registration accepts an export flag, and
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action. Older versions use
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(unSnoozeReceiver, unSnooze, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(unSnoozeReceiver, unSnooze);
        }

        // Subscribes the first set of connection alerts before any connection exists; bindBle
        // renews them for each connection.
        renewConnectionAlerts();
        subscriptions.add(connectionAlerts);
        subscriptions.add(alertServiceApi.observeAlertEvents());
        alertServiceApi.startMonitoring();
        // This one subscribes the low phone battery alert.
        alertServiceApi.pauseAlerts();

        // The last stored reading gives the alert list a glucose before the next one arrives.
        final Measurement last = sensorStore.getSensorState();
        if (last != null) {
            onReading(last);
        }

        // Binding comes last, so a connection and its readings can only arrive after the reactors
        // are registered and the stored reading is replayed.
        bleConnector.bind(this);
        terminationScheduler.schedule(this);
    }

    /**
     * Every device BleService tracks goes to the device alerts, and every connection of it to the
     * connection alerts. connect(null) returns BleService's connection stream and leaves its device
     * as it is (the service reconnects the stored device itself). The connection alerts end with
     * their first trigger or clear, so each connection renews them before it reaches them.
     */
    private void bindBle(final ServiceConnector<BleService> connector) {
        final BleService bleService = connector.getService();
        // switchMap drops the previous connection's sensor stream as soon as a new connection
        // arrives, so only the current session feeds onReading. An error is logged and ends that
        // stream.
        connector.subscribe(
                bleService.getDeviceObservable()
                        .subscribe(alertServiceApi::onDeviceConnected, DebugLog::logIgnoredError),
                bleService.connect(null)
                        .doOnNext(connection -> renewConnectionAlerts())
                        .doOnNext(alertServiceApi::onDeviceEvent)
                        .switchMap(connection -> connection.getSession().observeSensorData())
                        .subscribe(this::onReading, DebugLog::logIgnoredError));
    }

    /**
     * Replaces the subscription of the connection alerts and status messages, and of the
     * Bluetooth-off status message, with a new one.
     */
    private void renewConnectionAlerts() {
        // SerialSubscription.set unsubscribes the composite it held before, ending the previous
        // connection's alert-state and stop-monitoring subscriptions.
        connectionAlerts.set(new CompositeSubscription(alertServiceApi.observeAlertState(), alertServiceApi.stopMonitoring()));
    }

    private void onReading(final Measurement measurement) {
        // Only these three reactors get readings, in this order; the annunciator and broadcast
        // reactors do not.
        final GlucoseAlertListener[] listeners = {alertListReactor, alertHistoryReactor, statusMessageReactor};
        for (GlucoseAlertListener listener : listeners) {
            // Values are passed as the measurement holds them, so a measurement without glucose
            // reaches the listeners as null.
            listener.onGlucoseReading(measurement.getGlucose(), measurement.getRateOfChange(), measurement.getMeasurementTime());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, and switching on a null String throws. A
        // missing intent or action therefore becomes the empty string and falls to default.
        final String action = intent != null && intent.getAction() != null ? intent.getAction() : "";
        AppLog.logDebug("AlertService", "onStartCommand: " + action);
        switch (action) {
            case "com.pririrex.guardian.CAPTUREDISMISS":
                // Carries ALERT_TYPE and alertDismissedBy, and isNewSensor from the BLE monitor.
                alertServiceApi.restoreState(intent.getExtras());
                break;
            case "com.pririrex.guardian.CAPTURESNOOZE":
                alertServiceApi.snooze((SnoozePayload) intent.getSerializableExtra("snoozeData"));
                break;
            case "com.pririrex.guardian.STATUS_MESSAGERESPONDER":
                // The receiver checks the whitelist and the suppression setting before notifying.
                alertNotificationReceiver.onReceive(this, intent);
                break;
            case "com.pririrex.guardian.ALERTSHUTDOWN":
                // Resets the alert state before stopping, and START_NOT_STICKY keeps the system
                // from recreating the service after this stop.
                alertServiceApi.reset();
                stopSelf();
                return START_NOT_STICKY;
            default:
                break;
        }
        // Every other action keeps the service sticky, so after a kill the system restarts it with
        // the null intent handled above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unbinding comes before the reactors that the readings feed are removed.
        bleConnector.unbind(this);
        subscriptions.unsubscribe();
        alertServiceApi.removeAlerts(annunciatorReactor, alertHistoryReactor, statusMessageReactor,
                alertListReactor, alertBroadcastReactor);
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // would throw.
        unregisterReceiver(unSnoozeReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and all of them return this same service instance.
        return new LocalBinder();
    }

    public void addListener(final AlertListReactor.AlertListener listener) {
        alertListReactor.addListener(listener);
    }

    public void removeListener(final AlertListReactor.AlertListener listener) {
        alertListReactor.removeListener(listener);
    }

    /**
     * Sends the current list of active alerts to every listener.
     */
    public void refreshAlerts() {
        alertListReactor.refresh();
    }
}
