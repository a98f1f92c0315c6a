/*
 * Holds one list entry read by Jackson from JSON: a description and the OS version strings it
 * applies to, ignoring unknown JSON fields.
 */
package com.pririrex.guardian.whitelist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Device {

    @JsonProperty("description")
    private String description;

    @JsonProperty("supportedOS")
    private List<String> supportedOS;

    public Device() {    }

    public Device(String description, List<String> supportOS) {
        this.description = description;
        supportedOS = new ArrayList<String>(supportOS);
    }

    public String getDescription() {
        return this.description;
    }

    public List<String> getSupportedOS() {
        // Each call returns a new list, so changes by callers never reach this entry.
        return new ArrayList<String>(supportedOS);
    }
}
