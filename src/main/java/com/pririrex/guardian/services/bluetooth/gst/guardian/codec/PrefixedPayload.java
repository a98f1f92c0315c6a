package com.pririrex.guardian.services.bluetooth.gst.guardian.codec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A packet payload made of a leading prefix byte followed by the first {@code length} bytes of the payload.
 */
public class PrefixedPayload implements PacketPayload {

    private final byte prefix;
    private final byte[] payload;
    private final int length;


    /**
     * Protected, so only subclasses or classes in this package can build one.
     */
    protected PrefixedPayload(byte prefix, byte[] payload, int length) {
        this.prefix = prefix;
        this.payload = payload;
        this.length = length;
    }

    @Override
    public byte[] toBytes() {
        // Example: prefix 7, payload {1, 2, 3} and length 2 give {7, 1, 2}. A length above
        // payload.length makes arraycopy throw.
        final byte[] data = new byte[length + 1];
        data[0] = prefix;
        System.arraycopy(payload, 0, data, 1, length);

        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).array();
    }
}
