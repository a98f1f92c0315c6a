/*
 * Lists the insulin acting speeds, each tied to a string resource. Labels resolve through the
 * application instance or through a given context, and a label can be mapped back to its constant.
 */
package com.pririrex.guardian.storage.model.event;

import android.content.Context;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;

public enum ActingType
{
    RAPID(R.string.LS_InsulinEvent_ShortActing),
    LONG(R.string.LS_InsulinEvent_LongActing),
    UNSPECIFIED(R.string.logbook_event_medicine_unspecified);

    private int id;

    ActingType(int id)
    {
        this.id = id;
    }

    /**
     * Compares the label in the given context's language, ignoring case, in declaration order.
     * Returns null when nothing matches; a null name throws.
     */
    public static ActingType getEnumByString(String name, Context context)
    {
        for (ActingType value : ActingType.values())
        {
            if (name.equalsIgnoreCase(context.getString(value.getId())))
            {
                return value;
            }
        }
        return null;
    }

    public int getId()
    {
        return id;
    }

    @Override
    public String toString()
    {
        return GuardianApplication.getInstance().getString(getId());
    }
}
