/*
 * Builds a command-type-22 request with no payload, calling toBytes only to set the CRC.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.packets;

@SuppressWarnings("VisibleForTests")
public class StatusRequest extends BasePacket {
    public static StatusRequest create() {
        StatusRequest s = new StatusRequest();
        s.setProtocolId((byte) (0xd9 & 0xff));
        s.setCommandType((short) 22);
        s.setPayloadLength((short) 0);
        s.toBytes();
        return s;
    }
}
