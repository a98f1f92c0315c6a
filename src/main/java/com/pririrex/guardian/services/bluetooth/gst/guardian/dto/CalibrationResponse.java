package com.pririrex.guardian.services.bluetooth.gst.guardian.dto;

import com.pririrex.guardian.common.time.Timestamp;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures.CalibrationResponsePacket;

/**
 * Immutable copy of a calibration response packet.
 */
public class CalibrationResponse {
    private final long id;
    private final Timestamp timeStamp;
    private final int glucose;
    private final CalibrationStatus status;

    /**
     * The id is the packet sequence number. Status and glucose come from the packet's calibration
     * record, so that record must be non-null.
     */
    public CalibrationResponse(CalibrationResponsePacket calibrationResponse) {
        this.id = calibrationResponse.getSequenceNumber();
        this.timeStamp = calibrationResponse.getLocalTime();
        this.status = calibrationResponse.getCalibration().getStatus();
        this.glucose = calibrationResponse.getCalibration().getGlucose();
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
