/*
 * Makes a blood glucose reading whose type is switched to BLOODGLUCOSECALIBRATION and which
 * carries a calibration status that can be changed. Ordering goes by occurrence time, then by
 * reading. Equality instead uses occurrence time and status, and the hash uses the status alone.
 */
package com.pririrex.guardian.storage.model.event;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.storage.model.CalibrationStatus;

/**
 * Blood glucose event used for a calibration; it carries the status of that calibration.
 */
public class CalibrationEvent extends BloodGlucoseEvent implements Comparable<CalibrationEvent>
{
    private CalibrationStatus calibrationStatus;

    public CalibrationEvent(Long id, TimeStamp occurredAt, TimeStamp createdAt, long reading, CalibrationStatus calibrationStatus)
    {
        super(id, occurredAt, createdAt, reading);
        // Overwrites the BLOODGLUCOSE type that the parent constructor set.
        super.type = EventType.BLOODGLUCOSECALIBRATION;
        this.calibrationStatus = calibrationStatus;
    }

    @Override
    public int compareTo(CalibrationEvent other)
    {
        // Occurrence time decides first; a null occurredAt on this event throws here.
        int compareForOccurredAt = this.occurredAt.compareTo(other.occurredAt);

        if (compareForOccurredAt != 0)
        {
            return compareForOccurredAt;
        }
        else
        {
            // Same time orders by reading; same time and same reading give 0.
            return Long.compare(getReading(), other.getReading());
        }
    }

    public void setCalibrationStatus(CalibrationStatus calibrationStatus)
    {
        this.calibrationStatus = calibrationStatus;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj instanceof CalibrationEvent)
        {
            CalibrationEvent responseObj = (CalibrationEvent) obj;
            // Counts two nulls, the same instance, or times that compare as equal as the same
            // time. Reading and id play no part in equality.
            boolean sameTime = occurredAt == responseObj.occurredAt
                    || (occurredAt != null && responseObj.occurredAt != null && occurredAt.compareTo(responseObj.occurredAt) == 0);
            return sameTime && (calibrationStatus == responseObj.calibrationStatus);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // Uses only the status, so events that are equal also share a hash. A null status throws.
        return calibrationStatus.hashCode();
    }

    public CalibrationStatus getCalibrationStatus()
    {
        return calibrationStatus;
    }
}
