/*
 * Builds the outgoing authorization request as a command-type-5 packet whose one-byte payload is
 * the requested level, either 0x00 or 0x1e.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.packets;

public class AuthorizationRequest extends BasePacket {
    @SuppressWarnings("WeakerAccess")
    public enum AuthorizationLevel {
        UNAUTHORIZED ((byte) 0x00),
        READ_NON_SENSITIVE_DATA((byte) 0x1e);

        private final byte authorizationLevel;

        AuthorizationLevel(byte level) {
            this.authorizationLevel = level;
        }
    }

    public AuthorizationRequest(AuthorizationLevel level) {
        // The protected base constructor sets protocol id 0xd9, copies the payload and sets the
        // length to 1, while the CRC stays 0 until toBytes runs.
        this((short) 5, new byte[]{level.authorizationLevel});
    }

    private AuthorizationRequest(short commandType, byte[] payload) {
        super(commandType, payload);
    }
}
