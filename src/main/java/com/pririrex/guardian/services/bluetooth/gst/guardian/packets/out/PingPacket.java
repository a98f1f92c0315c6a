/*
 * Produces an empty outgoing payload with type byte 4 and size 0; every instance passes the same
 * static empty array to PrefixedPayload.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PrefixedPayload;

public final class PingPacket extends PrefixedPayload {

    private static byte type = 4;
    private static int size = 0;

    private static byte[] payload = new byte[0];

    private PingPacket() {
        super(type, payload, size);
    }

    public static PingPacket create() {
        return new PingPacket();
    }
}
