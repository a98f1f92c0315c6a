/*
 * Keeps the status display in step with status messages and glucose readings through a shared
 * AlertState. At construction the state is merged with what the sensor store holds. After that,
 * each added or cleared status message updates the set, writes the state back to the store and
 * publishes a fresh StatusMessage. Glucose readings only update the state, and a reset only trims
 * the set, so neither changes the display until the next broadcastCurrentStatus.
 */
package com.pririrex.guardian.services.alert.reactor;

import android.os.Bundle;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.GlucoseAlertListener;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.glucose.AbstractEventAlert;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageBase;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageType;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;
import com.pririrex.guardian.storage.model.AlertHistory;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessageHandler;

import java.util.EnumSet;

import org.joda.time.Duration;

/**
 * Triggers updates showing current status
 */

public class StatusMessageReactor implements AlertReactor, GlucoseAlertListener {
    private final StatusMessageHandler statusView;
    private final SensorStore sensorDataSource;
    /**
     * The message set of this shared state is edited in place, and the same object is handed to
     * the sensor store on every publish.
     */
    private final AlertState statusState;
    private final TimeSource clock;

    public StatusMessageReactor(final StatusMessageHandler statusView, final SensorStore sensorDataSource, final AlertState statusState, TimeSource clock) {
        this.statusView = statusView;
        this.sensorDataSource = sensorDataSource;
        this.statusState = statusState;
        // Merging before any event adds the stored messages and reading to the initial
        // UPDATING_MSG.
        statusState.updateFromSensor(sensorDataSource);
        this.clock = clock;
    }

    private void publishStatusMessage() {
        AppLog.logDebug("StatusMessageReactor", "updateStatusMessage: " + statusState.getActiveStatusMessages());
        // The store gets the state before the broadcast, so anything reading the store sees what
        // is being published.
        sensorDataSource.setAlert(statusState);
        broadcastCurrentStatus();
    }

    @Override
    public void onReset() {

        // Keeps the connection, search, transmitter-error and updating messages and drops every
        // other active type. Nothing is published here.
        final EnumSet<StatusMessageType> retainSet = EnumSet.of(StatusMessageType.NO_BLE_MESSAGE,
                StatusMessageType.NO_TRANS_MESSAGE,
                StatusMessageType.SENSOR_CONNECT_MSG,
                StatusMessageType.CHECK_CONNECTION_MESSAGE,
                StatusMessageType.LOST_SENSOR_MESSAGE,
                StatusMessageType.SENSOR_SEARCH_MESSAGE,
                StatusMessageType.TRANS_ERROR_MESSAGE,
                StatusMessageType.UPDATING_MSG);
        statusState.getActiveStatusMessages().retainAll(retainSet);
    }

    @Override
    public void onSensorConnected(final Bundle sensorState) {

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
    }

    @Override
    public void onStatusMessageCleared(final StatusMessageBase statusMessage) {
        // A cleared status message removes its type from the active set, while onStatusMessage
        // adds it. Both then store and publish.
        statusState.removeStatusMessage(statusMessage.getMessageType());
        publishStatusMessage();
    }

    @Override
    public void onGlucoseReading(final Integer glucose, final double rateOfChange, final TimeStamp timeStamp) {

        // Nothing is published; the reading appears at the next broadcast.
        statusState.setGlucose(glucose);
        statusState.setRateOfChange(rateOfChange);
        statusState.setGlucoseTimeStamp(timeStamp);
    }

    public void broadcastCurrentStatus() {
        // One timestamp drives both the staleness check and the fallback stamp. If the cached
        // reading is at least staleGlucoseAge old, glucose becomes null, SHOWVALUE is removed, and
        // the message is stamped with this time.
        final TimeStamp before = clock.currentTimeStamp();
        AppLog.logDebug("StatusMessageReactor", "broadcastCurrentStatus: before: " + before);
        statusState.clearIfStale(before);
        final StatusMessage alertInfo = statusState.toAlertInfo(before);
        AppLog.logDebug("StatusMessageReactor", "broadcastCurrentStatus: " + alertInfo.getMessageType());
        AppLog.logDebug("StatusMessageReactor", "broadcastCurrentStatus: after: " + alertInfo.getTimeStamp());
        statusView.publish(alertInfo);
    }

    @Override
    public void onAlertAutoCleared(final AbstractAlert alert) {

    }

    @Override
    public void onStatusMessage(final StatusMessageBase statusMessage) {

        // Adds the type to the active set before storing and publishing.
        statusState.addStatusMessage(statusMessage.getMessageType());
        publishStatusMessage();
    }

    @Override
    public void onAlertCleared(final AbstractAlert alert) {

    }

    /**
     * Clears the store's copy of the state and resets the set without publishing, so the display
     * keeps its last message until the next broadcast.
     */
    public void resetToUpdating() {
        // Only UPDATING_MSG stays active, so the set is never empty, which currentStatusMessage
        // cannot handle.
        sensorDataSource.setAlert(null);
        statusState.getActiveStatusMessages().clear();
        statusState.getActiveStatusMessages().add(StatusMessageType.UPDATING_MSG);
    }
}
