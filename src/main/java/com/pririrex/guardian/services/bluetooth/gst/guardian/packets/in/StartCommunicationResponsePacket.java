/*
 * Parses the reply to a start-communication request, which has a fixed layout of at least 12 bytes
 * read little-endian. Bytes 0-3 and 4-7 are 32-bit integers and byte 8 is a signed level. Bytes 9
 * and 10 are flags, and any non-zero value counts as true. Byte 11 is a bit mask that is turned
 * into a set of capabilities. A copy of the raw bytes is kept so that toBytes returns them
 * unchanged, and toString prints both the raw and the parsed values.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PacketPayload;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.EnumSet;

public class StartCommunicationResponsePacket implements PacketPayload {
	private final byte[] bytes;
	private final int compatabilityVersion;
	private final int compatabilityExtension;
	private final int authorizationLevel;
	private final boolean repairingRequired;
	private final boolean appSecurityEnabled;
	private final EnumSet<StartCommunicationResponsePacket.SensorCapabilities> sensorCapabilities;

	public StartCommunicationResponsePacket(byte[] bytes) {
		super();
		// The copy keeps later changes to the caller's array out of toBytes; the fields below are
		// read from the caller's array during construction.
		this.bytes = (byte[])bytes.clone();
		this.compatabilityVersion = ByteBuffer.wrap(bytes, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		this.compatabilityExtension = ByteBuffer.wrap(bytes, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		// get returns a signed byte, so a raw 0xFF becomes -1 in the int.
		this.authorizationLevel = ByteBuffer.wrap(bytes, 8, 1).order(ByteOrder.LITTLE_ENDIAN).get();
		this.repairingRequired = ByteBuffer.wrap(bytes, 9, 1).order(ByteOrder.LITTLE_ENDIAN).get() != 0;
		this.appSecurityEnabled = ByteBuffer.wrap(bytes, 10, 1).order(ByteOrder.LITTLE_ENDIAN).get() != 0;
		this.sensorCapabilities = SensorCapabilities.fromBytes(ByteBuffer.wrap(bytes, 11, 1).order(ByteOrder.LITTLE_ENDIAN).get());
	}

	@Override
	public byte[] toBytes() {
		return (byte[])this.bytes.clone();
	}

	public boolean isRepairingRequired() {
		return this.repairingRequired;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("StartCommunicationResponsePacket{");
		builder.append("bytes=");
		builder.append(Arrays.toString(this.bytes));
		builder.append(", compatabilityVersion=");
		builder.append(this.compatabilityVersion);
		builder.append(", compatabilityExtension=");
		builder.append(this.compatabilityExtension);
		builder.append(", authorizationLevel=");
		builder.append(this.authorizationLevel);
		builder.append(", repairingRequired=");
		builder.append(this.repairingRequired);
		builder.append(", appSecurityEnabled=");
		builder.append(this.appSecurityEnabled);
		builder.append(", sensorCapabilities=");
		builder.append(this.sensorCapabilities);
		builder.append('}');
		return builder.toString();
	}

	public enum SensorCapabilities {
		MULTIPLE_CALIBRATION_FAILURES_ALLOWED,
		SENSOR_GLUCOSE_AND_CALIBRATION_REQUIRED_ALLOWED,
		CONFIGURABLE_SENSOR_LIFE_ALLOWED,
		INSTANT_SENSOR_GLUCOSE_ALLOWED,
		FIXED_WARM_UP_TIME;

		/**
		 * Each of the low five bits maps to one constant, in declaration order from bit 0 (1) to
		 * bit 4 (16), and higher bits are ignored. For example, 0x0A sets bits 1 and 3, which
		 * gives SENSOR_GLUCOSE_AND_CALIBRATION_REQUIRED_ALLOWED and
		 * INSTANT_SENSOR_GLUCOSE_ALLOWED.
		 */
		public static EnumSet<StartCommunicationResponsePacket.SensorCapabilities> fromBytes(byte capabilities) {
			EnumSet set = EnumSet.noneOf(StartCommunicationResponsePacket.SensorCapabilities.class);
			if ((capabilities & 1) == 1) {
				set.add(MULTIPLE_CALIBRATION_FAILURES_ALLOWED);
			}

			if ((capabilities & 2) == 2) {
				set.add(SENSOR_GLUCOSE_AND_CALIBRATION_REQUIRED_ALLOWED);
			}

			if ((capabilities & 4) == 4) {
				set.add(CONFIGURABLE_SENSOR_LIFE_ALLOWED);
			}

			if ((capabilities & 8) == 8) {
				set.add(INSTANT_SENSOR_GLUCOSE_ALLOWED);
			}

			if ((capabilities & 16) == 16) {
				set.add(FIXED_WARM_UP_TIME);
			}

			return set;
		}
	}
}
