/*
 * Builds an eight-byte outgoing payload of type 6: the local time in whole seconds at offset 0 and
 * the server time in whole seconds at offset 4.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out;

import org.joda.time.Instant;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PrefixedPayload;

import app.util.codec.LittleEndianBuffer;

public final class TimeSyncPacket extends PrefixedPayload {

    private static byte type = 6;
    private static int size = 8;

    private TimeSyncPacket(byte[] payload) {
        super(type, payload, size);
    }

    public static TimeSyncPacket create(Instant localTime, Instant serverTime) {
        byte[] payload = new byte[size];
        LittleEndianBuffer buf = new LittleEndianBuffer(payload);
        // Integer division drops the milliseconds, so 1,700,999 ms is sent as 1700.
        buf.putUnsignedInt(0 , (localTime.getMillis()/1000));
        buf.putUnsignedInt(4, (int)(serverTime.getMillis()/1000));

        return new TimeSyncPacket(payload);
    }
}
