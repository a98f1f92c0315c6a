package com.pririrex.guardian.services.alert.type.glucose;

import app.data.AlertSettings;
import app.data.AlertThresholds;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import org.joda.time.LocalTime;

import rx.Observable;

/**
 * A {@link LowPredictiveAlert} is a predictive alert. It predicts whether the sensor glucose will be low
 * (hypoglycemia) at a time in the future, based on the current glucose and its rate of change.
 * <p/>
 * The {@link LowPredictiveAlert} is auto-cleared when the low or urgent low alert triggers, and does not trigger
 * while either of them is enabled.
 */
public class LowPredictiveAlert extends AbstractEventAlert {

    /**
     * The low and urgent low triggers clear this alert, and while either is enabled this alert
     * cannot trigger. Both must be built before this one.
     */
    private final UrgentLowSgAlert urgentLowAlert;
    private final LowSgAlert lowSgAlert;
    private final TimeSource clock;

    public LowPredictiveAlert(UrgentLowSgAlert urgentLowAlert, LowSgAlert lowSgAlert,
                              AlertSettings sensorReading, AlertThresholds alertConfig, TimeSource clock) {
        super(sensorReading, alertConfig);

        this.urgentLowAlert = urgentLowAlert;
        this.lowSgAlert = lowSgAlert;
        this.clock = clock;

        // Called last so the alerts and clock above are set when the streams are built.
        createObservables();
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        return Observable.merge(

                // any new typical LOW SG event will disable this predictive alert
                lowSgAlert.getTriggerObservable(),

                // any new URGENT LOW SG event will disable this predictive alert
                urgentLowAlert.getTriggerObservable(),

                // base auto-clear condition
                super.createAutoClearObservable(),
                // a known glucose no longer predicted to be low, or an unknown glucose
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
        // A known glucose is required before isPredictedLow, which unboxes it into an int
        // parameter.
        return getEventSubject()
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(measurement -> measurement.getGlucose() != null)
                .filter(measurement -> isConditionMet(sensorReading))
                .filter(measurement -> isPredictedLow(measurement))
                .filter(measurement -> !isLowCondition(measurement))
                .map(measurement -> (Void) null)
                .share();
    }

    /**
     * Straight-line estimate: glucose 100 at -1.5 per minute over a 20-minute interval gives 100 -
     * 30 = 70.
     */
    private double computeAdjustedLimit(int memoizedGlucoseValue, double changeRatePerMinute, LocalTime now) {
        // Extract and apply the predictive interval configured at the time
        return memoizedGlucoseValue +
                (changeRatePerMinute * (int)alertConfig.getLowRules().getDurationAt(now).getStandardMinutes());
    }

    /**
     * Determine whether a glucose reading is already in the low or urgent low range, or whether the low or urgent
     * low alert is enabled.
     *
     * @param measurement glucose reading
     * @return whether or not the low/urgent low condition applies
     */
    private boolean isLowCondition(Measurement measurement) {
        // Any one case is enough, so an enabled low or urgent low alert blocks triggering whatever
        // the glucose.
        return measurement.getStatuses().contains(SensorStatus.SENSOR_GLUCOSE_BELOW_VALID_RANGE) ||
                (measurement.getGlucose() != null && alertConfig.getLowRules().isLowAtNow(measurement.getGlucose())) ||
                (measurement.getGlucose() != null && alertConfig.getUrgentLowThreshold().isAtOrBelow(measurement.getGlucose())) ||
                lowSgAlert.isEnabled() || urgentLowAlert.isEnabled();
    }

    /**
     * Determine whether a glucose reading is predictive of the sensor entering hypoglycemia.
     *
     * @param measurement glucose reading
     * @return whether the predicted glucose is below the low predictive limit or the urgent low limit
     */
    private boolean isPredictedLow(Measurement measurement) {
        LocalTime now = clock.currentTimeStamp().getAndroidDateTime().toLocalTime();

        // Compute the predicted sg value
        double predictedSg = computeAdjustedLimit(measurement.getGlucose(), measurement.getRateOfChange(), now);

        // Check if predicted bg is <= urgent low override threshold OR in the low-range - if so, predict low.
        LocalTime futureTime = now.plus(alertConfig.getLowRules().getDurationAt(now).toPeriod());

        // The low rules check the time at the end of the interval, while the urgent low check uses
        // no time. A prediction of 54.8 becomes 54 before either check.
        return (alertConfig.getLowRules().isAtOrBelowLowThreshold((long)predictedSg, futureTime)) ||
                (alertConfig.getUrgentLowThreshold().isAtOrBelow((long)predictedSg));
    }

    private Observable<Void> createStream(Observable<Measurement> readingObservable) {
        // Clears on every reading that is not predicted low, even if the alert never triggered.
        // The enabled check is applied in createAutoClearObservable.
        return Observable.merge(readingObservable
                        .filter(measurement -> measurement.getGlucose() != null)
                        .filter(measurement -> !isPredictedLow(measurement)),

                // If the glucose is unknown, auto-clear.
                readingObservable.filter(measurement -> measurement.getGlucose() == null))
                .map(measurement -> (Void) null);
    }

    /**
     * Configurable condition for which this alert should trigger.
     * @return whether the alert should be considered.
     */
    @Override
    public boolean isConditionMet(AlertSettings alertWrapper) {
        // There is no clock check here. Only the window-disabled flag and isInRangeNow choose
        // between the two settings.
        if (alertWrapper.isLowSgAllDayEnabled() || alertConfig.getLowRules().isInRangeNow()) {
            return alertWrapper.isLowPredictiveDayEnabled();
        } else {
            return alertWrapper.isLowPredictiveNightEnabled();
        }
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.LOW_PREDICTIVE;
    }
}
