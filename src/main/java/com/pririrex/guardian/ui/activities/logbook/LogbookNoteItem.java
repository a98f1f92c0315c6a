/*
 * Shows a free-form OtherEvent as a logbook event row, using the event's description as its
 * subtitle. It returns that text unchanged as the body and flattens it to one line when it is used
 * as the subtitle.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.os.Parcel;

import com.pririrex.guardian.storage.model.event.OtherEvent;

public class LogbookNoteItem extends EventEntry {

    public static final Creator<LogbookNoteItem> CREATOR = new Creator<LogbookNoteItem>() {
        @Override
        public LogbookNoteItem createFromParcel(Parcel source) {
            return new LogbookNoteItem(source);
        }

        @Override
        public LogbookNoteItem[] newArray(int size) {
            return new LogbookNoteItem[size];
        }
    };

    /**
     * Restores only the base-class parcel fields, since this class adds none of its own.
     */
    protected LogbookNoteItem(Parcel in) {
        super(in);
    }

    public LogbookNoteItem(OtherEvent event) {
        super(event);
        // The base constructor runs first; the description then replaces whatever subtitle it set.
        bindEvent(event);
    }

    private void bindEvent(OtherEvent event) {
        setSubtitle(event.getDescription());
    }

    @Override
    public String getBodyText() {
        return subtitle;
    }

    @Override
    public String getExtraText() {
        return null;
    }

    @Override
    public String getSubtitle() {
        // Newline characters become spaces for one-line display; for example, "a\nb" becomes "a
        // b".
        return subtitle.replaceAll("\\n", " ");
    }

}
