/*
 * Origin marker, BGM or USER, serialized by Jackson as the lowercase label bgm or user.
 */
package com.pririrex.guardian.services.syvador.model.type;

import com.fasterxml.jackson.annotation.JsonValue;

public enum  Source {
    BGM("bgm"),
    USER("user");

    private final String label;

    Source(String label) {
        this.label = label;
    }

    @JsonValue
    public String getLabel() {
        return label;
    }
}
