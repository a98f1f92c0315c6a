/*
 * Builds the seven-byte outgoing config payload of type 4 for PrefixedPayload: a little-endian
 * 16-bit bg value, then a 32-bit time, then a one-byte sensor flag.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PrefixedPayload;

public final class DeviceConfigPacket extends PrefixedPayload {

    private static byte type = 4;
    private static int size = 7;

    private DeviceConfigPacket(byte[] payload) {
        super(type, payload, size);
    }

    public static DeviceConfigPacket create(int bg, long time, boolean sensType) {
        // The (short) and (int) casts keep only the low 16 and 32 bits, so a time of 0x1_0000_0005
        // is sent as 5; sensType becomes 1 for true and 0 for false.
        byte[] payload =  ByteBuffer.allocate(size)
                                    .order(ByteOrder.LITTLE_ENDIAN)
                                    .putShort((short)bg)
                                    .putInt((int)time)
                                    .put((byte) (sensType ? 1 : 0))
                                    .array();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(payload, 0, size);
        byte[] payload_trim = out.toByteArray();

        return new DeviceConfigPacket(payload_trim);
    }
}
