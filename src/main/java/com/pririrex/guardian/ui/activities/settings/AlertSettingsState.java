/*
 * Immutable description of one alert setting row: a label and description to show, an integer
 * value, and enabled and checked flags. It can be passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the fields in the same order,
 * with each boolean stored as a single byte.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertSettingsState implements Parcelable {
    private final boolean enabled;
    private final String label;
    private final String description;
    private final int value;
    private final boolean checked;

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public int getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AlertSettingsState(boolean enabled, String label, String description, int value, boolean checked) {
        this.enabled = enabled;
        this.label = label;
        this.description = description;
        this.value = value;
        this.checked = checked;
    }

    /**
     * Reads in exactly the order writeToParcel writes: enabled byte, label, description, value,
     * checked byte. Any nonzero byte reads back as true.
     */
    protected AlertSettingsState(Parcel in) {
        enabled = in.readByte() != 0;
        label = in.readString();
        description = in.readString();
        value = in.readInt();
        checked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as 1 or 0. If a field is added or moved here, the Parcel
        // constructor must change the same way, or later fields are read into the wrong slots.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(label);
        dest.writeString(description);
        dest.writeInt(value);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding instances from a Parcel,
     * so it must not be renamed even though nothing in this class refers to it.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<AlertSettingsState> CREATOR = new Parcelable.Creator<AlertSettingsState>() {
        @Override
        public AlertSettingsState createFromParcel(Parcel in) {
            return new AlertSettingsState(in);
        }

        @Override
        public AlertSettingsState[] newArray(int size) {
            return new AlertSettingsState[size];
        }
    };

    public boolean isChecked() {
        return checked;
    }
}
