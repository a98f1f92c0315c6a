/*
 * Builds a one-byte outgoing payload of type 5 that flags whether the sensor type is
 * SensorType.NEW.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PrefixedPayload;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorType;

public class SensorTypePacket extends PrefixedPayload {

    private static byte type = 5;
    private static int size = 1;

    private SensorTypePacket(byte[] payload) {
        super(type, payload, size);
    }

    public static SensorTypePacket create(SensorType sensType) {
        // The byte is 1 only for SensorType.NEW and 0 for any other value, null included, because
        // == compares references without dereferencing; byte order has no effect on a single byte.
        byte[] payload =  ByteBuffer.allocate(size)
                .order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) (sensType == SensorType.NEW ? 1:0))
                .array();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(payload, 0, size);
        byte[] payload_trim = out.toByteArray();

        return new SensorTypePacket(payload_trim);
    }
}
