/*
 * Reasons a sensor must be replaced. Each is serialized as its label and linked to one alert type,
 * and together they cover the same three types as SimpleAlertKind.SENSOR_REPLACE.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;
import com.pririrex.guardian.services.alert.type.AlertType;

import java.util.EnumSet;
import java.util.Set;

public enum Reason {
    CALIBRATION_ERROR("calibrationError", EnumSet.of(AlertType.CHANGE_SENSOR_CALIBRATION_ERROR)),
    SENSOR_ERROR("sensorError", EnumSet.of(AlertType.CHANGE_SENSOR_SENSOR_ERROR)),
    LIFETIME("lifetime", EnumSet.of(AlertType.SENSOR_EXPIRED));

    private final String label;
    private final Set<AlertType> equivalentTypes;

    Reason(String label, Set<AlertType> equivalentTypes) {
        this.label = label;
        this.equivalentTypes = equivalentTypes;
    }

    /**
     * Returns the set stored in the constant itself, so changes made by a caller would affect
     * every later lookup.
     */
    public Set<AlertType> getEquivalentTypes() {
        return equivalentTypes;
    }

    @JsonValue
    public String getLabel() {
        return label;
    }
}
