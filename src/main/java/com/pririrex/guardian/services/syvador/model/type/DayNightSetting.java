/*
 * Lists three day periods, each written to JSON as its lower-case label.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The part of the day a threshold applies to.
 */
public enum DayNightSetting {
    ALL_DAY("all_day"),
    DAY_TIME("day"),
    NIGHT_TIME("night");

    private final String label;

    DayNightSetting(String label) {
        this.label = label;
    }

    @JsonValue
    public String getLabel() {
        return label;
    }
}
