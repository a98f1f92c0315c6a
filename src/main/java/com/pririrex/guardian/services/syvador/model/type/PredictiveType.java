/*
 * Predictive high and low alerts. Each is serialized as its label key and linked to one alert
 * type.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;
import com.pririrex.guardian.services.alert.type.AlertType;

import java.util.EnumSet;
import java.util.Set;

/**
 * Predictive high/low alerts.
 */
public enum PredictiveType {
    HIGH("alert.sg.predictive.high", EnumSet.of(AlertType.HIGH_PREDICTIVE)),
    LOW("alert.sg.predictive.low", EnumSet.of(AlertType.LOW_PREDICTIVE));

    private final String label;
    private final Set<AlertType> equivalentTypes;

    /**
     * Takes an EnumSet but stores it as a Set, and getEquivalentTypes hands back this same
     * instance.
     */
    PredictiveType(String label, EnumSet<AlertType> equivalentTypes) {
        this.label = label;
        this.equivalentTypes = equivalentTypes;
    }

    /**
     * New set on each call, equal to the union of both constants' equivalent types.
     */
    public static Set<AlertType> getPredictiveTypes() {
        return EnumSet.of(AlertType.HIGH_PREDICTIVE, AlertType.LOW_PREDICTIVE);
    }

    public Set<AlertType> getEquivalentTypes() {
        return equivalentTypes;
    }

    @JsonValue
    public String getLabel() {
        return label;
    }

}
