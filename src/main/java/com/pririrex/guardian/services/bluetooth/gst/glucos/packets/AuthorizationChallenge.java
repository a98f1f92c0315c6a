/*
 * Handles the challenge step of authorization. A command-type-6 packet carrying a 32-byte
 * challenge is parsed, and computeSignature then signs that challenge with HMAC-SHA256 under a
 * shared key. The result is wrapped as an AuthorizationResponse packet of command type 7. The
 * challenge field is set only by parse, so fromBytes must run before computeSignature.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.packets;

import com.pririrex.guardian.services.bluetooth.gst.glucos.error.GluCosSerialMessageException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("VisibleForTests")
public class AuthorizationChallenge extends BasePacket {

    private byte[] challenge;

    public static AuthorizationChallenge fromBytes(byte[] data) {
        AuthorizationChallenge packet = new AuthorizationChallenge();
        packet.parse(data);
        return packet;
    }

    /**
     * Uses the raw encoded bytes of the given key as the HMAC-SHA256 key and MACs the whole
     * 32-byte challenge, which yields the 32-byte signature that AuthorizationResponse expects.
     */
    public BasePacket computeSignature(SecretKey secret) {
        try {
            Mac hmacSha256 = Mac.getInstance("HmacSHA256");
            SecretKeySpec sks = new SecretKeySpec(secret.getEncoded(), "HmacSHA256");
            hmacSha256.init(sks);
            hmacSha256.update(challenge);
            byte[] signature = hmacSha256.doFinal();

            return AuthorizationResponse.fromBytes(signature);
        } catch (NoSuchAlgorithmException | InvalidKeyException ex) {
            new PacketSigningException().initCause(ex);
        }
        return null;
    }

    @Override
    public void parse(byte[] data) {
        super.parse(data);
        challenge = this.getPayload();
        // The command type must be 6, and this check runs after the base CRC and length checks in
        // super.parse.
        if (commandType != 06) {
            throw new GluCosSerialMessageException(GluCosSerialMessageException.ExceptionType.WRONG_COMMAND_TYPE,
                    (short) 06, commandType);
        }

        // The challenge must be exactly 32 bytes, so for example a 16-byte payload is rejected
        // with expected 32.
        if (challenge == null || challenge.length != 32) {
            throw new GluCosSerialMessageException(GluCosSerialMessageException.ExceptionType.WRONG_PACKET_LENGTH,
                    (short) 32, this.getPayloadLength());
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class PacketSigningException extends Exception {
    }
}
