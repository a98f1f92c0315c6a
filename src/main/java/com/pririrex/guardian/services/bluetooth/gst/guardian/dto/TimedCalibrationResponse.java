/*
 * Wraps a CalibrationResponse that callers read back through getResponse.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.dto;

import org.joda.time.Instant;

public class TimedCalibrationResponse {

    private final CalibrationResponse response;

    public TimedCalibrationResponse(Instant timeStamp, CalibrationResponse response) {
        this.response = response;
    }

	public CalibrationResponse getResponse() {
		return response;
	}
}
