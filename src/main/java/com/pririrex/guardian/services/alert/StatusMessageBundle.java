/*
 * Holds four nullable fields and moves them through Android Parcels and Jackson. writeToParcel and
 * the Parcel constructor must use the same order: glucose value, rate, message type as an ordinal
 * int, then time stamp. The getters map the fields onto StatusMessage: getMessageId returns the
 * glucose value and getValue returns the rate. equals and hashCode cover all four fields and
 * handle nulls.
 */
package com.pririrex.guardian.services.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageType;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;

/**
 * Parcelable and JSON-serializable bundle of a status message type together with the
 * glucose value, rate of change and time stamp it relates to.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StatusMessageBundle implements StatusMessage {
    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<StatusMessageBundle> CREATOR = new Parcelable.Creator<StatusMessageBundle>() {
        @Override
        public StatusMessageBundle createFromParcel(Parcel in) {
            return new StatusMessageBundle(in);
        }

        @Override
        public StatusMessageBundle[] newArray(int size) {
            return new StatusMessageBundle[size];
        }
    };

    private Long glucoseValue;
    private Double rateOfChange;
    private StatusMessageType statusMessageType;
    private TimeStamp timeStamp;

    /**
     * Needed for serialization */
    public StatusMessageBundle(){}

    /**
     * Reads in writeToParcel's order; changing one side without the other puts values in the wrong
     * fields.
     */
    protected StatusMessageBundle(Parcel in) {
        glucoseValue = (Long) in.readValue(Long.class.getClassLoader());
        rateOfChange = (Double) in.readValue(Double.class.getClassLoader());
        int tmpStatusMessageType = in.readInt();
        // -1 marks a null type. Because the type is stored by ordinal, reordering
        // StatusMessageType constants changes what an earlier parcel decodes to, and an ordinal
        // past the end throws.
        statusMessageType = tmpStatusMessageType == -1 ? null : StatusMessageType.values()[tmpStatusMessageType];
        timeStamp = in.readParcelable(TimeStamp.class.getClassLoader());
    }

    public StatusMessageBundle(Long glucoseValue, Double rateOfGlucoseChange, StatusMessageType statusMessageType, TimeStamp timeStamp) {
        super();
        this.glucoseValue = glucoseValue;
        this.rateOfChange = rateOfGlucoseChange;
        this.statusMessageType = statusMessageType;
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Requires the exact same class, so a subclass instance never equals a
        // StatusMessageBundle.
        if (o == null || StatusMessageBundle.class != o.getClass()) {
            return false;
        }

        StatusMessageBundle that = (StatusMessageBundle) o;

        if (glucoseValue != null ? !glucoseValue.equals(that.glucoseValue) : that.glucoseValue != null) return false;
        if (rateOfChange != null ? !rateOfChange.equals(that.rateOfChange) : that.rateOfChange != null) return false;
        if (timeStamp != null ? !timeStamp.equals(that.timeStamp) : that.timeStamp != null) return false;
        return statusMessageType == that.statusMessageType;

    }

    @Override
    public TimeStamp getTimeStamp() {
        return timeStamp;
    }

    @Override
    public int hashCode() {
        int result = glucoseValue != null ? glucoseValue.hashCode() : 0;
        result = 31 * result + (rateOfChange != null ? rateOfChange.hashCode() : 0);
        result = 31 * result + (statusMessageType != null ? statusMessageType.hashCode() : 0);
        result = 31 * result + (timeStamp != null ? timeStamp.hashCode() : 0);
        return result;
    }

    /**
     * The message id is the glucose value field.
     */
    @Override
    public Long getMessageId() {
        return glucoseValue;
    }

    @Override
    public StatusMessageType getMessageType() {
        return statusMessageType;
    }

    @Override
    public String toString() {
        return  "StatusMessageBundle{" +
                "glucoseValue=" + glucoseValue +
                ", rateOfChange=" + rateOfChange +
                ", statusMessageType=" + statusMessageType +
                ", timeStamp=" + timeStamp +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(glucoseValue);
        dest.writeValue(rateOfChange);
        dest.writeInt(statusMessageType == null ? -1 : statusMessageType.ordinal());
        dest.writeParcelable(timeStamp, 0);
    }

    /**
     * Returns the rate of change, not the glucose value.
     */
    @Override
    public Double getValue() {
        return rateOfChange;
    }

}
