/*
 * Works out whether calibration is allowed from a device's sensor readings, its connection state
 * and its calibration responses, and publishes the result through a subject. bindDevice builds
 * three chains from the same device stream, and each switches to the current device's session.
 * observeState returns that subject, so it can be subscribed before or after binding. The
 * sensor-status and disconnect chains act as a gate, and response-derived states get through only
 * while that gate is PERMITTED.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.calibration;

import app.util.debug.DebugLog;
import app.rx.RetryLogger;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationResponse;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibratableState;

import java.util.EnumSet;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class CalibrationStateManager implements CalibrationStateSource {

    // sensor status values that block calibration
    private final EnumSet<SensorStatus> blockingStatuses =
        EnumSet.of(SensorStatus.TIME_SYNC_NEEDED,
                   SensorStatus.CALIBRATION_PENDING,
                   SensorStatus.SENSOR_ERROR,
                   SensorStatus.CHANGE_SENSOR_ERROR,
                   SensorStatus.CHANGE_SENSOR,
                   SensorStatus.SENSOR_END_OF_LIFE,
                   SensorStatus.SENSOR_IN_INITIALIZATION,
                   SensorStatus.SENSOR_ERROR_ALERT
        );

    /**
     * Holds the latest state and replays it at once to each new subscriber. It keeps that value
     * after the binding subscription ends.
     */
    private final BehaviorSubject<CalibratableState> stateSubject;

    public CalibrationStateManager() {
        // Created with no seed value, so subscribers get nothing until a bound device produces its
        // first state.
        this.stateSubject = BehaviorSubject.create();
    }


    @Override
    public Observable<CalibratableState> observeState() {
        return stateSubject;
    }


    /**
     * The caller must keep the returned subscription and unsubscribe it to stop updates. Because
     * of switchMap, each PERMITTED from the gate restarts the response chain with a fresh
     * PERMITTED, so a BLOCKED lasts only until the next permitting measurement. A disconnect emits
     * NOT_PERMITTED, but reconnecting emits nothing, so PERMITTED returns only with a later
     * measurement. On errors, RetryLogger.logRetry decides whether to resubscribe the whole chain;
     * otherwise the error is logged and updates stop.
     */
    @Override
    public Subscription bindDevice(Observable<GSTDevice> deviceObservable) {
        // state derived from the sensor statuses
        Observable<CalibratableState> sensorStatusState =
            deviceObservable
            .switchMap(GSTDevice::getServiceObservable)
            .map(GstConnection::getSession)
            .switchMap(GuardianGattService::observeSensorData)
            .map(measurement -> {
                    // the statuses of this measurement that block calibration
                    final Set<SensorStatus> statusSet =
                    EnumSet.copyOf(measurement.getStatuses());
                    // Keeps only the blocking statuses. For example, SENSOR_ERROR plus a
                    // non-blocking status leaves just SENSOR_ERROR here, which gives
                    // NOT_PERMITTED.
                    statusSet.retainAll(blockingStatuses);
                    // A measurement with neither statuses nor a glucose value gives NOT_PERMITTED.
                    // One with no statuses but a glucose value falls through to PERMITTED.
                    if (measurement.getStatuses().isEmpty() && measurement.getGlucose() == null) {
                        return CalibratableState.NOT_PERMITTED;
                    }
                    if (!statusSet.isEmpty()) {
                        return CalibratableState.NOT_PERMITTED;
                    }
                    return CalibratableState.PERMITTED;
            });

        // a disconnected sensor is not permitted to calibrate
        final Observable<CalibratableState> deviceState =
                deviceObservable
                .switchMap(GSTDevice::getServiceObservable)
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeConnectedState)
                 .filter(connectedState -> connectedState.getState() == SensorConnectedState.State.DISCONNECTED)
                 .map(state -> CalibratableState.NOT_PERMITTED);

        // observable of all calibration responses
        final Observable<CalibrationResponse> calibrationResponses =
            deviceObservable
            .switchMap(GSTDevice::getServiceObservable)
            .map(GstConnection::getSession)
            .switchMap(GuardianGattService::observeEvents);

        // state derived from the status of each calibration response
        final Observable<CalibratableState> calibrationState =
            calibrationResponses
            .map(response -> {
                    // Only a rejected calibration yields BLOCKED. CHANGE_SENSOR yields
                    // NOT_PERMITTED, and every other response status yields PERMITTED.
                    if (response.getStatus() == CalibrationStatus.CALIBRATION_REJECTED) {
                        return CalibratableState.BLOCKED;
                    } else if (response.getStatus() == CalibrationStatus.CHANGE_SENSOR) {
                        return CalibratableState.NOT_PERMITTED;
                    } else {
                        return CalibratableState.PERMITTED;
                    }
            });

        // merge the sensor status and connection states; while they permit
        // calibration, follow the calibration responses
        return
           Observable.merge(sensorStatusState,
                    deviceState)
               .switchMap(state -> state == CalibratableState.PERMITTED
                       ? calibrationState.startWith(CalibratableState.PERMITTED)
                       : Observable.just(CalibratableState.NOT_PERMITTED))
               .share()
               .retry(RetryLogger::logRetry)
               .subscribe((Action1<CalibratableState>) stateSubject::onNext, (Action1<Throwable>) DebugLog::logIgnoredError);
    }

}
