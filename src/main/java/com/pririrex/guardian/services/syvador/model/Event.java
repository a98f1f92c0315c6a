/*
 * Abstract base for timed events. The event time is stored as a formatted string together with a
 * numeric uuid, and the optional parent link and deleted flag are set later.
 */
package com.pririrex.guardian.services.syvador.model;

import app.connectivity.DateTimeFormats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import org.joda.time.DateTime;

import lombok.Setter;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class Event extends Base {
    private long uuid;

    private String time;

    public Event(final String kind, final int version, final DateTime time, final long uuid) {
        super(kind, version);

        // The time is formatted once, here, so later changes to the DateTime object do not affect
        // the stored string.
        this.time = DateTimeFormats.formatDateTime(time);
        this.uuid = uuid;
    }

    /**
     * Boxed so that it stays null until set.
     */
    @Setter
    private Long parentUUID;

    @Setter
    private Boolean deleted;
}
