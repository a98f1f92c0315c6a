/*
 * Serializes its device field directly through field visibility, with getters ignored, and omits
 * it while it is null.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Where a snapshot comes from: the handset device. Left out of the JSON until setDevice is called.
 */
@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Source extends Base {

    /**
     * Stays null until setDevice, and passing null omits it again.
     */
    private Device device;

    public Source() {
        super("source", 1);
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
