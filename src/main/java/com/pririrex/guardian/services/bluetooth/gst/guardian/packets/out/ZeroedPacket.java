/*
 * Produces an outgoing payload of type 0 and size 8 whose bytes are all zero, taken from one
 * static array shared by every instance.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PrefixedPayload;

public final class ZeroedPacket extends PrefixedPayload {

    private static byte type = 0;
    private static int size = 8;

    private static byte[] payload = new byte[size];

    private ZeroedPacket() {
        super(type, payload, size);
    }

    public static ZeroedPacket create() {
        return new ZeroedPacket();
    }
}
