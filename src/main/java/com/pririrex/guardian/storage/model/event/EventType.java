/*
 * Lists the event kinds. Each kind has an icon resource, a header string resource and a detail
 * string resource, and the headers and details are exposed through StatusMessageSource.
 */
package com.pririrex.guardian.storage.model.event;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.StatusMessageSource;

public enum EventType implements StatusMessageSource
{
    EXERCISE(R.mipmap.icon_event_exercise, R.string.LS_Logbook_EventName_Exercise, 0),
    BLOODGLUCOSE(R.mipmap.icon_event_bloodglucose, R.string.LS_Logbook_EventName_BloodGlucose, 0),
    INSULIN(R.mipmap.icon_event_medicine, R.string.LS_Logbook_EventName_Insulin, 0),
    MEAL(R.mipmap.icon_event_meal, R.string.LS_Logbook_EventName_Meal, 0),
    /**
     * Has 0 as its header, Android's null resource id, so this kind has no name text. Every kind
     * except BLOODGLUCOSECALIBRATION also has 0 as its detail.
     */
    LIMITCHANGE(R.mipmap.icon_event_bloodglucose, 0, 0),
    OTHER(R.mipmap.icon_event_other, R.string.LS_Logbook_EventName_Other, 0),
    /**
     * The only kind with a detail string. It shares the blood glucose icon with BLOODGLUCOSE and
     * LIMITCHANGE.
     */
    BLOODGLUCOSECALIBRATION(R.mipmap.icon_event_bloodglucose, R.string.LS_Logbook_EventName_Calibration, R.string.LS_Unit_Insulin_Few);

    private final int iconId;
    private final int header;
    private final int detail;

    EventType(int iconId, int header, int detail)
    {
        this.iconId = iconId;
        this.header = header;
        this.detail = detail;
    }

    @Override
    public int getDetail()
    {
        return detail;
    }

    @Override
    public int getHeader()
    {
        return header;
    }

    public int getIconId()
    {
        return iconId;
    }

}
