/*
 * Holds the common framing shared by every packet: a protocol id byte, a two-byte command type, a
 * two-byte payload length, a two-byte CRC and the payload. parse decodes the header, copies the
 * payload and then calls verify, and subclasses call super.parse before reading their own fields.
 * toBytes serializes the packet and fills in the CRC. Outgoing packets are built either through
 * the protected constructor or through setters followed by toBytes.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.packets;

import com.pririrex.guardian.services.bluetooth.gst.glucos.error.GluCosSerialMessageException;
import com.pririrex.guardian.services.bluetooth.impl.util.ByteUtils;

public abstract class BasePacket {
    private byte protocolId;
    protected short commandType;
    private short payloadLength;
    private byte[] payload;
    private short crc;

    public BasePacket() {
    }

    public BasePacket(short commandType, byte[] payload) {
        this.protocolId = (byte) (0xd9 & 0xff);
        this.commandType = commandType;
        // The payload is copied, so later changes to the caller's array do not alter the packet.
        this.payload = payload.clone();
        this.payloadLength = (short) payload.length;
        this.crc = 0;
    }

    public void setProtocolId(byte protocolId) {
        this.protocolId = protocolId;
    }

    public void setCommandType(short commandType) {
        this.commandType = commandType;
    }

    /**
     * Checks the decoded header against the raw buffer it came from: the protocol id must be 0xd9,
     * the declared length must match the copied payload, and the CRC must match a recomputation.
     */
    public void verify(byte[] buffer) {
        if (protocolId != (byte) (0xd9 & 0xff)) {
            throw new GluCosSerialMessageException(GluCosSerialMessageException.ExceptionType.WRONG_PROTOCOL_ID,
                    (byte) (0xd9 & 0xff), this.getProtocolId());
        }

        if (payloadLength != payload.length) {
            throw new GluCosSerialMessageException(GluCosSerialMessageException.ExceptionType.WRONG_PACKET_LENGTH,
                    payloadLength, (short) payload.length);
        }

        // The CRC is computed over the packet with its own CRC field (bytes 5 and 6) zeroed
        byte[] crcBuffer = buffer.clone();
        crcBuffer[5] = 0;
        crcBuffer[6] = 0;

        short calculatedCrc = ByteUtils.computeCrc(crcBuffer);
        if (crc != calculatedCrc) {
            throw new GluCosSerialMessageException(GluCosSerialMessageException.ExceptionType.WRONG_CRC);
        }
    }

    /**
     * Builds the wire bytes and also stores the computed CRC in the crc field, which is why the
     * factory methods call it and discard the array. payloadLength must not exceed payload.length.
     */
    public byte[] toBytes() {
        crc = 0;

        // Layout: protocol id (1), command type (2), payload length (2), CRC (2), payload
        byte[] packet = new byte[7 + payloadLength];
        // The protocol byte is always written as 0xd9, whatever the protocolId field holds.
        packet[0] = (byte) (0xd9 & 0xff);
        System.arraycopy(ByteUtils.toByteArray(commandType, 2), 0, packet, 1, 2);
        System.arraycopy(ByteUtils.toByteArray(payloadLength, 2), 0, packet, 3, 2);
        // This guard lets zero-length packets such as reset and status requests serialize while
        // their payload field is still null.
        if (payloadLength > 0) {
            System.arraycopy(payload, 0, packet, 7, payloadLength);
        }

        // The CRC bytes 5 and 6 are still zero at this point, which matches the zeroed buffer that
        // verify recomputes on the receiving side.
        crc = ByteUtils.computeCrc(packet);

        System.arraycopy(ByteUtils.toByteArray(crc, 2), 0, packet, 5, 2);

        return packet;
    }

    public short getCommandType() {
        return commandType;
    }

    public void setPayloadLength(short payloadLength) {
        this.payloadLength = payloadLength;
    }

    /**
     * Expects at least 7 header bytes plus payloadLength bytes. For example, a declared length of
     * 3 needs a 10-byte buffer, or the copy fails with WRONG_PACKET_LENGTH.
     */
    public void parse(byte[] data) {
        protocolId = data[0];
        commandType = ByteUtils.readShort(data, 1);
        payloadLength = ByteUtils.readShort(data, 3);
        crc = ByteUtils.readShort(data, 5);

        try {
            payload = new byte[payloadLength];
            System.arraycopy(data, 7, payload, 0, payloadLength);
        } catch (ArrayIndexOutOfBoundsException | NegativeArraySizeException e) {
            // payload is not assigned when the length field is negative
            throw (GluCosSerialMessageException) new GluCosSerialMessageException(GluCosSerialMessageException.ExceptionType.WRONG_PACKET_LENGTH,
                    Integer.toString(payloadLength), Integer.toString(payload != null ? payload.length : 0))
                    .initCause(e);
        }
        // Verification runs last because it needs the payload copy to compare lengths.
        this.verify(data);
    }

    /**
     * The payload length is not updated here, so callers must also call setPayloadLength to keep
     * toBytes and verify consistent.
     */
    public void setPayload(byte[] payload) {
        this.payload = payload.clone();
    }

    public byte[] getPayload() {
        return payload.clone();
    }

    public short getPayloadLength() {
        return payloadLength;
    }

    public byte getProtocolId() {
        return protocolId;
    }
}
