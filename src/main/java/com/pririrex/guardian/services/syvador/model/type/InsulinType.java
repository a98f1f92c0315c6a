/*
 * Insulin kinds written to JSON as labels such as shortActing, converted from the stored
 * ActingType.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;
import com.pririrex.guardian.storage.model.event.ActingType;

public enum InsulinType {
    SHORT_ACTING("shortActing"),
    LONG_ACTING("longActing"),
    UNKNOWN("unknown");

    private final String label;

    InsulinType(String label) {
        this.label = label;
    }

    /**
     * LONG becomes LONG_ACTING and RAPID becomes SHORT_ACTING. Any other ActingType, or null,
     * becomes UNKNOWN, because the == checks never throw.
     */
    public static InsulinType mapActingType(ActingType actingType) {

        if (actingType == ActingType.LONG) {
            return LONG_ACTING;
        } else if (actingType == ActingType.RAPID) {
            return SHORT_ACTING;
        } else {
            return UNKNOWN;
        }
    }

    @JsonValue
    public String getLabel() {
        return label;
    }
}
