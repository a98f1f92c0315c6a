/*
 * Runtime error for serial service failures, carrying only a message.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.error;

public class SerialServiceException extends RuntimeException {
    public SerialServiceException(String message) {
        super(message);
    }
}
