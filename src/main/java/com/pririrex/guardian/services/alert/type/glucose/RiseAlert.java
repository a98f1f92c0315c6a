/*
 * Raises the rise alert when a reading's rate of change reaches the configured rise threshold. It
 * clears the alert when the rate falls below that threshold, when glucose goes missing, when the
 * high SG alert passed in triggers, or when the clear stream of AbstractEventAlert emits. While
 * the high alert is active, a rising reading triggers only if getHighRules().isHighAtNow(glucose)
 * returns false.
 */
package com.pririrex.guardian.services.alert.type.glucose;

import app.data.AlertSettings;
import app.data.AlertThresholds;

import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;

import rx.Observable;

public class RiseAlert extends AbstractEventAlert {

    /**
     * Its trigger stream is merged into this alert's clear stream.
     */
    private final HighSgAlert sensorErrorAlert;

    public RiseAlert(final HighSgAlert sensorErrorAlert,
                     final AlertSettings alertConfig,
                     final AlertThresholds sensorReading
    ) {
        super(alertConfig, sensorReading);
        // Assigned before createObservables() so anything that call runs already sees the field
        // set.
        this.sensorErrorAlert = sensorErrorAlert;

        createObservables();
    }

    @Override
    public boolean isConditionMet(final AlertSettings alertConfig) {
        return alertConfig.isRiseEnabled();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.RISE;
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        // Example with a threshold of 3: rates 3 and 4 trigger, and 2 does not. isConditionMet is
        // checked for each reading, so switching rise off stops new triggers without rebuilding
        // the stream.
        final Observable<Measurement> riseSensor = getEventSubject()
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(m -> m.getGlucose() != null)
                .filter(m -> isConditionMet(sensorReading))
                .filter(m -> m.getRateOfChange() >= getRiseThreshold())
                .filter(m -> isHighSgEnabled(alertConfig)
                        ? isOutsideCooldown(m.getGlucose(), alertConfig)
                        : true
                );
        return riseSensor
                .map(m -> (Void) null)
                .share();
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        final Observable<Measurement> riseData = getEventSubject()
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData);

        // Any of the three sources clears, and isEnabled() below is checked for each emission.
        final Observable<Void> reactivateTrigger = Observable.merge(
                this.sensorErrorAlert.getTriggerObservable(),
                super.createAutoClearObservable(),
                filterRiseReadings(riseData) //true if not rising anymore OR glucose data is missing
        );
        return reactivateTrigger
                .filter(m -> isEnabled())
                .share();
    }

    private Observable<Void> filterRiseReadings(final Observable<Measurement> riseReadings) {
        // A reading with no glucose and a rate below the threshold passes both filters, so it
        // emits twice.
        final Observable<Measurement> cleared = riseReadings
                // identify if rise rate goes under threshold
                .filter(m -> m.getRateOfChange() < getRiseThreshold());
        // identify if data is missing
        final Observable<Measurement> missingData = riseReadings
                .filter(m -> m.getGlucose() == null);

        return Observable
                .merge(cleared, missingData)
                .map(m -> (Void) null);
    }

    /**
     * Read from sensorReading (the settings) on each call, so a changed limit applies to the next reading.
     */
    private int getRiseThreshold() {
        return this.sensorReading.getRiseSgThreshold();
    }

    public boolean isHighSgEnabled(final AlertThresholds alertThresholds) {
        // With null thresholds the high check counts as off, so the cooldown check is skipped.
        if (alertThresholds != null) {
            return alertThresholds.getHighRules().isHighAlertActive();
        }
        return false;
    }

    public boolean isOutsideCooldown(final Integer currentGlucose, final AlertThresholds alertThresholds) {
        // With null thresholds or null glucose the reading counts as outside the cooldown, so it
        // can trigger.
        if (alertThresholds != null && currentGlucose != null) {
            return !alertThresholds.getHighRules().isHighAtNow(currentGlucose.longValue());
        }
        return true;
    }
}
