/*
 * Holds the state that every logbook event shares: its kind, when it happened, when the record was
 * made, a deleted flag and a parent id. Each subclass adds its own payload and sets the id it
 * inherits from BaseEntity in its own constructor.
 */
package com.pririrex.guardian.storage.model.event;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.storage.model.BaseEntity;

public abstract class BaseEvent extends BaseEntity
{
    /**
     * Protected so that a subclass can replace the kind after this constructor has run, as
     * CalibrationEvent does.
     */
    protected EventType type;
    protected TimeStamp occurredAt;

    protected TimeStamp createdAt;
    private boolean isDeleted;
    /**
     * Stays 0 until setParentId is called, because the constructor does not set it.
     */
    private long parentId;

    public BaseEvent(EventType type, TimeStamp occurredAt, TimeStamp createdAt)
    {
        this.type = type;
        this.occurredAt = occurredAt;
        this.createdAt = createdAt;
    }

    public void setParentId(long parentId)
    {
        this.parentId = parentId;
    }

    public void setCreatedAt(TimeStamp createdAt)
    {
        this.createdAt = createdAt;
    }

    public void setDeleted(boolean deleted)
    {
        this.isDeleted = deleted;
    }

    public TimeStamp getCreatedAt()
    {
        return createdAt;
    }

    public TimeStamp getOccurredAt()
    {
        return occurredAt;
    }

    public long getParentId()
    {
        return parentId;
    }

    public EventType getType()
    {
        return type;
    }

    public boolean isDeleted()
    {
        return isDeleted;
    }
}
