/*
 * Records a change to a high and a low limit under type LIMITCHANGE. Jackson serializes it through
 * its fields.
 */
package com.pririrex.guardian.storage.model.event;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.common.time.TimeStamp;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class LimitChangeEvent extends BaseEvent
{
    private long highLimit;
    private long lowLimit;

    /**
     * Parameters come high first, then low; the two values are not compared with each other.
     */
    public LimitChangeEvent(Long id, TimeStamp occurredAt, TimeStamp createdAt, long highLimit, long lowLimit)
    {
        super(EventType.LIMITCHANGE, occurredAt, createdAt);
        this.id = id;
        this.highLimit = highLimit;
        this.lowLimit = lowLimit;
    }

    public long getHighLimit()
    {
        return this.highLimit;
    }

    public long getLowLimit()
    {
        return this.lowLimit;
    }
}
