/*
 * JSON model of a device, of kind "device". Its type, UID and version are fixed at construction,
 * and the serial number is set later.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Setter;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Device extends Base {

    public Device(int version, String deviceType, String deviceUID, String deviceVersion) {
        super("device", version);

        this.deviceType = deviceType;
        this.deviceUID = deviceUID;
        this.deviceVersion = deviceVersion;
    }

    private String deviceType;

    private String deviceUID;

    private String deviceVersion;

    /**
     * Stays null, and so is left out of the JSON, until the setter is called.
     */
    @Setter
    private String gstSerialNumber;
}
