/*
 * JSON model of audio alert override flags, of kind "settings.audio". Lombok setters fill each
 * flag, and Jackson serializes the fields directly.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import lombok.Setter;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
public class AudioSettings extends Base {
    @Setter
    private boolean highAlertOverride;

    @Setter
    private boolean lowAlertOverride;

    @Setter
    private boolean overrideEnabled;

    @Setter
    private boolean statusAlertOverride;

    public AudioSettings(int version) {
        // The kind is fixed and only the version is supplied by the caller.
        super("settings.audio", version);
    }

}
