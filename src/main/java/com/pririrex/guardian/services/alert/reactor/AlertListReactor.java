/*
 * Keeps a list of AlertListener callbacks and, on demand, sends them a snapshot of every active
 * alert from the alert service. Each snapshot is tagged with the last cached glucose value and
 * rate of change. A triggered alert refreshes the listeners automatically, but other events do
 * not, so callers use refresh() to push the current list after other changes. The glucose fields
 * are written by onGlucoseReading and read only when snapshots are built.
 */
package com.pririrex.guardian.services.alert.reactor;

import android.os.Bundle;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.AlertServiceApi;
import com.pririrex.guardian.services.alert.GlucoseAlertListener;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.glucose.AbstractEventAlert;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageBase;
import com.pririrex.guardian.storage.model.AlertHistory;
import com.pririrex.guardian.ui.activities.alert.other.AlertSnapshotParcel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;

/**
 * Notifies registered listeners about the currently active alerts
 */

public class AlertListReactor implements AlertReactor, GlucoseAlertListener {
    private final AlertServiceApi alertSource;
    /**
     * A plain ArrayList allows duplicates, so a listener added twice is notified twice, and
     * removeListener drops one occurrence.
     */
    private final List<AlertListener> listeners;
    private double rateOfChange;
    private Integer glucose;

    public AlertListReactor(final AlertServiceApi alertSource) {

        listeners = new ArrayList<>();
        this.alertSource = alertSource;
    }

    private void notifyListeners(final List<AlertSnapshotParcel> alertItems) {
        for (final AlertListener listener : listeners) {
            // Every listener receives the same list instance.
            listener.onAlertsChanged(alertItems);
        }
    }

    private List<AlertSnapshotParcel> buildAlertItems() {
        final List<AlertSnapshotParcel> alertSnapshotParcels = new ArrayList<>();
        final Iterable<AbstractAlert> alerts = alertSource.getActiveAlerts();
        for (final AbstractAlert alert : alerts) {
            // Before the first reading, each snapshot gets a null glucose value and a rate of
            // change of 0.0.
            alertSnapshotParcels.add(new AlertSnapshotParcel(alert, glucose, rateOfChange));
        }
        return alertSnapshotParcels;
    }

    private void displayAlert(final AbstractAlert alert) {
        AppLog.logDebug("AlertReactor", "displayAlert: " + alert.getAlertType());
        // Rebuilds and sends the whole active list rather than only the new alert.
        refresh();
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSensorConnected(final Bundle sensorState) {
    }

    public void addListener(final AlertListener alertListener) {
        listeners.add(alertListener);
    }

    @Override
    public void onAlertTriggered(final AbstractAlert alert) {
        displayAlert(alert);
    }

    @Override
    public void onAlertAction(final AbstractAlert alert, final AlertHistory.AlertAction action) {

    }

    @Override
    public void onAlertDismissed(final AbstractEventAlert alert) {
    }

    @Override
    public void onAlertSnoozed(final AbstractEventAlert alert, final Duration snoozeDuration) {
    }

    @Override
    public void onStatusMessageCleared(final StatusMessageBase statusMessage) {
    }

    @Override
    public void onGlucoseReading(final Integer glucose, final double rateOfChange, final TimeStamp timeStamp) {
        // Only cached here; listeners see the new values at the next refresh.
        this.glucose = glucose;
        this.rateOfChange = rateOfChange;
    }

    public void refresh() {
        notifyListeners(buildAlertItems());
    }

    public void removeListener(final AlertListener alertListener) {
        listeners.remove(alertListener);
    }

    @Override
    public void onAlertAutoCleared(final AbstractAlert alert) {

    }

    @Override
    public void onStatusMessage(final StatusMessageBase statusMessage) {

    }

    @Override
    public void onAlertCleared(final AbstractAlert alert) {

    }

    public interface AlertListener {
        void onAlertsChanged(final List<AlertSnapshotParcel> alertSnapshotParcels);
    }
}
