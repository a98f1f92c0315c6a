/*
 * Builds a logbook row for an insulin event. The EventEntry constructor fills the type, icon,
 * title and times, and then populate adds a subtitle. The subtitle is the displayed value, joined
 * with the acting-type label unless the type is UNSPECIFIED. getBodyText and getExtraText return
 * those two pieces separately.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.storage.model.event.ActingType;
import com.pririrex.guardian.storage.model.event.InsulinEvent;

public class ActingEntry extends EventEntry {
    String title2;
    String detail;

    /**
     * Restores only what EventEntry reads from the parcel. title2 and detail are not parceled, so
     * both are null on an entry rebuilt this way.
     */
    protected ActingEntry(Parcel in) {
        super(in);
    }

    public ActingEntry(InsulinEvent event) {
        super(event);
        populate(event, GuardianApplication.getInstance()
                .getResources());
    }

    private void populate(InsulinEvent event, Resources resources) {
        if (event.getActingType() != ActingType.UNSPECIFIED) {
            detail = resources.getString(event.getActingType()
                    .getId());
        }

        title2 = event.getDisplayValue();
        String res;

        // detail stays null for UNSPECIFIED. In that case the subtitle is the value alone and
        // getBodyText returns null.
        if (ActingType.UNSPECIFIED == event.getActingType()) {
            res = title2;
        } else {
            res = resources.getString(R.string.two_var_comma_separated, title2, detail);
        }
        setSubtitle(res);
    }

    @Override
    public String getBodyText() {
        return detail;
    }

    @Override
    public String getExtraText() {
        return title2;
    }

    public static final Parcelable.Creator<ActingEntry> CREATOR = new Parcelable.Creator<ActingEntry>() {
        @Override
        public ActingEntry createFromParcel(Parcel in) {
            return new ActingEntry(in);
        }

        @Override
        public ActingEntry[] newArray(int size) {
            return new ActingEntry[size];
        }
    };
}
