/*
 * Provides static byte-array helpers: little-endian readers for bytes, 16-bit and 32-bit values
 * and zero-terminated text, a big-endian UUID reader, a little-endian writer, concatenation and a
 * 16-bit CRC.
 */
package com.pririrex.guardian.services.bluetooth.impl.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Little-endian field access and the CRC for the GluCOS packets and the trace snapshots.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * The unsigned byte at the index.
     */
    public static int valueAt(byte[] data, int index) {
        // The mask turns a signed byte such as -1 into 255.
        return data[index] & 0xFF;
    }

    public static short readShort(byte[] data, int offset) {
        // Low byte first: {0x34, 0x12} gives 0x1234.
        return (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
    }

    public static char readChar(byte[] data, int offset) {
        return (char) readShort(data, offset);
    }

    public static int readInt(byte[] data, int offset) {
        // The low half is masked to 16 bits so that its sign extension cannot set the high half:
        // {0xFF, 0xFF, 0x00, 0x00} gives 65535, not -1.
        return (readShort(data, offset) & 0xFFFF) | readShort(data, offset + 2) << 16;
    }

    /**
     * 16 bytes in the UUID's own order, most significant first.
     */
    public static UUID readUuid(byte[] data, int offset) {
        // ByteBuffer is big-endian by default, unlike the other readers here; fewer than 16 bytes
        // after offset throws.
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, 16);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    /**
     * UTF-8 text from the offset to the first zero byte or the end of the array.
     */
    public static String readString(byte[] data, int offset) {
        int end = offset;
        // An offset at the array's end, or a zero byte at the offset, yields an empty string.
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.UTF_8);
    }

    /**
     * The low length bytes of the value, least significant first.
     */
    public static byte[] toByteArray(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Byte i holds bits 8i to 8i+7, so toByteArray(0x1234, 2) gives {0x34, 0x12}.
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    /**
     * CRC-16/CCITT: polynomial 0x1021, initial value 0xFFFF.
     */
    public static short computeCrc(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                // crc is never masked, but left shifts never carry high bits back down, so the
                // final cast keeps the correct low 16 bits. An empty array returns 0xFFFF, which
                // is -1 as a short.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return (short) crc;
    }

    public static byte[] concat(byte[][] arrays) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] array : arrays) {
            out.write(array);
        }
        return out.toByteArray();
    }
}
