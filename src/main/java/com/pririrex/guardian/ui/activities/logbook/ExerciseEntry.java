/*
 * Builds a logbook row for an exercise event. The subtitle joins a compact duration and the
 * intensity label through the two-value format, and value keeps the full-length duration text.
 * getBodyText recovers the intensity by splitting the subtitle on that format's separator, and
 * getExtraText returns the full duration.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.PeriodFormatter;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.storage.model.event.ExerciseEvent;

import org.joda.time.Duration;
import org.joda.time.Period;

public class ExerciseEntry extends EventEntry {
    private String value;

    /**
     * Reads value after the EventEntry fields, the same order in which writeToParcel writes them.
     */
    protected ExerciseEntry(Parcel in) {
        super(in);
        value = in.readString();
    }

    public ExerciseEntry(ExerciseEvent event) {
        super(event);
        populate(event, GuardianApplication.getInstance().getResources());
    }

    private String formatDuration(final Duration duration) {
        Period period = duration.toPeriod();
        return PeriodFormatter.formatPeriodCompact(period, GuardianApplication.getInstance()
                .getResources());
    }

    private void populate(ExerciseEvent event, Resources resources) {
        String intensity = resources.getString(event.getIntensity()
                .getIntensityId());
        String res = resources.getString(R.string.two_var_comma_separated, formatDuration(event.getDuration()),
                intensity);
        setSubtitle(res);
        // value uses the long period format, unlike the compact duration placed in the subtitle.
        value = PeriodFormatter.formatPeriod(event.getDuration()
                .toPeriod(), resources);
    }

    // The separator of the two-value format, taken from the format with empty values.
    private String getSeparator() {
        return GuardianApplication.getInstance()
                .getString(R.string.two_var_comma_separated, "", "")
                .trim();
    }

    @Override
    public String getBodyText() {
        // split takes a regular expression, and index 1 is the text after the first separator. For
        // example, if the format were "%1$s, %2$s", the separator trims to ",". A subtitle "30m,
        // Light" then splits into "30m" and " Light", which trims to "Light".
        return subtitle.split(getSeparator())[1].trim();
    }

    @Override
    public String getExtraText() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<ExerciseEntry> CREATOR = new Parcelable.Creator<ExerciseEntry>() {
        @Override
        public ExerciseEntry createFromParcel(Parcel in) {
            return new ExerciseEntry(in);
        }

        @Override
        public ExerciseEntry[] newArray(int size) {
            return new ExerciseEntry[size];
        }
    };
}
