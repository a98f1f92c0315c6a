/*
 * Packet payload whose bytes are a new zero-length array each call.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.codec;

public class EmptyPayload implements PacketPayload {
    @Override
    public byte[] toBytes() {
        return new byte[0];
    }
}
