/*
 * Parses a device time rather than building one. The first four bytes are little-endian seconds,
 * which become a joda Instant and are later mapped to an elapsed TimeStamp through the
 * ClockOffset. toBytes returns an empty array, so this payload contributes no bytes.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out;

import org.joda.time.Instant;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.device.timing.ClockOffset;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PacketPayload;

import app.util.codec.LittleEndianBuffer;

public class TimePacket implements PacketPayload {
    private final Instant time;
    private final ClockOffset device;

    private TimePacket(byte[] data, ClockOffset device) throws InvalidTimeException {
        LittleEndianBuffer buf = new LittleEndianBuffer(data);
        long t = buf.getUnsignedInt(0);
        // An all-ones seconds field is rejected. data[4] is also read below, so an array shorter
        // than five bytes fails with ArrayIndexOutOfBoundsException.
        if (t == 0xffff_ffffL) {
            throw new InvalidTimeException();
        }
        this.device = device;
        // Seconds become milliseconds, so t = 1000 gives an Instant of 1,000,000 ms.
        this.time = new Instant(t * 1000);
        byte reserved = data[4];
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }

    /**
     * Any construction failure, whether an invalid time or a short array, is logged and yields
     * null, so callers must check the result.
     */
    public static TimePacket create(byte[] data, ClockOffset device) {
        try {
            return new TimePacket(data, device);
        } catch (Exception e) {
            AppLog.logError("TimePacket", "Error constructing TimePacket: " + e.getMessage());
            return null;
        }
    }

    public static class InvalidTimeException extends Exception {
        @Override
        public String getMessage() {
            return "Invalid Time (0xFFFFFFFF) provided to TimePacket constructor.";
        }
    }


    public TimeStamp getTime() {
        return device.toElapsed(this.time);
    }
}
