/*
 * Decodes a one-byte connection flag into a SensorConnectedState, where zero means disconnected
 * and any other value means connected. toBytes writes the enum ordinal of that state, not the byte
 * that was read.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in;

import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PacketPayload;

public class SensorConnectedPacket implements PacketPayload {
	private final SensorConnectedState sensorState;

	public SensorConnectedPacket(byte[] bytes) {
		super();
		SensorConnectedState.State state;
		// Only bytes[0] is read, and an empty array throws ArrayIndexOutOfBoundsException.
		if (bytes[0] == 0) {
			state = SensorConnectedState.State.DISCONNECTED;
		} else {
			state = SensorConnectedState.State.CONNECTED;
		}

		this.sensorState = new SensorConnectedState(state);
	}

	@Override
	public byte[] toBytes() {
		byte[] bytes = new byte[]{(byte)this.sensorState.getState().ordinal()};
		return bytes;
	}

	public SensorConnectedState getSensorState() {
		return this.sensorState;
	}
}
