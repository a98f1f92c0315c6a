/*
 * Describes the calibration outcome reported over the sensor link and translates it to the storage
 * model's status. Incoming numeric codes are decoded by their position in the declaration order.
 * Each Bluetooth status is mapped to a storage status through a map that is filled once when the
 * class loads.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.dto;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public enum CalibrationStatus {
    CALIBRATION_ACCEPTED,
    CALIBRATION_REJECTED,
    CHANGE_SENSOR,
    CALIBRATION_NOT_CALCULATED;

    /**
     * Filled in the static block below; CHANGE_SENSOR is stored with a null value, so it has no
     * storage counterpart.
     */
    private static Map<CalibrationStatus, com.pririrex.guardian.storage.model.CalibrationStatus> bluetoothToStorage =
            new HashMap<CalibrationStatus, com.pririrex.guardian.storage.model.CalibrationStatus>();

    static {
        bluetoothToStorage.put(CALIBRATION_ACCEPTED, com.pririrex.guardian.storage.model.CalibrationStatus.ACCEPTED);
        bluetoothToStorage.put(CALIBRATION_NOT_CALCULATED,
                com.pririrex.guardian.storage.model.CalibrationStatus.NOT_CALCULATED);
        bluetoothToStorage.put(CALIBRATION_REJECTED, com.pririrex.guardian.storage.model.CalibrationStatus.REJECTED);
        bluetoothToStorage.put(CHANGE_SENSOR, null);
    }

    /**
     * Decodes by ordinal, so reordering the constants above changes what each id means: 0 gives
     * CALIBRATION_ACCEPTED, 2 gives CHANGE_SENSOR, and -1 or 4 throw NoSuchElementException.
     */
    public static CalibrationStatus fromValue(int valueId) {
        CalibrationStatus[] values = values();
        if (valueId < 0 || valueId >= values.length)
            throw new NoSuchElementException(String.format("Invalid CalibrationStatus id: %s.", valueId));
        return values[valueId];
    }

    /**
     * Returns null both for CHANGE_SENSOR and for a null argument, so callers must handle a
     * missing storage status.
     */
    public static com.pririrex.guardian.storage.model.CalibrationStatus toStorageStatus(CalibrationStatus bluetoothStatus) {
        return bluetoothToStorage.get(bluetoothStatus);

    }

}
