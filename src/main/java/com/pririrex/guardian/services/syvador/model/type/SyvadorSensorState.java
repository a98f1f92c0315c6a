/*
 * Sensor and transmitter states shown to clients, serialized by constant name. mapSensorState
 * converts a SensorStatus from the Bluetooth layer into one of these states. Several states, such
 * as BLUETOOTH_OFF, the transmitter states other than TRANSMITTER_BATTERY_DEPLETED, and UNKNOWN,
 * are never produced by that mapping.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

public enum SyvadorSensorState {
    BLUETOOTH_OFF,
    TRANSMITTER_SEARCHING,
    TRANSMITTER_ERROR,
    TRANSMITTER_RE_PAIR,
    TRANSMITTER_UPDATING,
    TRANSMITTER_DISCONNECTED,
    TRANSMITTER_BATTERY_DEPLETED,
    SENSOR_CALIBRATION_PENDING,
    SENSOR_CALIBRATION_REQUIRED,
    SENSOR_CALIBRATION_REJECTED,
    SENSOR_CONFIGURATION_REQUIRED,
    SENSOR_WARM_UP,
    SENSOR_EXPIRED,
    SENSOR_ERROR,
    SENSOR_UNPLUGGED,
    SENSOR_GLUCOSE_BELOW_40,
    SENSOR_GLUCOSE_ABOVE_400,
    SENSOR_FAILED,
    NORMAL,
    UNKNOWN;

    /**
     * Maps a sensor status to the Syvador sensor state.
     */
    public static SyvadorSensorState mapSensorState(SensorStatus sensorStatus) {
        // A null status throws NullPointerException here. CHANGE_SENSOR_ERROR maps to
        // SENSOR_CALIBRATION_REJECTED, and CHANGE_SENSOR maps to SENSOR_FAILED.
        switch (sensorStatus) {
            case SERVER_BATTERY_DEAD:
                return TRANSMITTER_BATTERY_DEPLETED;
            case CALIBRATION_PENDING:
                return SENSOR_CALIBRATION_PENDING;
            case CALIBRATION_REQUIRED:
                return SENSOR_CALIBRATION_REQUIRED;
            case CHANGE_SENSOR_ERROR:
                return SENSOR_CALIBRATION_REJECTED;
            case SENSOR_CONFIGURATION_NEEDED:
                return SENSOR_CONFIGURATION_REQUIRED;
            case SENSOR_IN_INITIALIZATION:
                return SENSOR_WARM_UP;
            case SENSOR_END_OF_LIFE:
                return SENSOR_EXPIRED;
            case SENSOR_ERROR:
                return SENSOR_ERROR;
            case CHECK_SENSOR_CONNECTION:
                return SENSOR_UNPLUGGED;
            case SENSOR_GLUCOSE_BELOW_VALID_RANGE:
                return SENSOR_GLUCOSE_BELOW_40;
            case SENSOR_GLUCOSE_ABOVE_VALID_RANGE:
                return SENSOR_GLUCOSE_ABOVE_400;
            case CHANGE_SENSOR:
                return SENSOR_FAILED;
            // Second status that collapses into SENSOR_ERROR, so the mapping cannot be reversed.
            case SENSOR_ERROR_ALERT:
                return SENSOR_ERROR;
            // Any status not listed above reads as NORMAL, which makes NORMAL the only state the
            // fallback can reach.
            default:
                return NORMAL;
        }
    }

    @JsonValue
    public String getLabel() {
        return name();
    }
}
