/*
 * Declares persisted GST device state: its serial number, the calibratable state, the last
 * calibration time, and flags for a required calibration and for a calibration request in
 * progress.
 */
package app.data;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibratableState;

public interface GstStorage {
    String getGstSerialNumber();

    TimeStamp getCalibrationTime();

    boolean isCalibrationRequestInProgress();

    void setCalibratableState(CalibratableState calibratableState);

    void setCalibrationTime(TimeStamp calibrationTime);

    void setGstSerialNumber(String gstSerialNumber);

    CalibratableState getCalibratableState();

    boolean isCalibrationRequired();

    void setCalibrationRequired(boolean calibrationRequired);

    void setCalibrationRequestInProgress(boolean isRequestInProgress);
}
