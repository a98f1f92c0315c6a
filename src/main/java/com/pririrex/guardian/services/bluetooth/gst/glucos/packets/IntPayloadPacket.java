/*
 * Builds a command-type-24 packet whose 4-byte payload encodes the given int.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.packets;

import com.pririrex.guardian.services.bluetooth.impl.util.ByteUtils;

@SuppressWarnings("VisibleForTests")
public class IntPayloadPacket extends BasePacket {
    public static IntPayloadPacket ofValue(int value) {

        IntPayloadPacket packet = new IntPayloadPacket();
        packet.setProtocolId((byte) (0xd9 & 0xff));
        packet.setCommandType((short) 24);
        packet.setPayloadLength((short) 4);
        packet.setPayload(ByteUtils.toByteArray(value, 4));
        // toBytes is called only to store the CRC, and the declared length of 4 matches the 4-byte
        // array.
        packet.toBytes();
        return packet;
    }
}
