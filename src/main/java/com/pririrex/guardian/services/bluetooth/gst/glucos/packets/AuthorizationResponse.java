/*
 * Wraps a signature as a command-type-7 packet with a declared 32-byte payload, and calls toBytes
 * only so that the crc field gets filled in.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.packets;

public class AuthorizationResponse extends BasePacket {
    public static AuthorizationResponse fromBytes(byte[] signature) {
        AuthorizationResponse response = new AuthorizationResponse();
        response.setProtocolId((byte) (0xd9 & 0xff));
        response.setCommandType((short) 07);
        response.setPayloadLength((short) 32);
        response.setPayload(signature);
        // The signature should be exactly 32 bytes: a shorter array makes the copy in toBytes
        // throw, and a longer one is cut to its first 32 bytes.
        response.toBytes();
        return response;
    }
}
