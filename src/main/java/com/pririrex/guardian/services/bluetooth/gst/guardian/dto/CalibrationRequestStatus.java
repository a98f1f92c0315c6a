/*
 * Names the three states a calibration request can be in: sent, received or timed out.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.dto;

public enum CalibrationRequestStatus {
    SENT,
    RECEIVED,
    TIMEOUT
}
