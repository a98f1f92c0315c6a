package com.pririrex.guardian.services.alert.type.glucose;

import app.data.AlertSettings;
import app.data.AlertThresholds;
import app.util.PeriodFormatter;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import org.joda.time.LocalTime;

import rx.Observable;

/**
 * A {@link HighPredictiveAlert} is a predictive alert. It predicts whether the sensor glucose will be high
 * (hyperglycemia) at a time in the future, based on the current glucose and its rate of change.
 * <p/>
 * It is auto-cleared when the {@link HighSgAlert} triggers.
 */
public class HighPredictiveAlert extends AbstractEventAlert {

    /**
     * Its trigger clears this alert, and while it is enabled this alert cannot trigger.
     */
    private final HighSgAlert highSgAlert;
    private final TimeSource clock;

    public HighPredictiveAlert(HighSgAlert highSgAlert, AlertSettings sensorReading, AlertThresholds alertConfig, TimeSource clock) {
        super(sensorReading, alertConfig);
        this.highSgAlert = highSgAlert;
        this.clock = clock;
        // Called last so that highSgAlert and clock are set. highSgAlert must already have its
        // observables, or this throws IllegalStateException.
        createObservables();
    }

    /**
     * Determine whether a glucose reading is predictive of the sensor entering hyperglycemia.
     *
     * @param measurement glucose reading
     * @return whether the predicted glucose is above the high predictive limit
     */
    private boolean isPredictedHigh(Measurement measurement) {
        // The prediction interval and limit are looked up by time of day, so both use the current
        // local time.
        LocalTime now = clock.currentTimeStamp().getAndroidDateTime().toLocalTime();

        // Compute the predicted sg value
        double predictedSg = computeAdjustedLimit(measurement.getGlucose(), measurement.getRateOfChange(), now);

        // Check if predicted bg is above high predictive threshold
        LocalTime futureTime = now.plus(alertConfig.getHighRules().getDurationAt(now).toPeriod());
        // Example: glucose 180, rate 2 per minute, interval 30 minutes gives 180 + 2 × 30 = 240,
        // checked against the limit for now plus 30 minutes. The cast drops the fraction, so 239.9
        // becomes 239.
        return alertConfig.getHighRules().isAtOrAboveHighThreshold((long)predictedSg, futureTime);
    }

    /**
     * @param sensorGlucoseValue    the glucose sugar level at the start of the interval
     * @param changeRatePerMinute   the rate of change in measured glucose over minutes
     * @param now                   a time
     * @return the glucose reading at the end of the prediction interval assuming that the rate
     * of change continues linearly.
     */
    private double computeAdjustedLimit(int sensorGlucoseValue, double changeRatePerMinute,
                                        LocalTime now) {
        // Extract and apply the predictive interval configured at the time
        return sensorGlucoseValue +
                (changeRatePerMinute * (int)alertConfig.getHighRules().getDurationAt(now).getStandardMinutes());
    }

    /**
     * Determines from the settings and the current time whether the alert is allowed.
     *
     * @param alertInfo the alert settings.
     * @return boolean flag indicating whether the criteria are satisfied.
     */
    @Override
    public boolean isConditionMet(AlertSettings alertInfo) {
        // With the window disabled, the plain setting applies at all hours. Otherwise the current
        // time picks the in-window or outside-window setting.
        if (alertInfo.isHighSgAllDayEnabled()) {
            return alertInfo.isHighPredictiveDayEnabled();
        } else {
            // Alert prediction window
            if (PeriodFormatter.isTimeInRange(clock.currentTimeStamp().getAndroidDateTime().toLocalTime(), getWindowStart(), getWindowEnd())) {
                return alertInfo.isHighPredictiveDayEnabled();
            } else {
                // outside the window
                return alertInfo.isHighPredictiveNightEnabled();
            }
        }
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        return Observable.merge(

                // any new typical HIGH SG event will disable this predictive alert
                highSgAlert.getTriggerObservable(),

                // base auto-clear condition
                super.createAutoClearObservable(),

                // update the trend prediction and use that to clear this predictive alert
                filterReadings(
                        getEventSubject().map(GstConnection::getSession)
                                .switchMap(GuardianGattService::observeSensorData))

        )
                .filter(ignored -> isEnabled())
                .share();
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        // A known glucose is required before isPredictedHigh, which unboxes it into an int
        // parameter. A reading that is already high, or an enabled high alert, leaves the case to
        // HighSgAlert.
        return getEventSubject().map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(measurement -> measurement.getGlucose() != null)
                .filter(measurement -> isConditionMet(sensorReading))
                .filter(measurement -> isPredictedHigh(measurement))
                .filter(measurement -> !isHighCondition(measurement))
                .map(measurement -> (Void) null)
                .share();
    }

    /**
     * @return whether the reading suggests that the sensor current is in the hyperglycemic state, or the high SG
     * alert is enabled.
     */
    private boolean isHighCondition(Measurement measurement) {
        // The above-valid-range status counts even when the glucose is null.
        return measurement.getStatuses().contains(SensorStatus.SENSOR_GLUCOSE_ABOVE_VALID_RANGE) ||
                (measurement.getGlucose() != null && alertConfig.getHighRules().isHighAtNow(measurement.getGlucose()))
                || highSgAlert.isEnabled();
    }

    /**
     * @return start of the alert window
     */
    private LocalTime getWindowStart() {
        return sensorReading.getHighSgDayTimeStart();
    }

    /**
     * @return end of the alert window
     */
    private LocalTime getWindowEnd() {
        return sensorReading.getHighSgNightTimeStart();
    }

    /**
     * Auto-clears the predicted alert whenever a known glucose is no longer predicted to be high, or the glucose
     * is unknown.
     */
    public Observable<Void> filterReadings(Observable<Measurement> readingObservable) {
        // Each reading is checked against the current time, so the same glucose and rate can clear
        // at one time of day and not at another.
        return Observable.merge(
                // Cases where the recent trend is NOT predicted to result in a high glucose trigger condition.
                readingObservable
                        .filter(measurement -> measurement.getGlucose() != null)
                        .filter(measurement -> !isPredictedHigh(measurement))
                        .map(measurement -> (Void) null),

                // If the glucose is unknown, auto-clear as well
                readingObservable
                        .filter(measurement -> measurement.getGlucose() == null)
                ).map(measurement -> (Void) null);
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.HIGH_PREDICTIVE;
    }
}
