/*
 * Produces an empty outgoing payload with type byte 3 and size 0; every instance shares one static
 * zero-length array handed to PrefixedPayload.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PrefixedPayload;

public final class StatusRequestPacket extends PrefixedPayload {

    private static byte type = 3;
    private static int size = 0;

    private static byte[] payload = new byte[0];

    private StatusRequestPacket() {
        super(type, payload, size);
    }

    public static StatusRequestPacket create() {
        return new StatusRequestPacket();
    }
}
