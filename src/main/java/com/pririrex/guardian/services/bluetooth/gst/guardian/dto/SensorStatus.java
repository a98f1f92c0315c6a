/*
 * Models the sensor status word as one flag per bit, from 0x0001 up to 0x8000. getStatusesByBits
 * turns a raw word into the set of flags it contains. getSensorStatus then picks one user-facing
 * message for such a set by checking flags in a fixed priority order.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.dto;

import android.content.Context;

import com.pririrex.diabetes.guardianconnect.R;

import java.util.EnumSet;
import java.util.Set;

public enum SensorStatus {
    SENSOR_CONFIGURATION_NEEDED(0x0001),
    TIME_SYNC_NEEDED(0x0002),
    SENSOR_IN_INITIALIZATION(0x0004),
    SENSOR_END_OF_LIFE(0x0008),
    SERVER_BATTERY_LOW(0x0010),
    SERVER_BATTERY_DEAD(0x0020),
    SENSOR_GLUCOSE_ABOVE_VALID_RANGE(0x0040),
    SENSOR_GLUCOSE_BELOW_VALID_RANGE(0x0080),
    CALIBRATION_REQUIRED(0x0100),
    CHANGE_SENSOR_ERROR(0x0200),
    CHANGE_SENSOR(0x0400),
    SENSOR_ERROR(0x0800),
    CHECK_SENSOR_CONNECTION(0x1000),
    SENSOR_ERROR_ALERT(0x2000),
    CALIBRATION_PENDING(0x4000),
    EXTENSION_BIT(0x8000);

    /**
     * Single-bit mask for this status within the status word.
     */
    private final int byteNum;

    SensorStatus(int byteNum) {
        this.byteNum = byteNum;
    }

    /**
     * The first matching check wins, so the order of the if blocks sets the priority: a set
     * holding both SENSOR_END_OF_LIFE and CALIBRATION_REQUIRED shows the expired message. A set
     * with none of the checked flags, including an empty set, falls through to the sensor error
     * string. A null set throws NullPointerException.
     */
    public static CharSequence getSensorStatus(Set<SensorStatus> statuses, Context context) {

        if (statuses.contains(SensorStatus.SENSOR_CONFIGURATION_NEEDED)) {
            return context.getString(R.string.LS_Sensor_SensorConnected);
        }

        if (statuses.contains(SensorStatus.SENSOR_END_OF_LIFE)) {
            return context.getString(R.string.LS_Sensor_SensorExpired);
        }
        if (statuses.contains(SensorStatus.CHANGE_SENSOR) ||
                statuses.contains(SensorStatus.CHANGE_SENSOR_ERROR)) {
            return context.getString(R.string.LS_Sensor_ChangeSensor);
        }

        if (statuses.contains(SensorStatus.SENSOR_IN_INITIALIZATION)) {
            return context.getString(R.string.LS_Dashboard_Status_SensorWarmup);
        }
        if (statuses.contains(SensorStatus.SERVER_BATTERY_DEAD)) {
            return context.getString(R.string.LS_Transmitter_BatteryDepleted);
        }
        if (statuses.contains(SensorStatus.SENSOR_GLUCOSE_ABOVE_VALID_RANGE)) {
            // The range limit is passed as a text argument into the localized string.
            return context.getString(R.string.LS_Value_AboveRange, String.valueOf(400));
        }
        if (statuses.contains(SensorStatus.SENSOR_GLUCOSE_BELOW_VALID_RANGE)) {
            return context.getString(R.string.LS_Value_BelowRange, String.valueOf(40));
        }
        if (statuses.contains(SensorStatus.CALIBRATION_REQUIRED)) {
            return context.getString(R.string.LS_Calibration_CalibrateNow);
        }
        return context.getString(R.string.LS_Dashboard_GraphDetailPanel_SensorError);
    }

    public static EnumSet<SensorStatus> getStatusesByBits(int bits) {
        EnumSet<SensorStatus> result = EnumSet.noneOf(SensorStatus.class);
        for(SensorStatus status : values()) {
            // Each mask has one bit, so this tests whether that bit is set: 0x0041 yields
            // SENSOR_CONFIGURATION_NEEDED and SENSOR_GLUCOSE_ABOVE_VALID_RANGE, and 0 yields an
            // empty set.
            if ((status.byteNum & bits) == status.byteNum) {
                result.add(status);
            }
        }
        return result;
    }
}
