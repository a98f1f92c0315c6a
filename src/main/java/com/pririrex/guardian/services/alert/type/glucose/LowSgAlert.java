package com.pririrex.guardian.services.alert.type.glucose;

import app.data.AlertSettings;
import app.data.AlertThresholds;

import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;

import rx.Observable;

/**
 * A {@link LowSgAlert} triggers when the sensor glucose is below the low limit but not below the urgent low limit.
 * <p/>
 * It is auto-cleared when the {@link UrgentLowSgAlert} triggers.
 */
public class LowSgAlert extends AbstractEventAlert {

    /**
     * Its trigger clears this alert, so it must be built before this one.
     */
    final UrgentLowSgAlert urgentLowAlert;

    public LowSgAlert(UrgentLowSgAlert urgentLowAlert, AlertSettings sensorReading, AlertThresholds alertConfig) {
        super(sensorReading, alertConfig);
        this.urgentLowAlert = urgentLowAlert;

        // Last, so urgentLowAlert is set when the streams are built.
        createObservables();
    }

    /**
     * Event emitted whenever the alert is cleared, while the alert is enabled:
     * 1) urgent low glucose alert is triggered
     * 2) the base auto-clear condition of the connection is met
     * 3) glucose is not below the low limit, or is unknown
     *
     * @return Observable emitting the event clearing occurrence.
     */
    @Override
    protected Observable<Void> createAutoClearObservable() {
        return Observable.merge(
                // Auto-clear when the urgent low alert triggers
                urgentLowAlert.getTriggerObservable(),

                // Base auto-clear condition
                super.createAutoClearObservable(),

                // Auto-clear when the glucose is not below the low limit or is unknown
                createStream(
                        getEventSubject()
                                .map(GstConnection::getSession)
                                .switchMap(GuardianGattService::observeSensorData))
        )
                .filter(ignored -> isEnabled())
                .share();
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        // The null check comes first because the limit checks unbox the glucose. The trigger fires
        // only below the low limit but not below the urgent low limit. For example, with limits 70
        // and 55, a reading of 60 triggers here and 50 is left to UrgentLowSgAlert.
        return getEventSubject().map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(measurement -> measurement.getGlucose() != null)
                .filter(measurement -> alertConfig.getLowRules().isLowAtNow(measurement.getGlucose()))
                .filter(measurement -> !alertConfig.getUrgentLowThreshold().isAtOrBelow(measurement.getGlucose()))
                .filter(measurement -> alertConfig.getLowRules().isLowAlertActive())
                .map(measurement -> (Void) null)
                .share();
    }

    private Observable<Void> createStream(Observable<Measurement> readingObservable) {
        // The clear test uses only the low limit, not the urgent low limit.
        return Observable.merge(
                readingObservable
                        .filter(measurement -> measurement.getGlucose() != null)
                        .filter(measurement -> !(alertConfig.getLowRules().isLowAtNow(measurement.getGlucose()))),

                // If the glucose is unknown, auto-clear as well
                readingObservable.filter(measurement -> measurement.getGlucose() == null))
                .map(measurement -> (Void) null);
    }

    /**
     * Configurable condition for which this alert should trigger.
     *
     * @return whether the alert should be considered.
     */
    @Override
    public boolean isConditionMet(AlertSettings sensorReading) {
        // The configuration layer determines whether instances of this notification can be raised.
        return alertConfig.getLowRules().isLowAlertActive();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.LOW_SG;
    }
}
