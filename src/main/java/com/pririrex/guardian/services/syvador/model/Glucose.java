/*
 * A glucose entry that holds either a numeric value or a no-value position, never both, along with
 * its formatted time.
 */
package com.pririrex.guardian.services.syvador.model;

import app.connectivity.DateTimeFormats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.services.syvador.model.type.SensorLimitPosition;

import org.joda.time.DateTime;

/**
 * This class has no NON_NULL rule, so whichever of value or noValue is null is written out as an
 * explicit null.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class Glucose extends Base
{
    private final Long value;
    private final String time;
    private final SensorLimitPosition noValue;

    /**
     * For a numeric reading, for example Glucose(1, t, 120): value is 120 and noValue is null.
     */
    public Glucose(int id, DateTime time, long value)
    {
        super("glucose", id);
        this.time = DateTimeFormats.formatDateTime(time);
        this.value = value;
        this.noValue = null;
    }

    /**
     * For a reading with no number: value is null and only the limit position is carried.
     */
    public Glucose(int id, DateTime time, SensorLimitPosition noValue)
    {
        super("glucose", id);
        this.time = DateTimeFormats.formatDateTime(time);
        this.value = null;
        this.noValue = noValue;
    }
}
