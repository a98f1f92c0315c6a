/*
 * Rate-of-change threshold settings with a fixed settings type tag, an id, an enable flag and a
 * rate.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RateOfChangeThresholdSettings extends Base
{
    /**
     * Both fields are primitives. If unset they are written as false and 0, because NON_NULL
     * cannot omit them.
     */
    private boolean enable;
    private int rateOfChange;

    public RateOfChangeThresholdSettings(int id)
    {
        super("settings.rate.of.change.threshold", id);
    }

    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }

    public void setRateOfChange(int rateOfChange)
    {
        this.rateOfChange = rateOfChange;
    }
}
