/*
 * JSON model of a time change event whose kind label comes from EventKind.TIME_CHANGE, holding
 * just the base event time and uuid.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.services.syvador.model.type.EventKind;

import org.joda.time.DateTime;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SyvadorTimeChangeEvent extends Event {
    public SyvadorTimeChangeEvent(int version, DateTime time, long uuid) {
        super(EventKind.TIME_CHANGE.getLabel(), version, time, uuid);
    }

    private String previousTime;
}
