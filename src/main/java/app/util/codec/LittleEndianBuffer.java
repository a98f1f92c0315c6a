/*
 * Wraps a byte array without copying it, so every write changes the caller's array and every read
 * sees its current bytes. There are no bounds checks: an offset too near the end throws
 * ArrayIndexOutOfBoundsException.
 */
package app.util.codec;

/**
 * Reads and writes unsigned little-endian values at byte offsets of a packet array, in place.
 */
public class LittleEndianBuffer {
    private final byte[] data;

    public LittleEndianBuffer(byte[] data) {
        this.data = data;
    }

    public short readUnsignedByte(int offset) {
        // The mask undoes sign extension, so byte -1 reads as 255. The result fits a short.
        return (short) (data[offset] & 0xFF);
    }

    public int getUnsignedShort(int offset) {
        // The low byte comes first: bytes 0x34, 0x12 at offset and offset + 1 give 0x1234.
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    public long getUnsignedInt(int offset) {
        // The cast to long before the shift keeps a high half such as 0xFFFF from turning the int
        // result negative. Bytes 01 00 00 80 give 0x80000001, which is 2147483649.
        return (getUnsignedShort(offset) | (long) getUnsignedShort(offset + 2) << 16);
    }

    public void putUnsignedByte(int offset, int value) {
        // Only the low 8 bits are kept, so 256 is written as 0 and -1 as 0xFF.
        data[offset] = (byte) value;
    }

    public void putUnsignedInt(int offset, long value) {
        for (int i = 0; i < 4; i++) {
            // Writes the low byte first, and bits above the fourth byte are dropped: 0x1_0000_0001
            // is written as 01 00 00 00.
            data[offset + i] = (byte) (value >>> (8 * i));
        }
    }
}
