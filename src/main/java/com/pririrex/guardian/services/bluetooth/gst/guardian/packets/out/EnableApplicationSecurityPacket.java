/*
 * Builds the 35-byte outgoing payload of type 0 that carries a session key encrypted with a cipher
 * the caller prepares. The bytes are authorization level, encrypted flag and key-exchange method,
 * one byte each, then a 16-byte IV and 16 bytes of encrypted key. The nested enums supply the
 * level and method codes.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PrefixedPayload;

public final class EnableApplicationSecurityPacket extends PrefixedPayload {

    private EnableApplicationSecurityPacket(byte[] payload) {
        super((byte) 0, payload, 35);
    }

    public static EnableApplicationSecurityPacket create(AuthorizationLevel authorizationLevel,
                                                         boolean encrypted,
                                                         KeyExchangeMethod keyExchangeMethod,
                                                         SecretKey sessionKey,
                                                         Cipher keyEncryptionCipher) {
        byte auth = (byte) authorizationLevel.getValue();
        // The ordinal is what goes on the wire, so CLEARTEXT is 0 and ENCRYPTED is 1; reordering
        // the constants changes the bytes sent.
        byte keyExchange = (byte) keyExchangeMethod.ordinal();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] key = sessionKey.getEncoded();
            // keyEncryptionCipher must already be initialized, since doFinal is called on it.
            // Arrays.copyOf pads a shorter IV or ciphertext with zeros and cuts a longer one to 16
            // bytes, which keeps the payload at exactly 35 bytes.
            byte[] iv = Arrays.copyOf(keyEncryptionCipher.getIV(), 16);
            byte[] keyEnc = Arrays.copyOf(keyEncryptionCipher.doFinal(key), 16);

            out.write(auth);
            out.write(encrypted ? 1 : 0);
            out.write(keyExchange);
            out.write(iv);
            out.write(keyEnc);
        } catch (IllegalBlockSizeException | BadPaddingException | IOException e) {
            throw new RuntimeException(e);
        }

        byte[] payload = out.toByteArray();

        return new EnableApplicationSecurityPacket(payload);
    }

    public enum AuthorizationLevel {
        UNAUTHORIZED(0x00),
        LIMITED_GLUCOSE (0x01),
        GLUCOSE_AND_RATE_OF_CHANGE(0x07),
        FULL_GLUCOSE (0x0f),
        GLUCOSE_AND_LIMITED_DIAGNOSTICS(0x10),
        GLUCOSE_AND_FULL_DIAGNOSTICS(0x17),
        GLUCOSE_DIAGNOSTICS_AND_LIMITED_ENGINEERING(0x18);

        private int value;
        AuthorizationLevel(int i) {
            value = i;
        }

        /**
         * An unknown numeric value falls back to UNAUTHORIZED rather than failing; for example
         * 0x05 maps to UNAUTHORIZED.
         */
        public static AuthorizationLevel findByLevel(int i) {
            for (AuthorizationLevel level : AuthorizationLevel.values()) {
                if (level.value == i) return level;
            }
            return UNAUTHORIZED;
        }

        public int getValue() {
            return value;
        }
    }
    public enum KeyExchangeMethod {
        CLEARTEXT,
        ENCRYPTED
    }
}
