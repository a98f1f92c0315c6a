/*
 * One sensor glucose reading for the periodic message, with a formatted time, state, value and
 * time-change flag.
 */
package com.pririrex.guardian.services.syvador.model;

import app.connectivity.DateTimeFormats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.syvador.model.type.SyvadorSensorState;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SensorGlucose
{
    private String dateTime;
    private SyvadorSensorState sensorState;
    private long sg;
    private boolean timeChange;

    /**
     * Kept only in memory, so the raw timestamp is never written to JSON. The formatted dateTime
     * is what gets written instead.
     */
    @JsonIgnore
    private TimeStamp timeStamp;

    public void setSensorState(SyvadorSensorState sensorState)
    {
        this.sensorState = sensorState;
    }

    public void setSg(long sg)
    {
        this.sg = sg;
    }

    public void setTimeChange(boolean timeChange)
    {
        this.timeChange = timeChange;
    }

    /**
     * The only place dateTime is assigned. Setting both fields together keeps the string and the
     * raw timestamp describing the same moment.
     */
    public void setTimeStamp(TimeStamp timeStamp)
    {
        this.dateTime = DateTimeFormats.formatTimestamp(timeStamp);
        this.timeStamp = timeStamp;
    }
}
