/*
 * Base runtime error for GluCOS service failures, carrying only a message.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.error;

public class GluCOSServiceException extends RuntimeException {
    public GluCOSServiceException(String message) {
        super(message);
    }
}
