/*
 * Status message for sensor glucose below the valid range. It triggers on a measurement that
 * carries SENSOR_GLUCOSE_BELOW_VALID_RANGE or has glucose under 40. It clears on a change of
 * connected state, or on a measurement that meets neither test. onEvent feeds a subject, and the
 * newest connection's session supplies the sensor data and connected state. Neither stream is
 * shared, so each subscriber opens its own chain.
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

public class MinSgStatusMessage extends StatusMessageBase implements AlertStreamSource {
    private final PublishSubject<GstConnection> events = PublishSubject.create();

    public MinSgStatusMessage() {
        createObservables();
    }

    private Observable<Void> belowRangeSignal(Observable<Measurement> stateSource) {
        // The two branches subscribe to the source separately. A measurement that meets both
        // tests, such as glucose 35 with the below-range status, gives two trigger signals.
        return Observable.merge(
                stateSource
                        .filter(v -> v.getStatuses().contains(belowRangeStatus()))
                        .map(v -> (Void) null),
                stateSource
                        .filter(v -> v.getGlucose() != null && v.getGlucose() < 40)
                        .map(v -> (Void) null)
        );
    }

    private Observable<Void> combineStateAndMeasurement(Observable<SensorConnectedState> connectedStateSource, Observable<Measurement> measurementSource) {
        return Observable.merge(
                connectedStateSource.distinctUntilChanged()
                        .map(v -> (Void) null),
                measurementSource
                        .filter(v -> !v.getStatuses().contains(belowRangeStatus()))
                        .filter(v -> v.getGlucose() == null || (v.getGlucose() != null && v.getGlucose() >= 40))
                        .map(v -> (Void) null)
        );
    }

    private SensorStatus belowRangeStatus() {
        return SensorStatus.SENSOR_GLUCOSE_BELOW_VALID_RANGE;
    }

    @Override
    public void onEvent(GstConnection event) {
        events.onNext(event);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        return combineStateAndMeasurement(
                events
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeConnectedState),
                events
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeSensorData)
        );
    }

    @Override
    protected Observable<Void> createTrigger() {
        return belowRangeSignal(events
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
        );
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.MIN_SG_MSG;
    }
}
