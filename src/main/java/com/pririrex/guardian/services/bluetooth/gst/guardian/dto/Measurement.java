/*
 * Carries one glucose reading from the sensor link, and Jackson serializes it field by field with
 * getters ignored. A live SensorReadingPacket gives a zero time offset and the packet's rate of
 * change. For a BackfillPacket, fromBatch builds one measurement per record, assigns consecutive
 * ids and offsets each record's time from the batch time. Raw values at or above 0xFFFF become a
 * null glucose.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures.BackfillPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures.SensorReadingPacket;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.joda.time.Duration;

// DTO class (used for serialization)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class Measurement {
    private long id;
    private TimeStamp measurementTime;
    /**
     * Offset of this reading from its packet's time. equals and hashCode leave it out, so readings
     * that differ only here compare equal.
     */
    private Duration measurementTimeOffset;
    private double rateOfChange;
    private Integer glucose;
    private Set<SensorStatus> statuses;
    private SignalType signalType;

    /**
     * Lets Jackson create an instance and then set the fields directly when reading serialized
     * data.
     */
    public Measurement() {
    }

    /**
     * Backfilled records carry no rate of change, so it is set to 0.0. For example, a batch time T
     * and a record duration of five minutes give a measurement time of T plus five minutes.
     */
    public Measurement(BackfillPacket.SignalRecord record, long id, TimeStamp batchTime) {
        this.id = id;
        this.measurementTime = batchTime.plus(record.getDuration());
        this.measurementTimeOffset = record.getDuration();
        this.rateOfChange = 0.0;
        this.glucose = toGlucose(record.getValue());
        this.statuses = record.getStatuses();
        this.signalType = record.getSignalType();
    }

    public Measurement(SensorReadingPacket sensorReadingPacket) {
        this.id = sensorReadingPacket.getSequenceNumber();
        this.measurementTimeOffset = Duration.ZERO;
        this.measurementTime = sensorReadingPacket.getLocalTime();
        // A missing rate of change is stored as 0.0, so it cannot be told apart from a true zero
        // rate.
        this.rateOfChange = sensorReadingPacket.getReading().getRateOfChange() != null ?
        sensorReadingPacket.getReading().getRateOfChange().doubleValue() : 0.0d;
        this.glucose = toGlucose(sensorReadingPacket.getReading().getValue2());
        this.statuses = sensorReadingPacket.getReading().getStatuses();
        this.signalType = sensorReadingPacket.getReading().getSignalType();
    }

    private Integer toGlucose(int value) {
        // 0xFFFF and anything larger map to null; for example, 120 stays 120 while 65535 becomes
        // null.
        return value >= 0xFFFF ? null : value;
    }

    /**
     * Each record gets the packet's sequence number plus its index, so sequence 10 with three
     * records yields ids 10, 11 and 12. A null record list yields an empty list.
     */
    public static List<Measurement> fromBatch(BackfillPacket backfillPacket) {
        List<BackfillPacket.SignalRecord> recordList = backfillPacket.getRecords();
        int id = (int)backfillPacket.getSequenceNumber();
        TimeStamp batchTime = backfillPacket.getLocalTime();
        List<Measurement> measurements = new ArrayList<Measurement>();
        for(int i = 0; recordList != null && i < recordList.size(); i++) {
            BackfillPacket.SignalRecord signalRecord = recordList.get(i);
            measurements.add(new Measurement(signalRecord, id + i, batchTime)); // id for every measurement in a batch is sequential
        }
        return measurements;
    }

    public Integer getGlucose() {
        return glucose;
    }

    public long getId() {
        return id;
    }

    public TimeStamp getMeasurementTime() {
        return measurementTime;
    }

    public double getRateOfChange() {
        return rateOfChange;
    }

    /**
     * Returns a new EnumSet copy so callers cannot change this object's statuses, or null if none
     * were set.
     */
    public Set<SensorStatus> getStatuses() {
        if(statuses==null)return null;
        EnumSet<SensorStatus> result = EnumSet.noneOf(SensorStatus.class);
        result.addAll(statuses);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a Measurement.
        if (o == null || Measurement.class != o.getClass()) return false;

        Measurement that = (Measurement) o;

        if (id != that.id) return false;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // the doubleToLongBits use in hashCode.
        if (Double.compare(that.rateOfChange, rateOfChange) != 0) return false;
        if (measurementTime != null ? !measurementTime.equals(that.measurementTime) : that.measurementTime != null)
            return false;
        if (glucose != null ? !glucose.equals(that.glucose) : that.glucose != null) return false;
        if (statuses != null ? !statuses.equals(that.statuses) : that.statuses != null) return false;
        return signalType == that.signalType;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the 64-bit id into 32 bits by xoring its halves, then mixes in the same fields
        // that equals compares.
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (measurementTime != null ? measurementTime.hashCode() : 0);
        temp = Double.doubleToLongBits(rateOfChange);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (glucose != null ? glucose.hashCode() : 0);
        result = 31 * result + (statuses != null ? statuses.hashCode() : 0);
        result = 31 * result + (signalType != null ? signalType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Measurement{" +
                "id=" + id +
                ", date=" + measurementTime +
                ", rateOfChange=" + rateOfChange +
                ", glucose=" + glucose +
                ", statuses=" + statuses +
                ", signalType=" + signalType +
                '}';
    }
}
