/*
 * Threshold alert settings sent as JSON. Jackson reads the fields directly and leaves out null
 * reference fields such as duration. Every value except endTime is fixed at construction.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.pririrex.guardian.services.syvador.model.type.DayNightSetting;

/**
 * Threshold settings.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ThresholdSettings extends Base {

    private final boolean alertBefore;
    private final boolean enable;
    private final long predictionSeconds;
    private final long startTime;
    /**
     * Left non-final so it can be set after construction through setEndTime. It stays 0 until
     * then, and as a primitive it is always written, whatever the NON_NULL rule says.
     */
    private long endTime;
    private final long threshold;
    private final DayNightSetting duration;

    public ThresholdSettings(int version, long predictionSeconds, long startTime, long threshold, boolean alertBefore, boolean enable,
                             DayNightSetting duration) {
        // Tags these settings with a fixed key plus the caller's version in Base.
        super("settings.threshold", version);

        this.predictionSeconds = predictionSeconds;
        this.startTime = startTime;
        this.threshold = threshold;
        this.alertBefore = alertBefore;
        this.enable = enable;
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
