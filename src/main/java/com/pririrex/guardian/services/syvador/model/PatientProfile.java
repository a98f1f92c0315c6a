/*
 * Holds one string that Jackson fills through its setter; unlisted JSON properties are skipped
 * instead of failing the parse.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The signed-in patient's profile (GET /api/connect/v1/patient/profile). Only the country code is
 * read; other fields of the JSON are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatientProfile {

    /**
     * Null when the response has no countryCode.
     */
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
