/*
 * Jackson serializes the two fields directly, ignoring getters, and omits each while it is null,
 * so only durations set through the setters reach the JSON.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Default snooze durations in whole seconds. Both are boxed and left out of the JSON until set.
 */
@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SnoozeSettings extends Base {

    private Long highOrRiseDefaultSnoozeDuration = null;
    private Long lowOrFallDefaultSnoozeDuration = null;

    public SnoozeSettings() {
        super("settings.snooze", 1);
    }

    /**
     * The primitive parameter means that a set duration cannot be cleared back to null.
     */
    public void setHighOrRiseDefaultSnoozeDuration(long seconds) {
        this.highOrRiseDefaultSnoozeDuration = seconds;
    }

    public void setLowOrFallDefaultSnoozeDuration(long seconds) {
        this.lowOrFallDefaultSnoozeDuration = seconds;
    }
}
