/*
 * Meal event that carries a carbohydrate amount as a float, filled by EventFactory.newMealEvent
 * from its carbohydrates argument. Jackson reads the field directly.
 */
package com.pririrex.guardian.storage.model.event;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.common.time.TimeStamp;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class MealEvent extends BaseEvent
{
    private final float carbCount;

    public MealEvent(Long id, TimeStamp occurredAt, TimeStamp createdAt, float carbCount)
    {
        super(EventType.MEAL, occurredAt, createdAt);
        this.id = id;
        this.carbCount = carbCount;
    }

    public float getCarbCount()
    {
        return carbCount;
    }
}
