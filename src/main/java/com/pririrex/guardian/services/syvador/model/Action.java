/*
 * JSON model recording who performed an action and when. Jackson reads the private fields
 * directly, so the setters are the only way to fill them.
 */
package com.pririrex.guardian.services.syvador.model;

import app.connectivity.DateTimeFormats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.services.syvador.model.type.ActionInitiator;

import org.joda.time.DateTime;

import lombok.Setter;

@Setter
@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
public class Action {
    private ActionInitiator by;

    private String time;

    /**
     * Since this one-argument setTime exists, Lombok generates no setTime of its own, so the time
     * can only be set from a DateTime, which is formatted into a string here.
     */
    public void setTime(final DateTime time) {
        this.time = DateTimeFormats.formatDateTime(time);
    }
}
