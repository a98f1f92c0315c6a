/*
 * Parcelable pair of an integer value and an enabled flag. writeToParcel writes the int and then a
 * 1 or 0 byte, and the Parcel constructor reads them back in that order.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingsOption implements Parcelable {
    private final int value;
    private final boolean enabled;

    public SettingsOption(int value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    public int getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    /**
     * Must stay in step with writeToParcel. Reordering either side would read the flag byte as
     * part of the value.
     */
    protected SettingsOption(Parcel in) {
        value = in.readInt();
        enabled = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR. It rebuilds instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SettingsOption> CREATOR = new Parcelable.Creator<SettingsOption>() {
        @Override
        public SettingsOption createFromParcel(Parcel in) {
            return new SettingsOption(in);
        }

        @Override
        public SettingsOption[] newArray(int size) {
            return new SettingsOption[size];
        }
    };
}
