/*
 * Parses a data record packet whose payload holds a 4-byte sequence number, a 16-byte digest and a
 * body of the remaining bytes, up to 276 bytes in total. The header and CRC are checked by
 * BasePacket first. A RecordInfo can be attached afterwards to tie the record to a time range and
 * a device info response, and it takes part in equality.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.packets;

import com.pririrex.guardian.services.bluetooth.gst.glucos.error.GluCosSerialMessageException;
import com.pririrex.guardian.services.bluetooth.impl.util.ByteUtils;

import java.util.Arrays;

@SuppressWarnings({"VisibleForTests", "CanBeFinal"})
public class DataRecordPacket extends BasePacket {
    private int sequence;
    private byte[] digest;
    private byte[] body;

    private RecordInfo info;

    public static DataRecordPacket fromBytes(byte[] data) {
        DataRecordPacket packet = new DataRecordPacket();
        packet.parse(data);
        return packet;
    }

    public void setInfo(RecordInfo info) {
        this.info = info;
    }

    @Override
    public void parse(byte[] data) {
        super.parse(data);
        byte[] thePayload = this.getPayload();
        // A payload of at most 276 bytes leaves at most 256 bytes of body after the 20-byte
        // prefix.
        if (thePayload.length > 276) {
            throw new GluCosSerialMessageException(GluCosSerialMessageException.ExceptionType.WRONG_PACKET_LENGTH);
        }

        sequence = ByteUtils.readInt(thePayload, 0);
        // The digest is payload bytes 4 to 19. A payload shorter than 20 bytes makes the body copy
        // below throw IllegalArgumentException, because its start is past its end.
        digest = Arrays.copyOfRange(thePayload, 4, 20);
        // For example, a 100-byte payload gives an 80-byte body.
        body = Arrays.copyOfRange(thePayload, 20, thePayload.length);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataRecordPacket that = (DataRecordPacket) o;

        if (sequence != that.sequence) return false;
        // RecordInfo does not override equals, so two records match only when they share the same
        // RecordInfo instance or both have none.
        if (info != null ? !info.equals(that.info) : that.info != null) return false;
        if (!Arrays.equals(digest, that.digest)) return false;
        return Arrays.equals(body, that.body);
    }

    public RecordInfo getInfo() {
        return info;
    }

    @SuppressWarnings("unused")
    public int getSequence() {
        return sequence;
    }

    @Override
    public int hashCode() {
        // The hash uses the same fields as equals, so the hashCode and equals contract holds. The
        // header fields and the CRC are left out of both.
        int result = info != null ? info.hashCode() : 0;
        result = 31 * result + sequence;
        result = 31 * result + Arrays.hashCode(digest);
        result = 31 * result + Arrays.hashCode(body);
        return result;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class RecordInfo {
        private TimeRangeResponse range;
        private DeviceInfoResponse device;

        public TimeRangeResponse getRange() {
            return range;
        }

        public void setRange(TimeRangeResponse range) {
            this.range = range;
        }

        public void setDevice(DeviceInfoResponse deviceInfo) {
            device = deviceInfo;
        }

        public DeviceInfoResponse getDevice() {
            return device;
        }
    }
}
