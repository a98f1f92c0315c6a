/*
 * Parses an acknowledgement packet of command type 1, whose payload holds a one-byte reply code
 * followed by a two-byte command code. fromBytes runs the shared header parsing and CRC check in
 * BasePacket, then reads both fields and validates the result. ReplyType.getType turns the raw
 * reply byte into an enum constant. A packet with the wrong command type, a payload longer than 3
 * bytes, or an unmapped reply byte is rejected with GluCosSerialMessageException.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.packets;

import com.pririrex.guardian.services.bluetooth.gst.glucos.error.GluCosSerialMessageException;
import com.pririrex.guardian.services.bluetooth.impl.util.ByteUtils;

@SuppressWarnings("VisibleForTests")
public class AckNack extends BasePacket {

    private ReplyType replyType;
    private short commandCode;

    /**
     * Builds and fully validates a packet in one step, so a returned instance has passed the base
     * checks and the checks below.
     */
    public static AckNack fromBytes(byte[] data) {
        AckNack packet = new AckNack();
        packet.parse(data);
        return packet;
    }

    @Override
    public void parse(byte[] data) {
        super.parse(data);

        byte[] payload = this.getPayload();
        // Byte 0 of the payload is the reply code, and the command code is read from payload bytes
        // 1 and 2.
        replyType = ReplyType.getType(payload[0]);
        commandCode = ByteUtils.readShort(payload, 1);

        // The fields above are read before this check, so a packet of another command type can
        // still have its payload decoded first.
        if (this.getCommandType() != 01) {
            throw new GluCosSerialMessageException(GluCosSerialMessageException.ExceptionType.WRONG_COMMAND_TYPE,
                    (short) 01, this.getCommandType());
        }

        // A longer payload is refused: for example, a payloadLength of 4 fails here with expected
        // 3 and actual 4.
        if (this.getPayloadLength() > 3) {
            throw new GluCosSerialMessageException(GluCosSerialMessageException.ExceptionType.WRONG_PACKET_LENGTH,
                    (short) 3, this.getPayloadLength());
        }

        // Only unmapped reply bytes are rejected here, so RESERVED and every NAK_ kind pass
        // parsing and callers must compare getReplyType() with ACK themselves.
        if (replyType == null || replyType == ReplyType.NAK_UNKNOWN) {
            throw new GluCosSerialMessageException("Unknown Reply Type");
        }
    }

    public short getCommandCode() {
        return commandCode;
    }

    public ReplyType getReplyType() {
        return replyType;
    }

    @SuppressWarnings("unused")
    public enum ReplyType {
        RESERVED,
        ACK,
        NAK_INVALID_COMMAND_CODE,
        NAK_INVALID_CRC,
        NAK_INVALID_PAYLOAD_SIZE,
        NAK_NOT_IMPLEMENTED,
        NAK_OPERATION_FAILED,
        NAK_PACKET_INCOMPLETE,
        NAK_INSUFFICIENT_AUTHORIZATION,
        NAK_INVALID_PARAMETER,
        NAK_CMD_TIMEOUT, // 0x80
        NAK_INVALID_RANGE,  // 0x81
        NAK_UNKNOWN;

        @SuppressWarnings("WeakerAccess")
        static ReplyType getType(byte replyType) {
            ReplyType value;
            switch (replyType) {
                case 0x00:
                    value = RESERVED;
                    break;
                case 0x01:
                    value = ACK;
                    break;
                case 0x02:
                    value = NAK_INVALID_COMMAND_CODE;
                    break;
                case 0x03:
                    value = NAK_INVALID_CRC;
                    break;
                case 0x04:
                    value = NAK_INVALID_PAYLOAD_SIZE;
                    break;
                case 0x05:
                    value = NAK_NOT_IMPLEMENTED;
                    break;
                case 0x06:
                    value = NAK_OPERATION_FAILED;
                    break;
                case 0x07:
                    value = NAK_PACKET_INCOMPLETE;
                    break;
                case 0x08:
                    value = NAK_INSUFFICIENT_AUTHORIZATION;
                    break;
                case 0x09:
                    value = NAK_INVALID_PARAMETER;
                    break;
                // Java bytes are signed, so 0x80 has to be cast (it becomes -128) before it can be
                // a case label for a byte switch.
                case (byte) 0x80:
                    value = NAK_CMD_TIMEOUT;
                    break;
                case (byte) 0x81:
                    value = NAK_INVALID_RANGE;
                    break;
                default:
                    value = NAK_UNKNOWN;
            }
            return value;
        }
    }
}
