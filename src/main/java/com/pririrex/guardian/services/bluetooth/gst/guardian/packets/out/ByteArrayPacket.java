/*
 * Wraps a caller-supplied byte array as an outgoing PrefixedPayload with type byte 3 and size 32;
 * create is the only way to build one.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PrefixedPayload;

public class ByteArrayPacket extends PrefixedPayload {
    private ByteArrayPacket(byte[] payload) {
        super((byte) 3, payload, 32);

    }

    public static ByteArrayPacket create(byte[] data) {
        return new ByteArrayPacket(data);
    }
}
