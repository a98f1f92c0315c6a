/*
 * Holds a logbook row that carries only a plain text string, with no body or extra text. It adds
 * that string to the base class's parcel layout.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.os.Parcel;

public class LogbookTextItem extends LogbookItem {

    public static final Creator<LogbookTextItem> CREATOR = new Creator<LogbookTextItem>() {
        @Override
        public LogbookTextItem createFromParcel(Parcel source) {
            return new LogbookTextItem(source);
        }

        @Override
        public LogbookTextItem[] newArray(int size) {
            return new LogbookTextItem[size];
        }
    };
    private String text;

    /**
     * The base fields are read first and the text last, mirroring writeToParcel.
     */
    public LogbookTextItem(Parcel in) {
        super(in);
        this.text = in.readString();
    }

    public LogbookTextItem(String text) {
        // All other state uses the base defaults, including no timestamp.
        this.text = text;
    }

    @Override
    public String getBodyText() {
        return null;
    }

    @Override
    public String getExtraText() {
        return null;
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The text is appended after the base fields, which is the order the parcel constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }
}
