/*
 * Carbohydrate units, which Jackson writes as the lowercase label from getLabel rather than the
 * constant name.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;

public enum CarbUnit {
    GRAMS("grams"),
    EXCHANGES("exchanges");

    private final String label;

    CarbUnit(String label) {
        this.label = label;
    }

    @JsonValue
    public String getLabel() {
        return label;
    }
}
