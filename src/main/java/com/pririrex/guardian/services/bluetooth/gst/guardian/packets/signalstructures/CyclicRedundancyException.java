/*
 * Unchecked exception that Crc16.verify throws when a computed CRC does not match the expected
 * value.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures;

public class CyclicRedundancyException extends RuntimeException {
    public CyclicRedundancyException(String message) {
        super(message);
    }
}
