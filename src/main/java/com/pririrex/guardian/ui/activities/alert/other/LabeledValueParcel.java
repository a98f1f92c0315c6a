package com.pririrex.guardian.ui.activities.alert.other;

import android.os.Parcel;
import android.os.Parcelable;

public class LabeledValueParcel implements LabeledValueSource {
    private final String title;
    private final String subtitle;
    private final int code;

    /**
     * Reads title, subtitle and code in the order writeToParcel writes them; the two methods must
     * change together.
     */
    private LabeledValueParcel(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        code = in.readInt();
    }

    public LabeledValueParcel(String title, String subtitle, int code) {
        this.title = title;
        this.subtitle = subtitle;
        this.code = code;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and an int.
        return 0;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getCode() {
        return code;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel string writes accept null, so a missing title or subtitle comes back as null
        // rather than an empty string.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(code);
    }

    /**
     * Interface that must be implemented and provided as a public CREATOR field
     * that generates instances of your Parcelable class from a Parcel.
     */
    public static final Parcelable.Creator<LabeledValueParcel> CREATOR
            = new Parcelable.Creator<LabeledValueParcel>() {
        public LabeledValueParcel createFromParcel(Parcel in) {
            return new LabeledValueParcel(in);
        }

        public LabeledValueParcel[] newArray(int size) {
            return new LabeledValueParcel[size];
        }
    };
}
