/*
 * Holds the outcome of one calibration as read from a received CalibrationPacket. The packet's
 * sequence number, local time, calibration value and status are copied once at construction. Only
 * the status has a getter; the other fields appear only in toString.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.dto;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures.CalibrationPacket;

public class CalibrationResponse {
    private final long id;
    private final TimeStamp timeStamp;
    private final int glucose;
    private final CalibrationStatus status;

    /**
     * The packet must be non-null and must carry a calibration, since both getCalibration results
     * are dereferenced directly.
     */
    public CalibrationResponse(CalibrationPacket calibrationResponse) {
        this.id = calibrationResponse.getSequenceNumber();
        this.timeStamp = calibrationResponse.getLocalTime();
        this.status = calibrationResponse.getCalibration().getStatus();
        this.glucose = calibrationResponse.getCalibration().getValue();
    }

    public CalibrationStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "CalibrationResponse{" +
                "id=" + id +
                ", timeStamp=" + timeStamp +
                ", glucose=" + glucose +
                ", status=" + status +
                '}';
    }
}
