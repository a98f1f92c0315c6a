/*
 * Free-text event of type OTHER. The description is stored as given, with no null check, and
 * Jackson serializes the field rather than the getter.
 */
package com.pririrex.guardian.storage.model.event;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.common.time.TimeStamp;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class OtherEvent extends BaseEvent
{
    private final String description;

    public OtherEvent(Long id, TimeStamp occurredAt, TimeStamp createdAt, String description)
    {
        super(EventType.OTHER, occurredAt, createdAt);
        this.id = id;
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }
}
