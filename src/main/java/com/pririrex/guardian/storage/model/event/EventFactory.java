/*
 * Creates new events with a null id, stamped with the injected clock's current time as their
 * creation time. The caller supplies when the event occurred and its payload. A new calibration
 * event always starts in CALIBRATING status.
 */
package com.pririrex.guardian.storage.model.event;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.storage.model.CalibrationStatus;

import org.joda.time.Duration;

public class EventFactory
{
    /**
     * Supplies createdAt for each new event and is read once per factory call.
     */
    private final TimeSource clock;

    public EventFactory(TimeSource clock)
    {
        this.clock = clock;
    }

    public CalibrationEvent newCalibrationEvent(long reading, TimeStamp occurredAt)
    {
        // The reading is passed through unchanged, and the status can be changed later with
        // setCalibrationStatus.
        return new CalibrationEvent(null, occurredAt, clock.currentTimeStamp(), reading, CalibrationStatus.CALIBRATING);
    }

    public ExerciseEvent newExerciseEvent(Duration duration, RunningIntensity runningIntensity, TimeStamp occurredAt)
    {
        return new ExerciseEvent(null, occurredAt, clock.currentTimeStamp(), duration, runningIntensity);
    }

    public InsulinEvent newInsulinEvent(double reading, ActingType actingSpeed, TimeStamp occurredAt)
    {
        return new InsulinEvent(null, occurredAt, clock.currentTimeStamp(), reading, actingSpeed);
    }

    public MealEvent newMealEvent(float carbohydrates, TimeStamp occurredAt)
    {
        return new MealEvent(null, occurredAt, clock.currentTimeStamp(), carbohydrates);
    }

    public OtherEvent newOtherEvent(String description, TimeStamp occurredAt)
    {
        return new OtherEvent(null, occurredAt, clock.currentTimeStamp(), description);
    }

    /**
     * Produces a plain reading of type BLOODGLUCOSE, which carries no status, unlike
     * newCalibrationEvent.
     */
    public BloodGlucoseEvent newBloodGlucoseEvent(long reading, TimeStamp occurredAt)
    {
        return new BloodGlucoseEvent(null, occurredAt, clock.currentTimeStamp(), reading);
    }

}
