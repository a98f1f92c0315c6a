/*
 * Base class for incoming signal packets. The constructor copies the raw bytes and decodes the
 * 16-bit header word. For a secured packet it then reads the CRC and a 16-byte IV; otherwise it
 * reads the clear sequence number and timestamp. Subclasses implement decode, which uses decrypt
 * with the stored IV and CRC, so construction must come before decode.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.device.timing.ClockOffset;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PacketPayload;
import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AesCrypto;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.EnableApplicationSecurityPacket.AuthorizationLevel;

import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.joda.time.Instant;

import app.util.codec.LittleEndianBuffer;

public abstract class SignalPacket implements PacketPayload {
    protected byte[] data;
    protected int crc;
    protected SecurityInfo security;
    protected IvParameterSpec iv;
    protected long sequenceNumber;
    protected Instant timestamp;
    protected ClockOffset device;

    public SignalPacket(byte[] raw_data, ClockOffset device) {
        // A private copy is kept so that later changes to raw_data do not alter what toBytes
        // returns.
        this.data = raw_data.clone();
        this.device = device;

        LittleEndianBuffer buf = new LittleEndianBuffer(raw_data);

        this.security = new SecurityInfo(raw_data);
        // In the secured layout a 16-bit CRC sits at offset 2 and the IV at offsets 4 to 19, so
        // the raw array needs at least 20 bytes; iv stays null for unsecured packets.
        if (security.secured) {
            crc = buf.getUnsignedShort(2);
            byte[] iv = new byte[16];
            for (int i = 0; i < iv.length; i++) {
                iv[i] = (byte) buf.readUnsignedByte(i+4);
            }
            this.iv = new IvParameterSpec(iv);
        } else {
            this.sequenceNumber = buf.getUnsignedShort(2);;
            this.timestamp = new Instant(buf.getUnsignedInt(6)*1000);
        }
    }

    class SecurityInfo {
        private final boolean secured;
        private final AuthorizationLevel authLevel;

        /**
         * In the header word, bit 15 is the secured flag, bit 14 is encryption, bits 9 to 13 hold
         * the authorization level and bits 0 to 8 hold sequenceHigh. For example, 0x9E00 is
         * secured with level 0x0F, FULL_GLUCOSE.
         */
        SecurityInfo(byte[] data) {
            LittleEndianBuffer buf = new LittleEndianBuffer(data);

            int signed = buf.getUnsignedShort(0);;
            secured = (0x1 == extractBits(signed, 15, 0x8000));

            int encryption = extractBits(signed, 14, 0x4000);
            authLevel = AuthorizationLevel.findByLevel(extractBits(signed, 9, 0x3E00));

            int sequenceHigh = extractBits(signed, 0, 0x01FF);
        }

        public AuthorizationLevel getAuthLevel() {
            return authLevel;
        }
    }

    /**
     * Masks first and then shifts without sign extension, so extractBits(0x9E00, 9, 0x3E00) is
     * 0x1E00 >>> 9 = 15.
     */
    protected int extractBits(int data, int rightShift, int mask) {
        int res = data & mask;
        return res >>> rightShift;
    }

    @Override
    public byte[] toBytes() {
        return this.data.clone();
    }

    /**
     * Needs a secured packet, since only then is iv set; otherwise getIv() returns null and the
     * call throws NullPointerException. Checked crypto failures are rethrown as unchecked
     * exceptions.
     */
    protected byte[] decrypt(byte[] data, SecretKey secretKey) {
        try {
            return AesCrypto.decrypt(data, secretKey, this.getIv().getIV());
        } catch (InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            throw new RuntimeException(e);
        }
    }

    public IvParameterSpec getIv() {
        return iv;
    }


    public abstract void decode(byte[] payload, SecretKey secretKey);

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public TimeStamp getLocalTime() {
        return device.toElapsed(this.timestamp);
    }

}
