/*
 * Buckets a numeric rate into trend steps, serialized by constant name.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Rate of change.
 */
public enum RateOfChange {
    NONE,
    UP,
    UP_DOUBLE,
    UP_TRIPLE,
    DOWN,
    DOWN_DOUBLE,
    DOWN_TRIPLE;

    /**
     * Maps a rate to the matching rate of change.
     */
    public static RateOfChange fromRate(double rate) {

        // Up
        if (rate < 1f && rate > -1f) return NONE;
        // Boundaries belong to the larger step: 1.0 gives UP and 2.0 gives UP_DOUBLE.
        if (rate < 2f && rate >= 1f) return UP;
        if (rate < 3f && rate >= 2f) return UP_DOUBLE;
        if (rate >= 3f) return UP_TRIPLE;

        // Down
        if (rate <= -1f && rate > -2f) return DOWN;
        // The sign is mirrored, so -1.0 gives DOWN and -2.5 gives DOWN_DOUBLE.
        if (rate <= -2f && rate > -3f) return DOWN_DOUBLE;
        if (rate <= -3f) return DOWN_TRIPLE;

        // Reached only for NaN, because every other value, infinities included, matches one of the
        // ranges above.
        return NONE;
    }

    @JsonValue
    public String getLabel() {
        return this.name();
    }
}
