/*
 * Declares how a calibration is sent over a Bluetooth service and how its outcome is watched:
 * requestCalibration starts a request, and getCalibrationStatus returns an Observable of
 * CalibrationRequestStatus values.
 */
package com.pririrex.guardian.ui.activities.settings;

import app.cache.store.RecordRepository;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationRequestStatus;

import rx.Observable;

public interface CalibrationService {

    void requestCalibration(
            BleService gst,
            int bloodGlucoseValue,
            long calDueDate,
            RecordRepository repository,
            TimeStamp calibrationTime);

    Observable<CalibrationRequestStatus> getCalibrationStatus();

}
