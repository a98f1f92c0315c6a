/*
 * Provides an empty logbook row with the base defaults and no body or extra text, which can be
 * restored from a parcel.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.os.Parcel;

public class LogbookPlaceholderItem extends LogbookItem {

    public static final Creator<LogbookPlaceholderItem> CREATOR = new Creator<LogbookPlaceholderItem>() {
        @Override
        public LogbookPlaceholderItem createFromParcel(Parcel source) {
            return new LogbookPlaceholderItem(source);
        }

        @Override
        public LogbookPlaceholderItem[] newArray(int size) {
            return new LogbookPlaceholderItem[size];
        }
    };

    /**
     * Uses the base defaults: the generic alert icon, empty title and subtitle, and no timestamp.
     */
    public LogbookPlaceholderItem() {
    }

    public LogbookPlaceholderItem(Parcel in) {
        super(in);
    }

    @Override
    public String getBodyText() {
        return null;
    }

    @Override
    public String getExtraText() {
        return null;
    }

}
