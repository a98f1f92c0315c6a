/*
 * An immutable triple of index, high limit and low limit, written out from its fields.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class LimitChange
{
    private long index;
    private long highLimit;
    private long lowLimit;

    public LimitChange(long index, long highLimit, long lowLimit)
    {
        this.index = index;
        this.highLimit = highLimit;
        this.lowLimit = lowLimit;
    }

    /**
     * The only accessor. Serialization still writes all three fields because it reads fields, not
     * getters.
     */
    public long getIndex()
    {
        return index;
    }
}
