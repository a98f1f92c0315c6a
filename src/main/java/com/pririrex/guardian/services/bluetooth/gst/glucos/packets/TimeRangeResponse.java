/*
 * Parses a command-type-0x17 response that carries two 4-byte ints, a start index and an end
 * index, at payload offsets 0 and 4. BasePacket checks the framing and CRC first. The equals and
 * hashCode methods compare only these two indexes, so responses with different headers but the
 * same range are equal.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.packets;

import com.pririrex.guardian.services.bluetooth.gst.glucos.error.GluCosSerialMessageException;
import com.pririrex.guardian.services.bluetooth.impl.util.ByteUtils;

@SuppressWarnings({"CanBeFinal", "VisibleForTests"})
public class TimeRangeResponse extends BasePacket {
    private int startIndex;
    private int endIndex;

    public static TimeRangeResponse fromBytes(byte[] data) {
        TimeRangeResponse packet = new TimeRangeResponse();
        packet.parse(data);
        return packet;
    }

    @Override
    public void parse(byte[] data) {
        super.parse(data);
        // The expected type 0x17 is 23 in decimal. This overload reports both values as decimal
        // strings.
        if (commandType != 0x17) {
            throw new GluCosSerialMessageException(GluCosSerialMessageException.ExceptionType.WRONG_COMMAND_TYPE,
                    Short.toString((short) 0x17), Short.toString(getCommandType()));
        }
        // Each getPayload call returns a fresh copy. The payload length is not checked here, so
        // fewer than 8 bytes leaves the result to ByteUtils.readInt.
        this.startIndex = ByteUtils.readInt(this.getPayload(), 0);
        this.endIndex = ByteUtils.readInt(this.getPayload(), 4);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeRangeResponse that = (TimeRangeResponse) o;

        // Equality depends only on the two indexes, which matches the fields used by hashCode.
        return startIndex == that.startIndex && endIndex == that.endIndex;
    }

    @SuppressWarnings("unused")
    public int getStartIndex() {
        return this.startIndex;
    }

    @SuppressWarnings("unused")
    public int getEndIndex() {
        return this.endIndex;
    }

    @Override
    public int hashCode() {
        int result = startIndex;
        result = 31 * result + endIndex;
        return result;
    }
}
