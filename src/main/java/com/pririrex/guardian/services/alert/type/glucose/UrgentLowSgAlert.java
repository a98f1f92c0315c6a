/*
 * Raises the urgent low alert, whose isConditionMet always returns true. It triggers when a
 * reading's glucose meets the urgent low threshold or when the sensor reports glucose below its
 * valid range. It clears on an in-range glucose value, on a reading with no glucose and no
 * below-range status, or when the clear stream of AbstractEventAlert emits.
 */
package com.pririrex.guardian.services.alert.type.glucose;

import app.data.AlertSettings;
import app.data.AlertThresholds;

import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import rx.Observable;

public class UrgentLowSgAlert extends AbstractEventAlert {


    public UrgentLowSgAlert(final AlertSettings alertConfig,
                            final AlertThresholds sensorReading
    ) {
        super(alertConfig, sensorReading);

        createObservables();
    }

    @Override
    public boolean isConditionMet(final AlertSettings alertConfig) {
        // always enabled
        return true;
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.URGENT_LOW_SG;
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        // A reading with no glucose but SENSOR_GLUCOSE_BELOW_VALID_RANGE still triggers, through
        // hasSensorBelowRange.
        final Observable<Measurement> urgentLowData = getEventSubject()
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(reading -> isLowSgReading(reading) || hasSensorBelowRange(reading));

        return urgentLowData
                .map(m -> (Void) null)
                .share();
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        final Observable<Measurement> urgentLowData = getEventSubject()
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData);

        final Observable<Void> reactivateTrigger = Observable.merge(
                super.createAutoClearObservable(),
                filterUrgentLowReadings(urgentLowData)
        );
        return reactivateTrigger
                .share();
    }

    /**
     * Example: a reading with no glucose and the below-range status triggers and does not clear,
     * while one with no glucose and no status clears. A reading whose glucose is not at or below
     * the threshold clears even when the below-range status is set, and that same reading also
     * triggers.
     */
    private Observable<Void> filterUrgentLowReadings(final Observable<Measurement> urgentLowReadings) {

        // identify if sensor data is in range
        final Observable<Measurement> cleared = urgentLowReadings
                .filter(reading -> reading.getGlucose() != null
                        && !this.alertConfig.getUrgentLowThreshold().isAtOrBelow(reading.getGlucose()));
        // identify if data is missing
        final Observable<Measurement> missingData = urgentLowReadings
                .filter(reading -> reading.getGlucose() == null && !hasSensorBelowRange(reading));

        return Observable
                .merge(cleared, missingData)
                .map(reading -> (Void) null);
    }


    /**
     * getUrgentLowThreshold() is called for each reading rather than captured once.
     */
    private boolean isLowSgReading(final Measurement reading) {
        return reading.getGlucose() != null
                && this.alertConfig.getUrgentLowThreshold().isAtOrBelow(reading.getGlucose());
    }

    private boolean hasSensorBelowRange(Measurement reading) {
        return reading.getStatuses().contains(SensorStatus.SENSOR_GLUCOSE_BELOW_VALID_RANGE);
    }
}
