/*
 * Blood glucose unit whose JSON form is its label rather than its constant name.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The unit a blood glucose value was entered in.
 */
public enum Unit {
    MG_DL("mg/dl"),
    MMOL_L("mmol/l");

    private final String label;

    Unit(String label) {
        this.label = label;
    }

    @JsonValue
    public String getLabel() {
        return label;
    }
}
