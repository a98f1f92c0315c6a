/*
 * Decodes a calibration signal packet. decode reads the clear sequence number and timestamp, then
 * hands the bytes from offset 10 to CalibrationInfo. CalibrationInfo decrypts them with the outer
 * packet's IV, checks them against the header CRC and extracts the calibration value and status.
 * getCalibration returns null until decode has run.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures;

import com.pririrex.guardian.services.bluetooth.gst.device.timing.ClockOffset;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationStatus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.crypto.SecretKey;

import org.joda.time.Instant;

import app.util.codec.LittleEndianBuffer;

public class CalibrationPacket extends SignalPacket {

    private CalibrationInfo calibration;

    public CalibrationPacket(byte[] data, ClockOffset device) {
        super(data, device);
    }

    @Override
    public void decode(byte[] data, SecretKey secretKey) {

        LittleEndianBuffer buf = new LittleEndianBuffer(data);

        this.sequenceNumber = buf.getUnsignedShort(2);
        this.timestamp = new Instant(buf.getUnsignedInt(6)*1000);

        int cryptoDataSize = data.length - 10;
        byte [] cryptoData = new byte[cryptoDataSize];
        ByteBuffer.wrap(data, 10 , cryptoDataSize).get(cryptoData);

        this.calibration = new CalibrationInfo(cryptoData, secretKey);


    }

    public CalibrationInfo getCalibration() {
        return calibration;
    }

    /**
     * This is an inner, non-static class so it can use the enclosing packet's decrypt method and
     * crc field; it is only built from decode.
     */
    public class CalibrationInfo {

        private final CalibrationStatus status;
        private final int value;

        CalibrationInfo(byte[] payload, SecretKey secretKey) {
            byte[] data = decrypt(payload, secretKey);
            ByteBuffer data_buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            LittleEndianBuffer buf = new LittleEndianBuffer(data);
            // The CRC check runs before parsing, so a mismatch throws CyclicRedundancyException
            // and no CalibrationInfo is stored.
            Crc16.verify(data, crc);

            int type = buf.readUnsignedByte(0);
            // ByteBuffer.get returns a signed byte, so 0xFF reads as -1 here, unlike
            // readUnsignedByte.
            int meteronly = data_buf.get(1);

            this.value = buf.getUnsignedShort(2);
            this.status = CalibrationStatus.fromValue(buf.readUnsignedByte(4));
        }

        public int getValue() {
            return value;
        }

        public CalibrationStatus getStatus() {
            return status;
        }
    }

}
