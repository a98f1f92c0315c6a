/*
 * Builds one instance of each alert type, wires the alerts that depend on one another, and keeps
 * them in a fixed array. Stored per-type records from AlertStateStore are copied onto the alerts
 * by applySettings, using the shared clock to decide snoozing and expiry, and any remaining snooze
 * time is handed to a SnoozeSetter. Lookup methods return single alerts, a copy of the whole set,
 * or only those currently active.
 */
package com.pririrex.guardian.services.alert;

import app.cache.store.AlertRecord;
import app.cache.store.SnoozeSetter;
import app.data.AlertSettings;
import app.data.AlertThresholds;
import app.data.BleStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.alert.type.glucose.FallAlert;
import com.pririrex.guardian.services.alert.type.glucose.HighPredictiveAlert;
import com.pririrex.guardian.services.alert.type.glucose.HighSgAlert;
import com.pririrex.guardian.services.alert.type.glucose.LowPredictiveAlert;
import com.pririrex.guardian.services.alert.type.glucose.LowSgAlert;
import com.pririrex.guardian.services.alert.type.glucose.RiseAlert;
import com.pririrex.guardian.services.alert.type.glucose.UrgentLowSgAlert;
import com.pririrex.guardian.services.alert.type.device.core.CalibrateNowAlert;
import com.pririrex.guardian.services.alert.type.device.core.CalibrateReminderAlert;
import com.pririrex.guardian.services.alert.type.device.core.CalibrationNotAcceptedAlert;
import com.pririrex.guardian.services.alert.type.device.core.LostSensorSignalAlert;
import com.pririrex.guardian.services.alert.type.device.core.PddLowBatteryAlert;
import com.pririrex.guardian.services.alert.type.device.core.SensorErrorAlert;
import com.pririrex.guardian.services.alert.type.device.core.TransmitterConnectedAlert;
import com.pririrex.guardian.services.alert.type.device.core.TransmitterErrorAlert;
import com.pririrex.guardian.services.alert.type.sensor.status.ChangeSensorCalibrationAlert;
import com.pririrex.guardian.services.alert.type.sensor.status.ChangeSensorErrorAlert;
import com.pririrex.guardian.services.alert.type.sensor.status.SensorExpiredAlert;
import com.pririrex.guardian.services.alert.type.sensor.status.TransmitterBatteryDepletedAlert;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;

import java.util.HashSet;
import java.util.Set;

public class AlertManager {
    private final AlertStateStore settingsProvider;
    private final TimeSource clockProvider;

    private final CalibrateNowAlert calibrateNowAlert;
    private final ChangeSensorCalibrationAlert changeSensorCalibrationAlert;
    private final CalibrationNotAcceptedAlert calibrationNotAcceptedAlert;
    private final CalibrateReminderAlert calibrateReminderAlert;
    private final UrgentLowSgAlert urgentLowSgAlert;
    private final LowSgAlert lowSgAlert;
    private final LowPredictiveAlert lowPredictiveAlert;
    private final FallAlert fallAlert;
    private final HighSgAlert highSgAlert;
    private final HighPredictiveAlert highPredictiveAlert;
    private final RiseAlert riseAlert;

    private final ChangeSensorErrorAlert changeSensorErrorAlert;
    private final LostSensorSignalAlert lostSensorSignalAlert;
    private final SensorErrorAlert sensorErrorAlert;
    private final SensorExpiredAlert sensorExpiredAlert;
    private final TransmitterBatteryDepletedAlert transmitterBatteryDepletedAlert;
    private final TransmitterErrorAlert transmitterErrorAlert;
    private final TransmitterConnectedAlert transmitterConnectedAlert;
    private final PddLowBatteryAlert pddLowBatteryAlert;


    /**
     * Holds all 19 alerts in this order; applyAllSettings, getAlertByType and getAlertsInUse scan
     * it, so a new alert must be added here as well as constructed.
     */
    private final AbstractAlert[] alerts;

    public AlertManager(AlertSettings settings, TimeSource clock, AlertStateStore settingsProvider, BleStorage bleStorage, CalibrationService calibrationService) {
        // One AlertThresholds instance, built from the same settings and clock, is shared by every
        // glucose alert so they all read the same limits.
        AlertThresholds thresholds = new AlertThresholds(settings, clock);
        this.settingsProvider = settingsProvider;
        this.clockProvider = clock;

        // Construction order matters: alerts passed into later constructors, such as
        // urgentLowSgAlert into lowSgAlert, lowPredictiveAlert and fallAlert, must already be
        // assigned before they are handed on.
        this.calibrateNowAlert = new CalibrateNowAlert();
        this.changeSensorCalibrationAlert = new ChangeSensorCalibrationAlert();
        this.calibrationNotAcceptedAlert = new CalibrationNotAcceptedAlert(calibrateNowAlert, changeSensorCalibrationAlert, calibrationService);
        this.calibrateReminderAlert = new CalibrateReminderAlert(calibrateNowAlert, settings, clock, calibrationService);
        this.urgentLowSgAlert = new UrgentLowSgAlert(settings, thresholds);
        this.lowSgAlert = new LowSgAlert(urgentLowSgAlert, settings, thresholds);
        this.lowPredictiveAlert = new LowPredictiveAlert(urgentLowSgAlert, lowSgAlert, settings, thresholds, clock);
        this.fallAlert = new FallAlert(urgentLowSgAlert, lowSgAlert, settings, thresholds);
        this.highSgAlert = new HighSgAlert(settings, thresholds);
        this.highPredictiveAlert = new HighPredictiveAlert(highSgAlert, settings, thresholds, clock);
        this.riseAlert = new RiseAlert(highSgAlert, settings, thresholds);
        this.changeSensorErrorAlert = new ChangeSensorErrorAlert();
        // This alert alone receives an Rx scheduler, the computation scheduler, along with BLE
        // storage.
        this.lostSensorSignalAlert = new LostSensorSignalAlert(rx.schedulers.Schedulers.computation(), bleStorage);
        this.sensorErrorAlert = new SensorErrorAlert();
        this.sensorExpiredAlert = new SensorExpiredAlert();
        this.transmitterBatteryDepletedAlert = new TransmitterBatteryDepletedAlert();
        this.transmitterErrorAlert = new TransmitterErrorAlert();
        this.transmitterConnectedAlert = new TransmitterConnectedAlert();
        this.pddLowBatteryAlert = new PddLowBatteryAlert();

        this.alerts = new AbstractAlert[]{
                calibrateNowAlert,
                changeSensorCalibrationAlert,
                calibrationNotAcceptedAlert,
                changeSensorErrorAlert,
                lostSensorSignalAlert,
                sensorErrorAlert,
                sensorExpiredAlert,
                transmitterBatteryDepletedAlert,
                transmitterErrorAlert,
                urgentLowSgAlert,
                fallAlert,
                highSgAlert,
                highPredictiveAlert,
                lowPredictiveAlert,
                lowSgAlert,
                riseAlert,
                calibrateReminderAlert,
                transmitterConnectedAlert,
                pddLowBatteryAlert,
        };
    }

    /**
     * Does nothing when no record exists for the alert's type, leaving the alert as it was.
     * Otherwise dismissed and enabled are copied, the window is set only for a non-null trigger
     * time, an active snooze passes its remaining time to snoozeSetter, and an expired snooze
     * clears dismissed.
     */
    public final void applySettings(AbstractAlert alert, SnoozeSetter snoozeSetter) {
        AlertRecord alertRecord = settingsProvider.getAlert(alert.getAlertType());

        if (alertRecord != null) {
            alert.setDismissed(alertRecord.isDismissed());
            // Enabled comes from the record's isActive flag.
            alert.setEnabled(alertRecord.isActive());

            TimeStamp triggerTime = alertRecord.getTriggerTime();
            if (triggerTime != null) {
                alert.setWindow(triggerTime);
            }

            // The clock is read separately for each check, so the two snooze tests can see
            // slightly different times.
            if (alertRecord.isSnoozing(clockProvider.currentTimeStamp())) {
                snoozeSetter.setSnoozeDuration(alertRecord.getType(),
                        alertRecord.snoozeRemaining(clockProvider.currentTimeStamp()));
            }

            // This must come after setDismissed above: a record marked dismissed whose snooze has
            // run out ends up not dismissed.
            if (alertRecord.isSnoozeExpired(clockProvider.currentTimeStamp())) {
                alert.setDismissed(false);
            }
        }
    }

    /**
     * Iterates over a copy from getAlerts, so each of the 19 alerts gets applySettings in array
     * order.
     */
    public void applyAllSettings(SnoozeSetter snoozeSetter) {
        for (AbstractAlert alert : getAlerts()) {
            applySettings(alert, snoozeSetter);
        }
    }

    public AbstractAlert[] getAlerts() {
        // A shallow copy: callers can reorder or overwrite entries without touching the manager's
        // array, but the alert objects themselves are shared.
        return (alerts == null) ? null : alerts.clone();
    }

    public AlertStateStore getSettingsProvider() {
        return settingsProvider;
    }

    /**
     * Returns the same instance held in alerts, so changes made through it show up in every scan
     * of the array.
     */
    public CalibrateNowAlert getHighAlert() {
        return calibrateNowAlert;
    }

    public ChangeSensorCalibrationAlert getLowAlert() {
        return changeSensorCalibrationAlert;
    }

    public LostSensorSignalAlert getUrgentLowAlert() {
        return lostSensorSignalAlert;
    }

    public PddLowBatteryAlert getSnoozeAlert() {
        return pddLowBatteryAlert;
    }

    public SensorExpiredAlert getSensorAlert() {
        return sensorExpiredAlert;
    }

    public TransmitterBatteryDepletedAlert getDeviceAlert() {
        return transmitterBatteryDepletedAlert;
    }

    public TransmitterConnectedAlert getTimerAlert() {
        return transmitterConnectedAlert;
    }

    /**
     * Linear scan returning the first alert whose type matches; a type with no alert in the array
     * throws RuntimeException rather than returning null.
     */
    public AbstractAlert getAlertByType(AlertType alertType) {
        for (AbstractAlert alert : alerts) {
            if (alert.getAlertType() == alertType) {
                return alert;
            }
        }

        throw new RuntimeException("No such alert for type: " + alertType.name());
    }

    /**
     * Filters a copy of the array by isActive; being a HashSet, the result has no defined
     * iteration order, and it is empty when no alert is active.
     */
    public Set<AbstractAlert> getAlertsInUse() {
        HashSet<AbstractAlert> alerts = new HashSet<>();

        for (AbstractAlert alert : getAlerts()) {
            if (alert.isActive()) {
                alerts.add(alert);
            }
        }

        return alerts;
    }
}
