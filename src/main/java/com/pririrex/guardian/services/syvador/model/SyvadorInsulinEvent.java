/*
 * JSON model of an insulin event, holding the insulin type and a whole number of units. Its kind
 * label comes from EventKind.INSULIN.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.services.syvador.model.type.EventKind;
import com.pririrex.guardian.services.syvador.model.type.InsulinType;

import org.joda.time.DateTime;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SyvadorInsulinEvent extends Event {

    private InsulinType insulinType;

    private int insulinUnits;

    /**
     * insulinUnits is an int, so fractional doses cannot be represented in this model.
     */
    public SyvadorInsulinEvent(int version, DateTime time, long uuid, InsulinType insulinType, int insulinUnits) {
        super(EventKind.INSULIN.getLabel(), version, time, uuid);

        this.insulinType = insulinType;
        this.insulinUnits = insulinUnits;
    }
}
