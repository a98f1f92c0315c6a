/*
 * Decodes a backfill signal packet into a list of fixed-length signal records. After
 * SignalPacket's constructor has read the header, decode takes the clear sequence number and
 * timestamp and decrypts everything from offset 10. It then checks the plaintext against the
 * header CRC and splits it into records whose length is given by its first byte. RecordHeader
 * parses each record at once.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures;

import com.pririrex.guardian.services.bluetooth.gst.device.timing.ClockOffset;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SignalType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.crypto.SecretKey;

import org.joda.time.Duration;
import org.joda.time.Instant;

import com.pririrex.guardian.application.AppLog;

import app.util.codec.HexCodec;
import app.util.codec.LittleEndianBuffer;

public class BackfillPacket extends SignalPacket {
    private final List<SignalRecord> records;

    public BackfillPacket(byte[] data, ClockOffset device) {
        super(data, device);
        // records starts empty and decode only ever appends to it, so decoding the same packet
        // twice duplicates every record.
        this.records = new ArrayList<>();
    }

    @Override
    public void decode(byte[] data, SecretKey secret_key) {
        LittleEndianBuffer buf = new LittleEndianBuffer(data);
        this.sequenceNumber = buf.getUnsignedInt(2);
        this.timestamp = new Instant(buf.getUnsignedInt(6)*1000);

        // Loop creating Signalrecords in payload
        int cryptoDataSize = data.length - 10;
        byte [] cryptoData = new byte[cryptoDataSize];
        ByteBuffer.wrap(data, 10, cryptoDataSize).order(ByteOrder.LITTLE_ENDIAN).get(cryptoData);

        byte[] décryptedData = this.decrypt(cryptoData, secret_key);
        LittleEndianBuffer dataBuf = new LittleEndianBuffer(décryptedData);
        // A CRC mismatch throws CyclicRedundancyException here, before any record is added, which
        // leaves records empty.
        Crc16.verify(décryptedData, this.crc);

        // Format for backfill packet payload moves forward 1 byte on the rest of properties
        short recordLength = dataBuf.readUnsignedByte(0);
        int allRecordsArrayLength = décryptedData.length - 1;
        byte[] recordsCryptoData = new byte [allRecordsArrayLength];
        ByteBuffer.wrap(décryptedData, 1, allRecordsArrayLength).order(ByteOrder.LITTLE_ENDIAN).get(recordsCryptoData);

        AppLog.logInfo("BackfillPacket", "writeData: decrypted bytes: "+ HexCodec.toHex(décryptedData));
        AppLog.logInfo("BackfillPacket", "writeData: length of a record: "+ recordLength);
        AppLog.logInfo("BackfillPacket", "writeData: length of all records: "+allRecordsArrayLength);

        int index = 0;
        int arraySize = recordLength;
        byte recordArray[] = new byte[arraySize];

        // The loop stops on a record length of zero or when a full record no longer fits. For
        // example, 27 bytes after the length byte with recordLength 9 give records at 0, 9 and 18,
        // while 31 bytes drop the 4 trailing bytes.
        while (arraySize > 0
                && index < allRecordsArrayLength - 1
                && index + arraySize <= allRecordsArrayLength) {
            // recordArray is reused for every record; this works only because RecordHeader copies
            // every field out in its constructor and keeps no reference to the array.
            ByteBuffer.wrap(recordsCryptoData, index, arraySize).get(recordArray);
            records.add(new SignalRecord(recordArray));
            index += recordLength;
        }
    }

    public List<SignalRecord> getRecords() {
        return records;
    }

    public static class RecordHeader {
        private final SignalType signalType;
        private final int value;
        private final EnumSet<SensorStatus> statuses;
        private final int duration;
        private final int statusBits;

        /**
         * Needs a record of at least nine bytes, all little-endian: 16-bit duration at 0, unkFlag
         * at 2, signal type at 3, a second signal type at 4, 16-bit value at 5 and 16-bit status
         * bits at 7.
         */
        RecordHeader(byte[] payload) {
            LittleEndianBuffer buf = new LittleEndianBuffer(payload);
            duration = buf.getUnsignedShort(0);
            int unkFlag = buf.readUnsignedByte(2);
            signalType = SignalType.signalTypeForValue(buf.readUnsignedByte(3));

            SignalType subSignalType = SignalType.signalTypeForValue(buf.readUnsignedByte(4));

            value = buf.getUnsignedShort(5);

            statusBits = buf.getUnsignedShort(7);
            statuses = SensorStatus.getStatusesByBits(statusBits);
        }

        /**
         * The stored count is in seconds, so the bytes 0x2C 0x01 (300) give a five-minute
         * Duration.
         */
        public Duration getDuration() {
            return Duration.standardSeconds(duration);
        }

        public int getValue() {
            return value;
        }

        public EnumSet<SensorStatus> getStatuses() {
            return statuses;
        }

        public SignalType getSignalType() {
            return signalType;
        }
    }

    public static class SignalRecord extends RecordHeader {

        SignalRecord(byte[] payload) {
            super(payload);
        }
    }
}
