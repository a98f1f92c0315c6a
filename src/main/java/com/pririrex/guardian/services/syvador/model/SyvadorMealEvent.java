/*
 * JSON model of a meal event, holding a carbohydrate amount and its unit. Its kind label comes
 * from EventKind.MEAL.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.services.syvador.model.type.CarbUnit;
import com.pririrex.guardian.services.syvador.model.type.EventKind;

import org.joda.time.DateTime;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SyvadorMealEvent extends Event {
    /**
     * A float, so fractional carbohydrate amounts are kept.
     */
    private float carbs;
    private CarbUnit units;

    public SyvadorMealEvent(int version, DateTime time, long uuid, float carbs, CarbUnit units) {
        super(EventKind.MEAL.getLabel(), version, time, uuid);

        this.carbs = carbs;
        this.units = units;
    }
}
