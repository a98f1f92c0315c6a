package com.pririrex.guardian.ui.activities.alert.other;

import android.os.Parcel;
import android.os.Parcelable;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertType;

public class AlertSnapshotParcel implements AlertSnapshotInfo {
    private final AlertType alertType;
    private final boolean primaryFlag;
    private final boolean secondaryFlag;
    private final boolean tertiaryFlag;
    private final TimeStamp startTime;
    private final TimeStamp endTime;
    private final Integer count;
    private final double level;

    /**
     * A null level throws on unboxing, while a null count is kept and survives the parcel round
     * trip.
     */
    public AlertSnapshotParcel(AbstractAlert alert, Integer count, Double level) {
        this.alertType = alert.getAlertType();
        this.primaryFlag = alert.isEnabled();
        this.secondaryFlag = alert.isDismissed();
        this.tertiaryFlag = alert.isActive();
        this.startTime = alert.getStartTime();
        this.endTime = alert.getEndTime();
        this.count = count;
        this.level = level;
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
        // Zero, because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, because a parcel is read
        // back by position and not by name.
        dest.writeSerializable(alertType);
        // Booleans go out as 1 or 0 and are read back as "== 1", so any other value would read as
        // false.
        dest.writeInt(primaryFlag ? 1 : 0);
        dest.writeInt(secondaryFlag ? 1 : 0);
        dest.writeInt(tertiaryFlag ? 1 : 0);
        dest.writeParcelable(startTime, flags);
        dest.writeParcelable(endTime, flags);
        // Written as a Serializable and not with writeInt, so a null count comes back as null.
        dest.writeSerializable(count);
        dest.writeDouble(level);
    }

    /**
     * Interface that must be implemented and provided as a public CREATOR field
     * that generates instances of your Parcelable class from a Parcel.
     *
     */
    public static final Parcelable.Creator<AlertSnapshotParcel> CREATOR =
            new Parcelable.Creator<AlertSnapshotParcel>() {
                public AlertSnapshotParcel createFromParcel(Parcel in) {
                    return new AlertSnapshotParcel(in);
                }

                public AlertSnapshotParcel[] newArray(int size) {
                    return new AlertSnapshotParcel[size];
                }
            };

    /**
     * Reads the fields in the same order writeToParcel wrote them; adding or moving a field means
     * changing both methods together.
     */
    public AlertSnapshotParcel(Parcel in) {
        this.alertType = (AlertType) in.readSerializable();
        this.primaryFlag = in.readInt() == 1;
        this.secondaryFlag = in.readInt() == 1;
        this.tertiaryFlag = in.readInt() == 1;
        // The TimeStamp class loader is passed so the nested Parcelable can be found when the
        // parcel is read.
        this.startTime = in.readParcelable(TimeStamp.class.getClassLoader());
        this.endTime = in.readParcelable(TimeStamp.class.getClassLoader());
        this.count = (Integer) in.readSerializable();
        this.level = in.readDouble();
    }

    @Override
    public Integer getCount() {
        return count;
    }

    @Override
    public TimeStamp getStartTime() {
        return startTime;
    }

    @Override
    public AlertType getAlertType() {
        return this.alertType;
    }

    public double getLevel() {
        return this.level;
    }
}
