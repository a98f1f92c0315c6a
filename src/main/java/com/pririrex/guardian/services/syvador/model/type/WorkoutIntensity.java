/*
 * Workout intensity written to JSON as high, medium or low, converted from the stored
 * RunningIntensity.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;
import com.pririrex.guardian.storage.model.event.RunningIntensity;

public enum WorkoutIntensity {
    HIGH("high"),
    MEDIUM("medium"),
    LOW("low");

    private final String label;

    WorkoutIntensity(String label) {
        this.label = label;
    }

    /**
     * HIGH and MEDIUM map to the same names. LOW, any other RunningIntensity and null all fall
     * through to LOW.
     */
    public static WorkoutIntensity mapRunningIntensity(RunningIntensity runningIntensity) {

        if (runningIntensity == RunningIntensity.HIGH) {
            return HIGH;
        } else if (runningIntensity == RunningIntensity.MEDIUM) {
            return MEDIUM;
        } else {
            return LOW;
        }
    }

    @JsonValue
    public String getLabel() {
        return label;
    }
}
