/*
 * Exercise event that holds a Joda duration and a running intensity. Jackson serializes its fields
 * rather than its getters.
 */
package com.pririrex.guardian.storage.model.event;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.common.time.TimeStamp;

import org.joda.time.Duration;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class ExerciseEvent extends BaseEvent
{
    private final Duration duration;
    private final RunningIntensity intensity;

    /**
     * Neither the duration nor the intensity is checked for null.
     */
    public ExerciseEvent(Long id, TimeStamp occurredAt, TimeStamp createdAt, Duration duration, RunningIntensity intensity)
    {
        super(EventType.EXERCISE, occurredAt, createdAt);
        this.id = id;
        this.duration = duration;
        this.intensity = intensity;
    }

    public Duration getDuration()
    {
        return duration;
    }

    public RunningIntensity getIntensity()
    {
        return intensity;
    }
}
