/*
 * Stores GstStorage values through BaseRecordStore under fixed keys prefixed "GSTStorageSQLite::".
 * Stored data is found only through these exact strings, so renaming a key leaves earlier values
 * unread. The flags are read with getFlag, and the state enum defaults to UNKNOWN.
 */
package app.data;

import app.cache.store.BaseRecordStore;
import app.storage.SettingsDao;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibratableState;

public class GstStorageSQLite extends BaseRecordStore implements GstStorage {
    public GstStorageSQLite(SettingsDao settingsDao) {
        super(settingsDao);
    }

    @Override
    public String getGstSerialNumber() {
        // Read with getStringValue, which takes no default, unlike the getString calls with an
        // explicit default in BleStorageSQLite.
        return getStringValue("GSTStorageSQLite::GST_SERIAL_NUMBER");
    }

    @Override
    public TimeStamp getCalibrationTime() {
        return getTimestamp("GSTStorageSQLite::CALIBRATION_TIME");
    }

    @Override
    public boolean isCalibrationRequestInProgress() {
        return getFlag("GSTStorageSQLite::CALIBRATION_REQUEST_INPROGRESS");
    }

    @Override
    public void setCalibratableState(final CalibratableState calibratableState) {
        // Stored as an enum value; getCalibratableState reads it back with UNKNOWN as the default.
        putEnum("GSTStorageSQLite::CALIBRATABLE_STATE", calibratableState);
    }

    @Override
    public void setCalibrationTime(TimeStamp calibrationTime) {
        putTimestamp("GSTStorageSQLite::CALIBRATION_TIME", calibrationTime);
    }

    @Override
    public void setGstSerialNumber(String gstSerialNumber) {
        putString("GSTStorageSQLite::GST_SERIAL_NUMBER", gstSerialNumber);
    }

    @Override
    public CalibratableState getCalibratableState() {
        return this.getEnum("GSTStorageSQLite::CALIBRATABLE_STATE", CalibratableState.UNKNOWN);
    }

    @Override
    public boolean isCalibrationRequired() {
        // getFlag reads the boolean that setCalibrationRequired stores with putBoolean.
        return getFlag("GSTStorageSQLite::CALIBRATION_REQUIRED");
    }

    @Override
    public void setCalibrationRequired(boolean calibrationRequired) {
        putBoolean("GSTStorageSQLite::CALIBRATION_REQUIRED", calibrationRequired);
    }

    @Override
    public void setCalibrationRequestInProgress(boolean isRequestInProgress) {
        putBoolean("GSTStorageSQLite::CALIBRATION_REQUEST_INPROGRESS", isRequestInProgress);
    }
}
