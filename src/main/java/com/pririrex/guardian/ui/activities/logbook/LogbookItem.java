/*
 * Holds the shared display state of a logbook row: icon, title, subtitle, timestamp, preformatted
 * time text and flags. It also implements Parcelable, and subclasses add their own body and extra
 * text. The parcel constructor must read fields in the same order that writeToParcel writes them,
 * and subclasses append their own fields after these.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.os.Parcel;
import android.os.Parcelable;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.ui.common.DateTimeSource;
import com.pririrex.guardian.ui.common.HomeStatusMapper;
import com.pririrex.guardian.ui.common.TimeFormatter;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public abstract class LogbookItem implements Parcelable, DateTimeSource {

    protected int iconRes;
    protected String title;
    protected String subtitle;
    private String formattedTime;
    protected TimeStamp timeStamp;
    /**
     * Built in the field initializer, so GuardianApplication.getInstance() must already be usable
     * when any item is created.
     */
    HomeStatusMapper helper = new HomeStatusMapper(GuardianApplication.getInstance());
    private boolean flagged;
    /**
     * Starts true and is not written to the parcel, so an item rebuilt from a parcel is deletable
     * again.
     */
    private boolean deletable = true;
    protected boolean highlighted;

    public LogbookItem() {
        // Defaults are the generic alert icon, empty title and subtitle, and no timestamp;
        // formatTime then formats the epoch time returned by getDateTime.
        init(R.mipmap.icon_alert_other, "", "", null);
    }

    protected LogbookItem(Parcel in) {
        iconRes = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        formattedTime = in.readString();
        timeStamp = in.readParcelable(TimeStamp.class.getClassLoader());
        // Exactly two flags are read back, in the order flagged then highlighted, matching
        // writeToParcel.
        boolean[] array = new boolean[2];
        in.readBooleanArray(array);
        flagged = array[0];
        highlighted = array[1];
    }

    private void init(int iconRes, String title, String subtitle, TimeStamp timeStamp) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.timeStamp = timeStamp;
        this.formattedTime = formatTime();
    }

    private String formatTime() {
        TimeFormatter formatter = new TimeFormatter(GuardianApplication.getInstance());
        return formatter.formatNow(this);
    }

    @Override
    public LocalDateTime getDateTime() {
        // A missing timestamp yields 1970-01-01T00:00 in UTC instead of throwing, so formatting
        // and sorting still work.
        if (timeStamp == null) {
            return new LocalDateTime(0l, DateTimeZone.UTC);
        } else {
            LocalDateTime localDateTime = timeStamp.getAndroidDateTime().toLocalDateTime();
            return localDateTime;
        }
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public final void setTimeStamp(TimeStamp timeStamp) {
        this.timeStamp = timeStamp;
        TimeFormatter formatter = new TimeFormatter(GuardianApplication.getInstance());
        // The time text is rebuilt with formatTimeWithPeriod from the local time of day, not with
        // the formatNow call used at construction.
        formattedTime = formatter.formatTimeWithPeriod(getDateTime().toLocalTime());
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDeletable(boolean enabled) {
        this.deletable = enabled;
    }

    public int getIconRes() {
        return iconRes;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public abstract String getBodyText();

    public abstract String getExtraText();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public String getTitle() {
        return title;
    }

    public TimeStamp getTimeStamp() {
        return timeStamp;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isDeletable() {
        return deletable;
    }

    /**
     * The field order here is the layout the parcel constructor expects; deletable and helper are
     * not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconRes);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(formattedTime);
        dest.writeParcelable(timeStamp, flags);
        dest.writeBooleanArray(new boolean[] { flagged, highlighted });
    }
}
