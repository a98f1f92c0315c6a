/*
 * Shows a glucose-above-range message when a measurement reports glucose over 400 or carries
 * SENSOR_GLUCOSE_ABOVE_VALID_RANGE. It clears when a measurement has neither, or when the
 * connected state changes. Both streams read sensor data from each session delivered through
 * onEvent, and neither applies first(), so both keep emitting while data arrives.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * MAX_SG_MSG: presented when sensor glucose is above valid range
 */
public class MaxSgMessage extends StatusMessageBase implements AlertStreamSource {
    private final PublishSubject<GstConnection> events = PublishSubject.create();

    public MaxSgMessage() {
        createObservables();
    }

    /**
     * Merges two filters over the same source. A measurement with glucose 401 that also carries
     * the status passes both and emits twice, while glucose 400 without the status emits nothing.
     */
    private static Observable<Void> whenGlucoseAboveRangeOrUnknown(Observable<Measurement> observable) {
        return Observable.merge(
            observable
                .filter(m -> m.getGlucose() != null && m.getGlucose() > 400)
                .map(m -> (Void) null),
            observable
                .filter(m -> m.getStatuses().contains(glucoseAboveRangeStatus()))
                .map(m -> (Void) null)
        );
    }

    private static Observable<Void> whenGlucoseInRange(
            Observable<SensorConnectedState> stateSource,
            Observable<Measurement> measurementSource
    ) {
        // For measurements this is the trigger's complement: glucose null or at most 400, with no
        // above-range status. So 400 clears and 401 does not. Each connected state that differs
        // from the previous one also clears, even with no measurement.
        return Observable.merge(
            stateSource
                .distinctUntilChanged()
                .map(m -> (Void) null),
            measurementSource
                .filter(m -> !m.getStatuses().contains(glucoseAboveRangeStatus()))
                .filter(m -> m.getGlucose() == null || (m.getGlucose() != null && m.getGlucose() <= 400))
                .map(m -> (Void) null)
        );
    }

    /**
     * Single place naming the above-range status, so the trigger and clear filters test the same
     * value.
     */
    private static SensorStatus glucoseAboveRangeStatus() {
        return SensorStatus.SENSOR_GLUCOSE_ABOVE_VALID_RANGE;
    }

    @Override
    protected Observable<Void> createAutoClear() {
        return whenGlucoseInRange(
            events
                .map(GstConnection::getSession)
                .flatMap(GuardianGattService::observeConnectedState),
            events
                .map(GstConnection::getSession)
                .flatMap(GuardianGattService::observeSensorData)
        );
    }

    @Override
    protected Observable<Void> createTrigger() {
        return whenGlucoseAboveRangeOrUnknown(events
            .map(GstConnection::getSession)
            .flatMap(GuardianGattService::observeSensorData)
        );
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.MAX_SG_MSG;
    }

    @Override
    public void onEvent(GstConnection event) {
        events.onNext(event);
    }
}
