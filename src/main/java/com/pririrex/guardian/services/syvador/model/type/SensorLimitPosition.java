/*
 * Whether a reading lies above or below the sensor limit, serialized as aboveSensorLimit or
 * belowSensorLimit.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;

public enum SensorLimitPosition {
    ABOVE("aboveSensorLimit"),
    BELOW("belowSensorLimit");

    private final String label;

    SensorLimitPosition(String label) {
        this.label = label;
    }

    @JsonValue
    public String getLabel() {
        return label;
    }
}
