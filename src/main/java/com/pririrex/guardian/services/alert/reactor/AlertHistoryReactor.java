/*
 * Records alert lifecycle events as AlertHistory rows through the repository. Each row is filled
 * with the latest glucose reading, the threshold for its type and, for dismissing actions, a link
 * to the matching triggered row. Glucose readings arrive through onGlucoseReading and are cached
 * in two fields that buildHistory later copies, so a row reflects the most recent reading before
 * the event, not one matched by time. Triggers, actions, auto-clears and snoozes each save a new
 * row, while a sensor connection rewrites the sensor type on the latest existing row.
 */
package com.pririrex.guardian.services.alert.reactor;

import android.os.Bundle;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.AlertHistoryRepository;
import com.pririrex.guardian.services.alert.GlucoseAlertListener;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.alert.type.glucose.AbstractEventAlert;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageBase;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorType;
import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.AlertHistory;

import app.data.AlertSettings;
import app.data.AlertThresholds;
import app.data.GstStorage;

import org.joda.time.Duration;

/**
 * Writes alert data to the alert history
 */

public class AlertHistoryReactor implements AlertReactor, GlucoseAlertListener {
    private static final String ID = "AlertHistoryReactor";
    private final AlertHistoryRepository repository;
    private final AlertSettings glucoseSource;
    /**
     * Built in the constructor from the alert settings and the clock rather than injected, so the
     * high and low limits follow the time-of-day rules in those settings.
     */
    private final AlertThresholds thresholdCalculator;
    private final GstStorage sensorTracker;
    private final TimeSource clock;
    /**
     * Cached from the last onGlucoseReading; these are 0.0 and null until the first reading
     * arrives.
     */
    private double rateOfChange;
    private Integer glucose;

    public AlertHistoryReactor(final AlertHistoryRepository repository, final AlertSettings glucoseSource,
                               final GstStorage sensorTracker, TimeSource clock) {
        this.repository = repository;
        this.glucoseSource = glucoseSource;
        this.thresholdCalculator = new AlertThresholds(glucoseSource, clock);
        this.sensorTracker = sensorTracker;
        this.clock = clock;
    }

    private AlertHistory buildHistory(final AlertType type, final AlertHistory.AlertAction action) {
        AlertHistory alertHistory = new AlertHistory();
        // The level field receives the cached rate of change, and the start time receives the
        // cached glucose value. Readers of the history rely on this same mapping.
        alertHistory.setLevel(rateOfChange);
        // With no reading yet, the start time stays unset instead of failing when the null Integer
        // is unboxed.
        if (glucose != null) {
            alertHistory.setStartTime(Long.valueOf(glucose.intValue()));
        }
        alertHistory.setAction(action);
        alertHistory.setTriggerTime(clock.currentTimeStamp());
        alertHistory.setAlertType(type);
        // For calibration reminders, the cleared time carries the sensor storage's calibration
        // time.
        if (type == AlertType.CALIBRATE_REMINDER) {
            alertHistory.setClearedTime(sensorTracker.getCalibrationTime());
        }
        // The ack time holds the threshold for the alert type. High and low limits are looked up
        // by the current local time of day, urgent low is a single value, and rise and fall come
        // straight from the settings. Any other type leaves it unset.
        if (type == AlertType.HIGH_SG) {
            alertHistory.setAckTime(thresholdCalculator.getHighRules().getHighThreshold(clock.currentTimeStamp().getAndroidDateTime().toLocalTime()));
        } else if (type == AlertType.LOW_SG) {
            alertHistory.setAckTime(thresholdCalculator.getLowRules().getLowThreshold(clock.currentTimeStamp().getAndroidDateTime().toLocalTime()));
        } else if (type == AlertType.URGENT_LOW_SG) {
            alertHistory.setAckTime(thresholdCalculator.getUrgentLowThreshold().getValue());
        } else if (type == AlertType.RISE) {
            alertHistory.setAckTime(glucoseSource.getRiseSgThreshold());
        } else if (type == AlertType.FALL) {
            alertHistory.setAckTime(glucoseSource.getFallSgThreshold());
        }

        // For dismissing actions, the end time is set to the id of the TRIGGERED row of the same
        // type that the repository returns, which links the dismissal to its trigger. If no such
        // row exists, the error is logged and the row is still returned without that link.
        if (AlertHistory.AlertAction.getDismissingActions().contains(action)) {
            try {
                alertHistory.setEndTime(repository.getByTypeAndAction(type, AlertHistory.AlertAction.TRIGGERED).getId().longValue());
            } catch (NoResultException e) {
                AppLog.logError(ID, "SyvaDorAlert Service tried to clear an alert that wasn't triggered");
            }
        }
        return alertHistory;
    }

    private SensorType readSensorType(final Bundle sensorState) {
        final Boolean isNewSensor = (Boolean) sensorState.getSerializable("isNewSensor");
        // null gives UNSPECIFIED, true gives NEW and false gives EXISTING.
        return isNewSensor == null ? SensorType.UNSPECIFIED : isNewSensor ? SensorType.NEW : SensorType.EXISTING;
    }

    private void recordAlert(final AbstractAlert alert, final AlertHistory.AlertAction action) {
        // Builds and saves in one step; onAlertSnoozed does the two steps separately so it can add
        // the duration.
        repository.save(buildHistory(alert.getAlertType(), action));
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSensorConnected(final Bundle sensorState) {
        try {
            // Updates the most recent row instead of adding one. With an empty history,
            // NoResultException is logged and nothing is saved.
            AlertHistory alertHistory = repository.getLatest();
            alertHistory.setSensorType(readSensorType(sensorState));
            repository.save(alertHistory);
        } catch (NoResultException e) {
            AppLog.logError(ID, "No exiting sensor connected alert without SensorConnectionType to update");
        }
    }

    @Override
    public void onAlertTriggered(final AbstractAlert alert) {
        recordAlert(alert, AlertHistory.AlertAction.TRIGGERED);
    }

    @Override
    public void onAlertAction(final AbstractAlert alert, final AlertHistory.AlertAction action) {
        recordAlert(alert, action);
    }

    @Override
    public void onAlertDismissed(final AbstractEventAlert alert) {
    }

    @Override
    public void onAlertSnoozed(final AbstractEventAlert alert, final Duration snoozeDuration) {
        AlertHistory alertHistory = buildHistory(alert.getAlertType(), AlertHistory.AlertAction.SNOOZED);
        // The snooze length is stored on top of the fields that buildHistory sets.
        alertHistory.setDuration(snoozeDuration);
        repository.save(alertHistory);
    }

    @Override
    public void onStatusMessageCleared(final StatusMessageBase statusMessage) {

    }

    @Override
    public void onGlucoseReading(final Integer glucose, final double rateOfChange, final TimeStamp timeStamp) {
        // No history is written here; the values only feed the next row that is built.
        this.glucose = glucose;
        this.rateOfChange = rateOfChange;
    }

    @Override
    public void onAlertAutoCleared(final AbstractAlert alert) {
        recordAlert(alert, AlertHistory.AlertAction.AUTO_CLEARED);
    }

    @Override
    public void onStatusMessage(final StatusMessageBase statusMessage) {

    }

    @Override
    public void onAlertCleared(final AbstractAlert alert) {

    }
}
