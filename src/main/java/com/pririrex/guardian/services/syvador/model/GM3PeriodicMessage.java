/*
 * A message object that Jackson serializes from its fields. The constructor fixes its type tag,
 * id, source device, in-range flag and formatted source time, and setters fill the rest of the
 * readings and alerts before it is written out. The class has no getters, so the field names are
 * the JSON keys. Fields still null at write time are left out of the output.
 */
package com.pririrex.guardian.services.syvador.model;

import app.connectivity.DateTimeFormats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.pririrex.guardian.services.syvador.model.type.SyvadorSensorState;
import com.pririrex.guardian.services.syvador.model.type.RateOfChange;
import com.pririrex.guardian.services.syvador.model.type.TimeFormat;

import org.joda.time.DateTime;

/**
 * Serialization reads fields directly and ignores getters. NON_NULL drops only null references, so
 * primitive fields always appear in the output.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GM3PeriodicMessage extends Base
{
    private final String sourceTime;
    private final Device source;
    private final boolean sourceSensorInRange;

    /**
     * Starts as UNKNOWN rather than null, so a sensor state is present even when setSensorState is
     * never called.
     */
    private SyvadorSensorState sensorState = SyvadorSensorState.UNKNOWN;
    private LimitChange[] limits;

    /**
     * A primitive that defaults to 0 and is always written, even if never set.
     */
    private int sensorDurationHours;

    private SensorGlucose[] sgs;
    private RateOfChange sgRateOfChange;
    private SyvaDorAlert[] activeAlerts;
    private SyvaDorAlert[] clearedAlerts;
    private PeriodicEvent[] markers;
    private TimeFormat timeFormat;
    private BgUnit bgUnits;

    /**
     * Like sensorDurationHours, this is written as 0 when never set.
     */
    private int timeToNextCalibrationHours;

    /**
     * Boxed so that an unknown battery level can stay null and be omitted, instead of being sent
     * as 0.
     */
    private Integer transmitterBatteryLevelPercent;

    public GM3PeriodicMessage(int id, boolean sourceSensorInRange, DateTime sourceTime, Device source)
    {
        super("gm3_periodic", id);
        this.sourceSensorInRange = sourceSensorInRange;
        // The timestamp is converted to its string form once, here, so later changes to the
        // DateTime do not reach the message.
        this.sourceTime = DateTimeFormats.formatDateTime(sourceTime);
        this.source = source;
    }

    /**
     * These varargs setters store the array as given. A call with no arguments stores an empty
     * array, which NON_NULL still writes as an empty list rather than omitting it.
     */
    public void setActiveAlerts(SyvaDorAlert... alerts)
    {
        activeAlerts = alerts;
    }

    public void setBgUnits(BgUnit bgUnits)
    {
        this.bgUnits = bgUnits;
    }

    public void setClearedAlerts(SyvaDorAlert... alerts)
    {
        clearedAlerts = alerts;
    }

    public void setLimits(LimitChange... limits)
    {
        this.limits = limits;
    }

    public void setMarkers(PeriodicEvent... markers)
    {
        this.markers = markers;
    }

    public void setSensorDurationHours(int sensorDurationHours)
    {
        this.sensorDurationHours = sensorDurationHours;
    }

    public void setSensorState(SyvadorSensorState sensorState)
    {
        this.sensorState = sensorState;
    }

    public void setSgRateOfChange(RateOfChange sgRateOfChange)
    {
        this.sgRateOfChange = sgRateOfChange;
    }

    public void setSgs(SensorGlucose... sgs)
    {
        this.sgs = sgs;
    }

    public void setTimeFormat(TimeFormat timeFormat)
    {
        this.timeFormat = timeFormat;
    }

    public void setTimeToNextCalibrationHours(int timeToNextCalibrationHours)
    {
        this.timeToNextCalibrationHours = timeToNextCalibrationHours;
    }

    public void setTransmitterBatteryLevelPercent(Integer transmitterBatteryLevelPercent)
    {
        this.transmitterBatteryLevelPercent = transmitterBatteryLevelPercent;
    }
}
