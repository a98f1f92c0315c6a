/*
 * Groups alert types into simple alert kinds that are serialized as label keys. Each kind carries
 * the alert types it covers, and getSimpleAlertTypes merges all of them into one set. Lookups go
 * from a kind to its types; nothing here maps a type back to a kind.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;
import com.pririrex.guardian.services.alert.type.AlertType;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Simple alert kinds, each with its equivalent alert types.
 */
public enum SimpleAlertKind {
    TRANSMITTER_SIGNAL("alert.transmitter.signal", EnumSet.of(AlertType.LOST_SENSOR_SIGNAL)),
    TRANSMITTER_BATTERY("alert.transmitter.battery", EnumSet.of(AlertType.TRANSMITTER_BATTERY_DEPLETED)),
    TRANSMITTER_ERROR("alert.transmitter.error", EnumSet.of(AlertType.TRANSMITTER_ERROR)),
    SENSOR_ERROR("alert.sensor.error", EnumSet.of(AlertType.SENSOR_ERROR)),
    SENSOR_CALIBRATION_REJECTED("alert.sensor.calibration.rejected", EnumSet.of(AlertType.CALIBRATION_NOT_ACCEPTED)),
    SENSOR_CALIBRATE_NOW("alert.sensor.calibration.calibrate_now", EnumSet.of(AlertType.CALIBRATE_NOW)),
    SENSOR_CONNECTION("alert.sensor.connection", EnumSet.of(AlertType.TRANSMITTER_CONNECTED)),
    /**
     * The only kind covering several alert types: the three sensor-change types also listed across
     * Reason.
     */
    SENSOR_REPLACE("alert.sensor.replace",
            EnumSet.of(AlertType.CHANGE_SENSOR_SENSOR_ERROR, AlertType.CHANGE_SENSOR_CALIBRATION_ERROR, AlertType.SENSOR_EXPIRED)),
    CALIBRATION_REMINDER("alert.calibration.reminder", EnumSet.of(AlertType.CALIBRATE_REMINDER)),
    PDD_LOW_BATTERY("alert.receiver.battery.low", EnumSet.of(AlertType.PDD_LOW_BATTERY));

    private final Set<AlertType> equivalentAlertTypes;
    private final String label;

    SimpleAlertKind(final String label, final Set<AlertType> equivalentAlertTypes) {
        this.equivalentAlertTypes = equivalentAlertTypes;
        this.label = label;
    }

    /**
     * Unions every constant's set into a new HashSet. Duplicates collapse, so the result has one
     * entry per distinct alert type, currently twelve.
     */
    public static Set<AlertType> getSimpleAlertTypes() {
        Set<AlertType> simpleAlertTypes = new HashSet<>();
        for (SimpleAlertKind type : SimpleAlertKind.values()) {
            simpleAlertTypes.addAll(type.equivalentAlertTypes);
        }
        return simpleAlertTypes;
    }

    /**
     * Returns the constant's own set rather than a copy.
     */
    public Set<AlertType> getEquivalentAlertTypes() {
        return equivalentAlertTypes;
    }

    @JsonValue
    public String getLabel() {
        return label;
    }
}
