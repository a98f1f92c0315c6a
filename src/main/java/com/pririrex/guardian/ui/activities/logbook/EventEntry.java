/*
 * Base logbook row for a stored event. The BaseEvent constructor sets the event type and its icon,
 * and marks only calibration events as deletable. It takes the title from the type's header string
 * and stores the occurrence time and the event id. Subclasses call it first and then add their
 * subtitle. The event type and the id held in eventTime are appended to the LogbookItem parcel
 * data.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.os.Parcel;
import android.os.Parcelable;

import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.storage.model.event.EventType;

public class EventEntry extends LogbookItem {
    private EventType eventType = EventType.OTHER;
    private Long eventTime;

    /**
     * Applies the default OTHER type, so the icon is set even without an event.
     */
    public EventEntry() {
        setEventType(this.eventType);
    }

    protected EventEntry(Parcel in) {
        super(in);
        eventType = EventType.valueOf(in.readString());
        eventTime = in.readLong();
    }

    public EventEntry(BaseEvent event) {
        populate(event);
    }

    private void populate(BaseEvent event) {
        setEventType(event.getType());
        setCalibration(event);
        String textName = GuardianApplication.getInstance()
                .getString(event.getType().getHeader());
        setTitle(textName);
        setTimeStamp(event.getOccurredAt());
        // eventTime holds the event id, and formatTime returns it.
        setTime(event.getId());
    }

    private void setCalibration(final BaseEvent event) {
        boolean isCalibration = event.getType().equals(EventType.BLOODGLUCOSECALIBRATION);
        setDeletable(isCalibration);
    }

    @Override
    public String getBodyText() {
        return null;
    }

    @Override
    public String getExtraText() {
        return subtitle;
    }

    public Long formatTime() {
        return eventTime;
    }

    public final void setTime(long time) {
        eventTime = time;
    }

    /**
     * Keeps the icon in step with the type. The method is final, so calls from the constructors
     * can't reach a subclass override before that subclass's fields are initialized.
     */
    public final void setEventType(EventType eventType) {
        this.eventType = eventType;
        setIconRes(eventType.getIconId());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(eventType.name());
        dest.writeLong(eventTime);
    }

    public static final Parcelable.Creator<EventEntry> CREATOR = new Parcelable.Creator<EventEntry>() {
        @Override
        public EventEntry createFromParcel(Parcel in) {
            return new EventEntry(in);
        }

        @Override
        public EventEntry[] newArray(int size) {
            return new EventEntry[size];
        }
    };
}
