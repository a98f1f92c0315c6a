/*
 * JSON model of a free-text event whose kind label comes from EventKind.OTHER and which carries
 * the notes passed at construction.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.services.syvador.model.type.EventKind;

import org.joda.time.DateTime;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SyvadorOtherEvent extends Event {
    public SyvadorOtherEvent(int version, DateTime time, long uuid, String notes) {
        super(EventKind.OTHER.getLabel(), version, time, uuid);

        this.notes = notes;
    }

    private String notes;
}
