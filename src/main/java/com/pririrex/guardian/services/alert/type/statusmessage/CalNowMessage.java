/*
 * Mirrors the calibrate-now alert as a status message: the trigger and the auto-clear stream are
 * both taken straight from the wrapped CalibrateNowAlert, so this message rises and clears when
 * that alert's own streams emit.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.device.core.CalibrateNowAlert;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;

import rx.Observable;

/**
 * CAL_NOW_MESSAGE: presented when sensor requests calibration
 */
public class CalNowMessage extends StatusMessageBase implements AlertStreamSource {
    /**
     * Sole source of both streams; it is set before createObservables() is called, and
     * createAutoClear and createTrigger dereference it.
     */
    private final CalibrateNowAlert calibration;

    public CalNowMessage(CalibrateNowAlert calibration) {
        this.calibration = calibration;
        createObservables();
    }

    @Override
    protected Observable<Void> createAutoClear() {
        return calibration.getAutoClearObservable();
    }

    @Override
    protected Observable<Void> createTrigger() {
        return calibration.getTriggerObservable();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.CAL_NOW_MESSAGE;
    }

    @Override
    public void onEvent(GstConnection event) {
        // streams come from the calibration alert, connection events are not needed
    }
}
