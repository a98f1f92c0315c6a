/*
 * Event categories serialized through the JsonValue getter as their label strings. For example,
 * MEAL is written as events_meal and TIME_CHANGE as events_time_change.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Event categories.
 */
public enum EventKind {
    BLOOD_GLUCOSE("events_bg"),
    EXERCISE("events_exercise"),
    MEAL("events_meal"),
    INSULIN("events_insulin"),
    OTHER("events_other"),
    TIME_CHANGE("events_time_change");

    private final String label;

    EventKind(String label) {
        this.label = label;
    }

    @JsonValue
    public String getLabel() {
        return label;
    }
}
