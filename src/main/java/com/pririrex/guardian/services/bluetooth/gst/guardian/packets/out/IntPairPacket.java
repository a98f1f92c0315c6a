/*
 * Builds an eight-byte outgoing payload of type 2 through LittleEndianBuffer: val1 is an unsigned
 * 32-bit little-endian value at offset 0 and val2 is one at offset 4.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PrefixedPayload;

import app.util.codec.LittleEndianBuffer;

public final class IntPairPacket extends PrefixedPayload {

    private static byte type = 2;
    private static int size = 8;

    private IntPairPacket(byte[] payload) {
        super(type, payload, size);
    }

    public static IntPairPacket create(long val1, long val2) {
        byte[] payload = new byte[size];

        LittleEndianBuffer buf = new LittleEndianBuffer(payload);
        buf.putUnsignedInt(0, val1);
        buf.putUnsignedInt(4, val2);

        return new IntPairPacket(payload);
    }
}
