/*
 * Settings for the snapshot, serialized from fields. They include units, high and low glucose
 * thresholds, rising and falling rate thresholds, snooze, audio and calibration reminder settings,
 * and a snapshot counter. Each field has its own setter and no getter, so the field names are the
 * JSON keys. Any object or array left null is omitted. The threshold setters take varargs, so
 * several entries can be passed inline.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.pririrex.guardian.services.syvador.model.type.CarbUnit;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Settings
{
    private BgUnit bgUnits;
    private CarbUnit carbUnits;
    private RateOfChangeThresholdSettings[] glucoseFallingRateThresholds;
    private RateOfChangeThresholdSettings[] glucoseRisingRateThresholds;
    private ThresholdSettings[] highGlucoseThresholds;
    private SnoozeSettings defaultSnoozeSettings;
    private AudioSettings audioSettings;
    private ThresholdSettings[] lowGlucoseThresholds;
    private CalibrationReminderSettings calibrationReminder;
    /**
     * A primitive that NON_NULL cannot drop, so it is written as 0 when never set.
     */
    private int snapshotCounter;

    public void setAudioSettings(AudioSettings audioSettings)
    {
        this.audioSettings = audioSettings;
    }

    public void setBgUnits(BgUnit bgUnits)
    {
        this.bgUnits = bgUnits;
    }

    public void setCalibrationReminder(CalibrationReminderSettings calibrationReminder)
    {
        this.calibrationReminder = calibrationReminder;
    }

    public void setCarbUnits(CarbUnit carbUnits)
    {
        this.carbUnits = carbUnits;
    }

    public void setDefaultSnoozeSettings(SnoozeSettings defaultSnoozeSettings)
    {
        this.defaultSnoozeSettings = defaultSnoozeSettings;
    }

    /**
     * A call with no arguments stores an empty array, which is still written as an empty list. The
     * other varargs setters behave the same way.
     */
    public void setGlucoseFallingRateThresholds(RateOfChangeThresholdSettings... glucoseFallingRateThresholds)
    {
        this.glucoseFallingRateThresholds = glucoseFallingRateThresholds;
    }

    public void setGlucoseRisingRateThresholds(RateOfChangeThresholdSettings... glucoseRisingRateThresholds)
    {
        this.glucoseRisingRateThresholds = glucoseRisingRateThresholds;
    }

    public void setHighGlucoseThresholds(ThresholdSettings... highGlucoseThresholds)
    {
        this.highGlucoseThresholds = highGlucoseThresholds;
    }

    public void setLowGlucoseThresholds(ThresholdSettings... lowGlucoseThresholds)
    {
        this.lowGlucoseThresholds = lowGlucoseThresholds;
    }

    public void setSnapshotCounter(int snapshotCounter)
    {
        this.snapshotCounter = snapshotCounter;
    }
}
