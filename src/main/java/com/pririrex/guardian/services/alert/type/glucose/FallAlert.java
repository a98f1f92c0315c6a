package com.pririrex.guardian.services.alert.type.glucose;

import app.data.AlertSettings;
import app.data.AlertThresholds;

import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;

import rx.Observable;

/**
 * A {@link FallAlert} triggers when the sensor glucose rate of change is at or below the configured fall rate limit.
 */
public class FallAlert extends AbstractEventAlert {

    /**
     * Their triggers clear this alert, so both must already have created their observables when
     * this one is built.
     */
    private final LowSgAlert lowSgAlert;
    private final UrgentLowSgAlert urgentLowAlert;

    public FallAlert(UrgentLowSgAlert urgentLowAlert, LowSgAlert lowSgAlert,
                     AlertSettings sensorReading, AlertThresholds alertConfig) {
        super(sensorReading, alertConfig);

        this.lowSgAlert = lowSgAlert;
        this.urgentLowAlert = urgentLowAlert;

        // Last in the constructor, so both alerts and the settings are set when the streams are
        // built.
        createObservables();
    }

    /**
     * Event emitted whenever the alert is cleared, while the alert is enabled:
     * 1) low glucose alert is triggered
     * 2) urgent low glucose alert is triggered
     * 3) the base auto-clear condition of the connection is met
     * 4) rate of change is above the limit
     * 5) glucose is unknown
     *
     * @return Observable emitting the event clearing occurrence.
     */
    @Override
    protected Observable<Void> createAutoClearObservable() {
        // Reads the two low alerts' triggers right away; if they were not constructed first, this
        // throws IllegalStateException.
        return Observable.merge(
                // 1) low glucose alert is triggered
                lowSgAlert.getTriggerObservable(),

                // 2) urgent low glucose alert is triggered
                urgentLowAlert.getTriggerObservable(),

                // 3) base auto-clear condition
                super.createAutoClearObservable(),

                // 4) rate of change is above the limit, 5) glucose is unknown
                createStream(getEventSubject().map(GstConnection::getSession).
                    flatMap(GuardianGattService::observeSensorData)))
                .filter(ignored -> isEnabled())
                .share();
    }

    /**
     * Alert emitted whenever a reading with a known glucose has a rate of change at or below the limit, the alert is
     * enabled in the settings and, if the low alert rules flag is set, the glucose is not below the low limit.
     *
     * @return Observable emitting the event triggering occurrence.
     */
    @Override
    protected Observable<Void> createTriggerObservable() {
        // The rate test is inclusive: with a fall rate limit of -2, a rate of -3 or -2 triggers
        // and -1 does not. When the low rules flag is set, a glucose below the low limit blocks
        // the trigger.
        return getEventSubject().map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(measurement -> measurement.getGlucose() != null)
                .filter(measurement -> isConditionMet(sensorReading))
                .filter(measurement -> measurement.getRateOfChange() <= getMinutesThreshold())
                .filter(measurement -> !isAutoClearEnabled(alertConfig) || isRepeatAllowed(measurement.getGlucose(), alertConfig))
                .map(measurement -> (Void) null)
                .share();
    }


    /**
     * @return whether the fall alert is enabled in the settings.
     */
    @Override
    public boolean isConditionMet(AlertSettings sensorReading) {
        return sensorReading.isFallEnabled();
    }

    /**
     * @return whether the glucose is unknown or not below the low limit.
     */
    public boolean isRepeatAllowed(Integer sensorGlucoseValue, AlertThresholds alertConfiguration) {
        // A null glucose always allows the repeat.
        return sensorGlucoseValue == null ||
                !alertConfiguration.getLowRules().isLowAtNow(sensorGlucoseValue.longValue());
    }

    /**
     * @return true if the configuration is present and its low alert rules flag is set.  false otherwise.
     */
    public boolean isAutoClearEnabled(AlertThresholds alertConfiguration) {
        // A null configuration counts as off, so the trigger then skips the low-limit check.
        return alertConfiguration != null && alertConfiguration.getLowRules().isLowAlertActive();
    }

    private Observable<Void> createStream(Observable<Measurement> readingObservable) {
        // Strictly above the limit, the exact complement of the trigger test, so a reading equal
        // to the limit never clears.
        final Observable<Measurement> rateAboveThreshold =
                readingObservable.filter(measurement -> measurement.getRateOfChange() > getMinutesThreshold());

        final Observable<Measurement> unknownGlucose =
                readingObservable.filter(measurement -> measurement.getGlucose() == null);

        return Observable.merge(rateAboveThreshold, unknownGlucose).map(ignored -> (Void) null);
    }

    /**
     * @return the rate of change limit at or below which the alert triggers.
     */
    private int getMinutesThreshold() {
        return this.sensorReading.getFallSgThreshold();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.FALL;
    }
}
