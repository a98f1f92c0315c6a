/*
 * Turns alert-service callbacks into Android broadcasts and a sensor-type push to the BLE service.
 * Three callbacks do work here. An auto-cleared alert sends a local clear broadcast. A snooze
 * starts a timer that later sends an unsnooze broadcast restricted to this app's package. A sensor
 * connection subscribes to the BLE state store with NEW or EXISTING. The only mutable state is the
 * sensor subscription, which is replaced on each connection whose bundle carries the flag.
 */
package com.pririrex.guardian.services.alert.reactor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.service.ServiceConnector;
import app.rx.SubscriptionUtil;
import app.util.debug.DebugLog;

import com.pririrex.guardian.services.alert.AlertServiceApi;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.glucose.AbstractEventAlert;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageBase;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorType;
import com.pririrex.guardian.storage.model.AlertHistory;

import java.util.concurrent.TimeUnit;

import org.joda.time.Duration;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Broadcasts alert clears and unsnooze events and passes the sensor type on sensor connection
 */

public class AlertBroadcastReactor implements AlertReactor {
    private final Context context;
    /**
     * Resolved through getService() when a sensor connects, not in the constructor, so the
     * connector is only used at that later point.
     */
    private final ServiceConnector<BleService> bleService;
    /**
     * Used only to compute the alert_index extra when an unsnooze timer fires.
     */
    private final AlertServiceApi alertIndexer;
    /**
     * Holds the latest observeSensorType subscription so that a later connection can drop it
     * before starting another; it is null until the first flagged connection.
     */
    private Subscription sensorSubscription;

    public AlertBroadcastReactor(final Context context, final ServiceConnector<BleService> bleService, final AlertServiceApi alertIndexer) {
        this.context = context;
        this.bleService = bleService;
        this.alertIndexer = alertIndexer;
    }

    private void sendClearBroadcast(final AlertType alertType) {
        final Intent alertClearIntent = new Intent();
        alertClearIntent.setAction("com.pririrex.guardian.ALERTCLEARRESPONDER");
        // The extra key is the simple name of the alert type's runtime class and the value is its
        // ordinal, so receivers map the int back through the enum's declaration order.
        alertClearIntent.putExtra(alertType.getClass().getSimpleName(), alertType.ordinal());
        LocalBroadcastManager.getInstance(context).sendBroadcast(alertClearIntent);
    }

    private void subscribeSensorConnection(final Bundle sensorState) {
        // The flag is read as a Serializable Boolean. A bundle without it yields null, and then
        // the method does nothing and keeps any earlier subscription.
        final Boolean wasNewSensor = (Boolean) sensorState.getSerializable("isNewSensor");
        if (wasNewSensor != null) {
            // Drop the previous subscription first so only the newest connection's subscription
            // stays open.
            SubscriptionUtil.unsubscribeIfPresent(sensorSubscription);
            final SensorType sensorType = wasNewSensor ? SensorType.NEW : SensorType.EXISTING;
            // The first emitted value unsubscribes this subscription, so the sensor type is pushed
            // once per connection; errors are logged and swallowed.
            sensorSubscription = bleService.getService().getStateStore().observeSensorType(sensorType)
                    .subscribe(ignored -> SubscriptionUtil.unsubscribeIfPresent(sensorSubscription), DebugLog::logIgnoredError);
        }
    }

    private void scheduleUnsnooze(final AbstractEventAlert eventAlert, final Duration snoozeDuration) {
        // getStandardMinutes truncates the duration. A 90-second snooze waits 1 minute, and
        // anything under 60 seconds becomes 0 minutes and fires at once.
        Observable.timer(snoozeDuration.getStandardMinutes(), TimeUnit.MINUTES).subscribeOn(Schedulers.computation())
                .subscribe(t -> {
                    final Intent unsnooze = new Intent("com.pririrex.guardian.services.alert.AlertService$UnSnoozeReceiver.ACTION");
                    // The index is counted when the timer fires, not when the snooze began, so
                    // alerts that change in between change the value sent.
                    unsnooze.putExtra("alert_index", alertIndexer.countAlerts(eventAlert));
                    // Sent as a system broadcast limited to this app's package, unlike the clear
                    // broadcast, which goes through LocalBroadcastManager.
                    unsnooze.setPackage(context.getPackageName());
                    context.sendBroadcast(unsnooze);
                }, DebugLog::logIgnoredError);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSensorConnected(final Bundle sensorState) {
        subscribeSensorConnection(sensorState);
    }

    @Override
    public void onAlertTriggered(final AbstractAlert alert) {
    }

    @Override
    public void onAlertAction(final AbstractAlert alert, final AlertHistory.AlertAction action) {

    }

    @Override
    public void onAlertDismissed(final AbstractEventAlert alert) {
    }

    @Override
    public void onAlertSnoozed(final AbstractEventAlert alert, final Duration snoozeDuration) {
        // This reactor only schedules the later unsnooze broadcast; it records and cancels
        // nothing.
        scheduleUnsnooze(alert, snoozeDuration);
    }

    @Override
    public void onStatusMessageCleared(final StatusMessageBase statusMessage) {
    }

    @Override
    public void onAlertAutoCleared(final AbstractAlert alert) {
        // Only auto-clears broadcast here; onAlertCleared and onAlertDismissed send nothing from
        // this class.
        sendClearBroadcast(alert.getAlertType());
    }

    @Override
    public void onStatusMessage(final StatusMessageBase statusMessage) {

    }

    @Override
    public void onAlertCleared(final AbstractAlert alert) {

    }

    /**
     * create receives only the BLE connector, so the implementation has to supply the context and
     * the alert index source for the constructor itself.
     */
    public interface AlertBroadcastReactorFactory {
        AlertBroadcastReactor create(final ServiceConnector<BleService> bleService);
    }
}
