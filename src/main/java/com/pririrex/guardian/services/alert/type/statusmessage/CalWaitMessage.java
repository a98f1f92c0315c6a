/*
 * Shows a calibration-wait message when a connected session reports a calibration response with
 * status CALIBRATION_REJECTED. It clears on the first of three signals: the calibrate-now alert,
 * the change-sensor alert, or the calibration service moving to SENT from RECEIVED or TIMEOUT. The
 * clear test is the same sliding window the pending message uses as its trigger, so when both
 * share one CalibrationService, a new request that raises that message also clears this one.
 * Connections arrive through onEvent into the events subject.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.sensor.status.ChangeSensorCalibrationAlert;
import com.pririrex.guardian.services.alert.type.device.core.CalibrateNowAlert;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationRequestStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationResponse;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationStatus;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * CAL_WAIT_MESSAGE: presented when a calibration has been rejected
 */
public class CalWaitMessage extends StatusMessageBase implements AlertStreamSource {
    private final PublishSubject<GstConnection> events = PublishSubject.create();

    private final CalibrateNowAlert calibration;
    private final ChangeSensorCalibrationAlert requestSource;
    CalibrationService statusSource;

    public CalWaitMessage(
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
     * Keeps only rejected responses; responses with other statuses are dropped rather than treated
     * as clears.
     */
    private static Observable<Void> whenCalibrationRejected(Observable<CalibrationResponse> observable) {
        return observable
                .filter(r -> r.getStatus() == CalibrationStatus.CALIBRATION_REJECTED)
                .map(r -> (Void) null);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        // Worked window: the seeded RECEIVED followed by SENT gives [RECEIVED, SENT] and clears,
        // while SENT after SENT gives [SENT, SENT] and does not. The inner first() ends this
        // branch after its first match.
        Observable<Void> calPendAutoClearObservable = statusSource.getCalibrationStatus()
                .startWith(CalibrationRequestStatus.RECEIVED) // dummy, so sliding window can be more predictable (needs at least 2 entries, to calc. diff. bet. val.)
                .buffer(2, 1)
                .filter(ls -> (ls.get(0) == CalibrationRequestStatus.RECEIVED
                        || ls.get(0) == CalibrationRequestStatus.TIMEOUT)
                        && ls.get(1) == CalibrationRequestStatus.SENT)
                .map(ls -> (Void) null)
                .first();

        // The outer first() completes after whichever of the three sources emits earliest.
        return Observable.merge(
                calibration.getTriggerObservable(),
                requestSource.getTriggerObservable(),
                calPendAutoClearObservable
        ).first();
    }

    @Override
    protected Observable<Void> createTrigger() {
        // Each connection from onEvent adds its session's event stream, and the earliest rejection
        // seen on any of them triggers.
        return whenCalibrationRejected(events
            .map(GstConnection::getSession)
            .flatMap(GuardianGattService::observeEvents)
        ).first();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.CAL_WAIT_MESSAGE;
    }

    @Override
    public void onEvent(GstConnection event) {
        events.onNext(event);
    }
}
