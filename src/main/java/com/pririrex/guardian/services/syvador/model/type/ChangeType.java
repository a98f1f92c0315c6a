/*
 * Rising and falling rate-of-change alerts. Each is serialized as its label key and tied to the
 * alert types it stands for.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;
import com.pririrex.guardian.services.alert.type.AlertType;

import java.util.EnumSet;
import java.util.Set;

/**
 * Rate of change.
 */
public enum ChangeType {
    RISING("alert.sg.rate.rising", EnumSet.of(AlertType.RISE)),
    FALLING("alert.sg.rate.falling", EnumSet.of(AlertType.FALL));

    private final String label;
    private Set<AlertType> equivalentTypes;

    ChangeType(String label, Set<AlertType> equivalentTypes) {
        this.label = label;
        this.equivalentTypes = equivalentTypes;
    }

    /**
     * Builds a new EnumSet on each call, equal to the union of both constants' equivalent types,
     * so a caller's changes never reach the enum.
     */
    public static Set<AlertType> getRateOfChangeTypes() {
        return EnumSet.of(AlertType.RISE, AlertType.FALL);
    }

    public Set<AlertType> getEquivalentTypes() {
        return equivalentTypes;
    }

    @JsonValue
    public String getLabel() {
        return label;
    }
}
