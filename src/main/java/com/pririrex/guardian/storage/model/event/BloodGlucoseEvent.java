/*
 * Blood glucose reading event, with the type fixed to BLOODGLUCOSE. The annotation makes Jackson
 * read and write the fields directly and ignore the getters.
 */
package com.pririrex.guardian.storage.model.event;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.common.time.TimeStamp;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class BloodGlucoseEvent extends BaseEvent
{
    private final long reading;

    public BloodGlucoseEvent(Long id, TimeStamp occurredAt, TimeStamp createdAt, long reading)
    {
        super(EventType.BLOODGLUCOSE, occurredAt, createdAt);
        this.id = id;
        this.reading = reading;
    }

    /**
     * Copies the id, both timestamps and the reading from a calibration event. The copy has type
     * BLOODGLUCOSE and no calibration status.
     */
    public BloodGlucoseEvent(CalibrationEvent calibrationEvent)
    {
        this(calibrationEvent.getId(), calibrationEvent.occurredAt, calibrationEvent.createdAt, calibrationEvent.getReading());
    }

    public long getReading()
    {
        return reading;
    }
}
