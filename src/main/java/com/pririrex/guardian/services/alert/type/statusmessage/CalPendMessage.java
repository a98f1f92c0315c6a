/*
 * Shows a calibration-pending message once the calibration service reports a request moving to
 * SENT from RECEIVED or TIMEOUT. It clears on the first of four signals: a measurement carrying a
 * glucose value, the calibrate-now alert firing, the change-sensor alert firing, or a TIMEOUT
 * status. Connections pushed through onEvent feed the events subject, and each connection's
 * session supplies the sensor data used by the clear path.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.sensor.status.ChangeSensorCalibrationAlert;
import com.pririrex.guardian.services.alert.type.device.core.CalibrateNowAlert;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationRequestStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * CAL_PEND_MESSAGE: calibration request has been sent and is pending
 */
public class CalPendMessage extends StatusMessageBase implements AlertStreamSource {
    /**
     * Hot subject fed by onEvent, so subscribers see only connections delivered after they
     * subscribe. Downstream flatMap keeps each earlier session's sensor stream merged in as new
     * connections arrive.
     */
    private final PublishSubject<GstConnection> events = PublishSubject.create();

    private final CalibrateNowAlert calibration;
    private final ChangeSensorCalibrationAlert requestSource;
    private final CalibrationService statusSource;

    public CalPendMessage(
            CalibrateNowAlert calibration,
            ChangeSensorCalibrationAlert requestSource,
            CalibrationService statusSource
    ) {
        this.calibration = calibration;
        this.requestSource = requestSource;
        this.statusSource = statusSource;
        createObservables();
    }

    /**
     * Merges four sources into one Void stream, where an emission from any of them counts. Only
     * glucose-bearing measurements and TIMEOUT statuses get past their filters.
     */
    private static Observable<Void> whenCalibrationPending(
            Observable<Measurement> measurements,
            Observable<Void> calibrationNeededAlert,
            Observable<Void> requestRejectedAlert,
            Observable<CalibrationRequestStatus> statusSource
    ) {
        return Observable.merge(
                measurements.filter(m -> m.getGlucose() != null),
                calibrationNeededAlert,
                requestRejectedAlert,
                statusSource.filter(status -> status == CalibrationRequestStatus.TIMEOUT)
        ).map(o -> (Void) null);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        return whenCalibrationPending(
            events
                .map(GstConnection::getSession)
                .flatMap(GuardianGattService::observeSensorData),
            calibration.getTriggerObservable(),
            requestSource.getTriggerObservable(),
            statusSource.getCalibrationStatus()
        ).first();
    }

    @Override
    protected Observable<Void> createTrigger() {
        // Pairs each status with the one before it via buffer(2, 1). With statuses SENT, SENT the
        // windows are [RECEIVED, SENT] (the seeded value plus the first SENT), which matches, then
        // [SENT, SENT], which does not. TIMEOUT followed by SENT also matches, and first() keeps
        // only the earliest match.
        return statusSource.getCalibrationStatus()
                .startWith(CalibrationRequestStatus.RECEIVED) // dummy, so sliding window can be more predictable (needs at least 2 entries, to calc. diff. bet. val.)
                .buffer(2, 1)
                .filter(ls -> (ls.get(0) == CalibrationRequestStatus.RECEIVED
                        || ls.get(0) == CalibrationRequestStatus.TIMEOUT)
                        && ls.get(1) == CalibrationRequestStatus.SENT)
                .map(ls -> (Void) null)
                .first();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.CAL_PEND_MESSAGE;
    }

    @Override
    public void onEvent(GstConnection event) {
        // Pushing the connection into events makes the auto-clear path start observing that
        // session's sensor data.
        events.onNext(event);
    }
}
