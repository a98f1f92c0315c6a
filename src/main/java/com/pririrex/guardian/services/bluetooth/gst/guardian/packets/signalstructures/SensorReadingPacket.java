/*
 * Decodes a single sensor reading packet. decode takes the clear sequence number and timestamp and
 * decrypts everything from offset 10. Reading then checks the plaintext against the header CRC and
 * parses it. The fields read depend on the authorization level that SignalPacket takes from the
 * header.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures;

import com.pririrex.guardian.services.bluetooth.gst.device.timing.ClockOffset;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SignalType;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.EnableApplicationSecurityPacket.AuthorizationLevel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.EnumSet;

import javax.crypto.SecretKey;

import org.joda.time.Instant;

import app.util.codec.LittleEndianBuffer;

public class SensorReadingPacket extends SignalPacket {
    private Reading reading;

    public SensorReadingPacket(byte[] data, ClockOffset device) {
        super(data, device);
    }

    @Override
    public void decode(byte[] data, SecretKey secret_key) {
        LittleEndianBuffer buf = new LittleEndianBuffer(data);

        this.sequenceNumber = (int) buf.getUnsignedInt(2);;
        this.timestamp = new Instant(buf.getUnsignedInt(6)*1000);

        int cryptoDataSize = data.length - 10;
        byte [] cryptoData = new byte[cryptoDataSize];
        ByteBuffer.wrap(data, 10 , cryptoDataSize).order(ByteOrder.LITTLE_ENDIAN).get(cryptoData);
        // reading stays null until decode runs; a failed decryption or CRC check throws before it
        // is assigned.
        this.reading = new Reading(decrypt(cryptoData, secret_key));
    }

    public Reading getReading() {
        return reading;
    }

    public class Reading {
        private final SignalType signalType;
        private final int value;
        private final EnumSet<SensorStatus> statuses;
        private final Double rateOfChange;

        Reading(byte[] payload) {
            // These are two views of the same array: LittleEndianBuffer for the unsigned fields
            // and ByteBuffer for the signed rate of change.
            ByteBuffer data_buf = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
            LittleEndianBuffer buf = new LittleEndianBuffer(payload);
            Crc16.verify(payload, crc);

            int starits = buf.readUnsignedByte(0);
            signalType = SignalType.signalTypeForValue(buf.readUnsignedByte(1));

            SignalType gruntz = SignalType.signalTypeForValue(buf.readUnsignedByte(2));

            // value is an unsigned 16-bit field at offset 3 and the status bits follow at offset
            // 5, so the plaintext must hold at least 7 bytes.
            value = buf.getUnsignedShort(3);

            statuses = SensorStatus.getStatusesByBits(buf.getUnsignedShort(5));
            // The rate of change is only present from this authorization level on
            rateOfChange =  (security.getAuthLevel().getValue() >=
                    AuthorizationLevel.GLUCOSE_AND_RATE_OF_CHANGE.getValue()) ?
                    ((double)data_buf.getShort(7) / 100) :
                    null;

            // At FULL_GLUCOSE and above the plaintext must reach offset 10, because a 16-bit field
            // is read at offset 9.
            if (security.getAuthLevel().getValue() >= AuthorizationLevel.FULL_GLUCOSE.getValue()) {
                int bagitzai =  buf.getUnsignedShort(9);
            }
        }

        public Double getRateOfChange() {
            return rateOfChange;
        }

        public int getValue2() {
            return value;
        }

        public EnumSet<SensorStatus> getStatuses() {
            return statuses;
        }

        public SignalType getSignalType() {
            return signalType;
        }
    }

}
