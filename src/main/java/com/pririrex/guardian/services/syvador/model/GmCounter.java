/*
 * Holds one integer that Jackson binds through its getter and setter, with unknown JSON properties
 * ignored.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's upload counter for this device (GET /api/connect/v1/gm/counter/{deviceUid}),
 * read from JSON such as {"value": 42}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GmCounter {

    /**
     * Stays 0 when the JSON has no value.
     */
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
