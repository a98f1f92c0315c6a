/*
 * Builds a command-type-29 request with an empty payload, calling toBytes only to store its CRC.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.packets;

@SuppressWarnings("VisibleForTests")
public class ResetRequest extends BasePacket {
    public static ResetRequest create() {
        ResetRequest request = new ResetRequest();
        request.setProtocolId((byte) (0xd9 & 0xff));
        request.setCommandType((short) 29);
        request.setPayloadLength((short) 0);
        request.toBytes();
        return request;
    }
}
