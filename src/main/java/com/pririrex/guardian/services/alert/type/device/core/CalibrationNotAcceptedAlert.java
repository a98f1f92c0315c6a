/*
 * Raises the not-accepted alert when the session reports a calibration event whose status is not
 * calculated or rejected. It clears the alert from three outside streams: the calibrate-now
 * trigger, the calibration request alert's trigger, and the request status from the calibration
 * service. Both alerts passed in must exist before this one is constructed, and their trigger
 * streams are merged into this alert's clear stream.
 */
package com.pririrex.guardian.services.alert.type.device.core;

import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.alert.type.sensor.status.ChangeSensorCalibrationAlert;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationRequestStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationStatus;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;

import rx.Observable;
import rx.subjects.PublishSubject;

/*
Triggered when a calibration is rejected or cannot be calculated.
Cleared when calibration is requested again, or when a calibration request is sent or times out.
 */
public class CalibrationNotAcceptedAlert extends AbstractAlert implements AlertStreamSource {

    /**
     * Fed by onEvent. switchMap over its sessions means only the newest connection's events are
     * watched.
     */
    private final PublishSubject<GstConnection> eventSubject = PublishSubject.create();
    private final CalibrateNowAlert calibrateNowAlert;
    private final ChangeSensorCalibrationAlert calibrationRequestAlert;
    private final CalibrationService calibrationRequestStatusSource;

    public CalibrationNotAcceptedAlert(final CalibrateNowAlert calibrateNowAlert,
                                       final ChangeSensorCalibrationAlert calibrationRequestAlert,
                                       final CalibrationService calibrationRequestStatusSource) {
        this.calibrateNowAlert = calibrateNowAlert;
        this.calibrationRequestAlert = calibrationRequestAlert;
        this.calibrationRequestStatusSource = calibrationRequestStatusSource;
        // Called after all three fields are set, so any override it reaches finds the dependencies
        // assigned.
        createObservables();
    }

    @Override
    public void onEvent(final GstConnection event) {
        eventSubject.onNext(event);
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        // Each matching event emits, with no deduplication, so two rejections in a row give two
        // triggers.
        return eventSubject
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeEvents)
                .filter(event ->
                        event.getStatus() == CalibrationStatus.CALIBRATION_NOT_CALCULATED ||
                                event.getStatus() == CalibrationStatus.CALIBRATION_REJECTED)
                .map(ev -> (Void) null)
                .share();
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        // A request status other than SENT or TIMEOUT does not clear. The isEnabled() check at the
        // end applies to all three sources alike.
        return Observable.merge(
                calibrateNowAlert.getTriggerObservable(), // measurement has calibration request flag
                calibrationRequestAlert.getTriggerObservable(),
                calibrationRequestStatusSource.getCalibrationStatus()  // status sent or timeout
                        .filter(status -> status == CalibrationRequestStatus.SENT
                                || status == CalibrationRequestStatus.TIMEOUT)
                        .map(status -> (Void) null))
                .filter(a -> isEnabled())
                .share();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.CALIBRATION_NOT_ACCEPTED;
    }
}
