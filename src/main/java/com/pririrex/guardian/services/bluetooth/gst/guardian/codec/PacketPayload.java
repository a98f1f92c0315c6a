package com.pririrex.guardian.services.bluetooth.gst.guardian.codec;

/**
 * Produces packet payload bytes.
 */
public interface PacketPayload {

    /**
     * Both implementations here allocate a new array on every call.
     */
    byte[] toBytes();
}
