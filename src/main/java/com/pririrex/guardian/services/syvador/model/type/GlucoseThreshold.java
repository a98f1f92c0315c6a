/*
 * Glucose threshold alert kinds. Each is serialized as its label key and paired with exactly one
 * alert type, which fromAlertType maps back.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;
import com.pririrex.guardian.services.alert.type.AlertType;

import java.util.EnumSet;
import java.util.Set;

/**
 * Glucose threshold types.
 */
public enum GlucoseThreshold {
    HIGH("alert.sg.threshold.high", EnumSet.of(AlertType.HIGH_SG)),
    LOW("alert.sg.threshold.low", EnumSet.of(AlertType.LOW_SG)),
    URGENT_LOW("alert.sg.threshold.low.urgent", EnumSet.of(AlertType.URGENT_LOW_SG));

    private final Set<AlertType> equivalentTypes;
    private final String label;

    GlucoseThreshold(String label, Set<AlertType> equivalentTypes) {
        this.equivalentTypes = equivalentTypes;
        this.label = label;
    }

    /**
     * Inverse of equivalentTypes. Any other alert type, such as HIGH_PREDICTIVE, throws
     * RuntimeException, and a null argument fails in the switch with NullPointerException.
     */
    public static GlucoseThreshold fromAlertType(AlertType alertType) {
        switch (alertType) {
            case HIGH_SG: return HIGH;
            case LOW_SG:  return LOW;
            case URGENT_LOW_SG: return URGENT_LOW;
            default:
                throw new RuntimeException("Invalid AlertType.");
        }
    }

    /**
     * Fresh mutable set holding the same three alert types as the constants' equivalentTypes
     * combined.
     */
    public static Set<AlertType> getThresholdTypes() {
        return EnumSet.of(AlertType.HIGH_SG, AlertType.LOW_SG, AlertType.URGENT_LOW_SG);
    }

    public Set<AlertType> getEquivalentTypes() {
        return equivalentTypes;
    }

    @JsonValue
    public String getLabel() {
        return label;
    }
}
