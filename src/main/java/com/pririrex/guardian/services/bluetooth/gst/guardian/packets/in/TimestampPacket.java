/*
 * Reads a six-byte packet made of a type byte, an unsigned 32-bit seconds count at offset 1 and an
 * enabled flag at offset 5. The flag is true only when that byte is exactly 1. toBytes writes the
 * same layout back with type byte 7.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PacketPayload;

import app.util.codec.LittleEndianBuffer;

import org.joda.time.Instant;

public class TimestampPacket implements PacketPayload {
	private final long timestamp;
	private final boolean enabled;

	public TimestampPacket(byte[] bytes) {
		super();
		this.timestamp = (new LittleEndianBuffer(bytes)).getUnsignedInt(1);
		boolean isEnabled = false;
		if (bytes[5] == 1) {
			isEnabled = true;
		}

		this.enabled = isEnabled;
	}

	@Override
	public byte[] toBytes() {
		byte[] buffer = new byte[6];
		LittleEndianBuffer writer = new LittleEndianBuffer(buffer);
		writer.putUnsignedByte(0, 7);
		writer.putUnsignedInt(1, this.timestamp);
		writer.putUnsignedByte(5, this.enabled ? 1 : 0);
		return buffer;
	}

	// timestamp is stored in seconds
	public Instant getTimestamp() {
		// Multiplying as a long keeps even 2^32-1 seconds from overflowing; for example, 60 gives
		// an Instant 60000 ms after the epoch.
		return new Instant(1000L * this.timestamp);
	}
}
