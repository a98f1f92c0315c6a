/*
 * JSON model of calibration reminder settings, of kind "settings.calibration.reminder". Both
 * fields start as null and, thanks to NON_NULL, are left out of the JSON until their setters are
 * called.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CalibrationReminderSettings extends Base {
    /**
     * Boxed so that an unset value stays null and is omitted, rather than being written as 0 or
     * false.
     */
    private Long secondsBefore = null;

    private Boolean enable = null;

    public CalibrationReminderSettings(int version) {
        super("settings.calibration.reminder", version);
    }

    /**
     * The setters take primitives, so once a value is set it cannot be reset to null.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSecondsBefore(long secondsBefore) {
        this.secondsBefore = secondsBefore;
    }
}
