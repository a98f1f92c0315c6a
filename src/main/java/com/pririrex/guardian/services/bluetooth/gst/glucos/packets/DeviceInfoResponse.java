/*
 * Parses a device information response of command type 0x1e from fixed payload offsets: two 2-byte
 * versions, a 2-byte flag field, a 16-byte UUID, a 20-byte device key, two 4-byte times and a name
 * starting at byte 50. BasePacket validates the framing first. The equals and hashCode methods
 * cover every decoded field and ignore the header.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.packets;

import com.pririrex.guardian.services.bluetooth.gst.glucos.error.GluCosSerialMessageException;
import com.pririrex.guardian.services.bluetooth.impl.util.ByteUtils;

import java.util.Arrays;
import java.util.UUID;

@SuppressWarnings("VisibleForTests")
public class DeviceInfoResponse extends BasePacket {
    private short hardwareVersion;
    private short firmwareVersion;
    private char flags;
    private UUID uuid;
    private byte[] deviceKey;
    private int startTime;
    private int endTime;
    private String deviceName;

    public static DeviceInfoResponse fromBytes(byte[] data) {
        DeviceInfoResponse packet = new DeviceInfoResponse();
        packet.parse(data);
        return packet;
    }

    @Override
    public void parse(byte[] data) {
        super.parse(data);
        byte[] payload = this.getPayload();

        // This check runs after super.parse, so a packet must pass the CRC check before its
        // command type is tested.
        if (commandType != 0x1e) {
            throw new GluCosSerialMessageException("Incorrect Command Type expected: "
                    + 0x1e + ", instead: " + commandType);
        }

        // The offsets run back to back: versions at 0 and 2, flags at 4, UUID at 6 to 21, key at
        // 22 to 41, start time at 42, end time at 46, and the name at 50.
        hardwareVersion = ByteUtils.readShort(payload, 0);
        firmwareVersion = ByteUtils.readShort(payload, 2);
        flags = ByteUtils.readChar(payload, 4);
        uuid = ByteUtils.readUuid(payload, 6);
        // Arrays.copyOfRange pads with zeros if the payload ends between bytes 22 and 42, so the
        // key is always 20 bytes long.
        deviceKey = Arrays.copyOfRange(payload, 22, 42);
        startTime = ByteUtils.readInt(payload, 42);
        endTime = ByteUtils.readInt(payload, 46);
        deviceName = ByteUtils.readString(payload, 50);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceInfoResponse that = (DeviceInfoResponse) o;

        // The final negated expression is a null-safe name comparison, equivalent to
        // Objects.equals(deviceName, that.deviceName).
        return hardwareVersion == that.hardwareVersion &&
                firmwareVersion == that.firmwareVersion &&
                flags == that.flags &&
                startTime == that.startTime &&
                endTime == that.endTime &&
                (uuid != null ? uuid.equals(that.uuid) : that.uuid == null) &&
                Arrays.equals(deviceKey, that.deviceKey) &&
                !(deviceName != null ? !deviceName.equals(that.deviceName) : that.deviceName != null);
    }

    @SuppressWarnings("unused")
    public short getHardwareVersion() {
        return hardwareVersion;
    }

    @SuppressWarnings("unused")
    public short getFirmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public int hashCode() {
        int result = hardwareVersion;
        result = 31 * result + firmwareVersion;
        result = 31 * result + (int) flags;
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(deviceKey);
        result = 31 * result + startTime;
        result = 31 * result + endTime;
        result = 31 * result + (deviceName != null ? deviceName.hashCode() : 0);
        return result;
    }
}
