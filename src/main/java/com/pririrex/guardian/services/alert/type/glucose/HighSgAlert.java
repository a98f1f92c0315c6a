/*
 * Raises an alert when a reading reports glucose above the valid range, or a known value the high
 * rules call high now, while the high alert is active in the thresholds. Trigger and auto-clear
 * both read sensor data from the newest connection's session; the auto-clear also emits on the
 * inherited disconnect condition, but only while the alert is enabled.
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

/**
 * A {@link HighSgAlert} triggers when the sensor glucose is above the high limit or above the valid range.
 */
public class HighSgAlert extends AbstractEventAlert {

    public HighSgAlert(AlertSettings sensorReading, AlertThresholds alertConfig) {
        super(sensorReading, alertConfig);

        // Runs after super has stored the thresholds the stream lambdas read; both observable
        // getters throw until this call.
        createObservables();
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        return Observable.merge(
                super.createAutoClearObservable(),

                // Auto-clear when a sensor value that is not in the hyper range is reported
                getEventSubject()
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeSensorData)
                        .filter(measurement -> !isHighSgCondition(measurement))
                )
                .filter(ignored -> isEnabled())
                .map(ignored -> (Void) null)
                .share();
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        // share() lets every subscriber, including HighPredictiveAlert merging this trigger into
        // its auto-clear, reuse one upstream subscription.
        return getEventSubject().map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(measurement -> isHighSgCondition(measurement))
                .filter(measurement -> isConditionMet(sensorReading))
                .map(measurement -> (Void) null)
                .share();
    }

    /**
     * Unknown glucose counts as high only through the above-range status, so such a reading
     * without it feeds the auto-clear.
     */
    private boolean isHighSgCondition(Measurement measurement) {
        return measurement.getStatuses().contains(SensorStatus.SENSOR_GLUCOSE_ABOVE_VALID_RANGE) ||
                (measurement.getGlucose() != null &&
                        alertConfig.getHighRules().isHighAtNow(measurement.getGlucose()));
    }

    @Override
    public boolean isConditionMet(AlertSettings sensorReading) {
        // The configuration layer determines whether instances of this notification can ever be generated.
        return alertConfig.getHighRules().isHighAlertActive();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.HIGH_SG;
    }
}
