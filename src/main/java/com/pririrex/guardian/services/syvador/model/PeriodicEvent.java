/*
 * An event paired with an index. It also offers the fixed set of event types treated as periodic
 * markers.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.storage.model.event.EventType;

import java.util.EnumSet;
import java.util.Set;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class PeriodicEvent
{
    private Event event;
    private long index;

    public PeriodicEvent(Event event, long index)
    {
        this.event = event;
        this.index = index;
    }

    /**
     * Builds a new mutable EnumSet of six types on each call, so a caller can change its copy
     * without affecting other callers.
     */
    public static Set<EventType> getPeriodicEventTypes()
    {
        return EnumSet.of(EventType.EXERCISE, EventType.MEAL, EventType.INSULIN, EventType.BLOODGLUCOSE, EventType.BLOODGLUCOSECALIBRATION, EventType.OTHER);
    }
}
