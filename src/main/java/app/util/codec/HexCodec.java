/*
 * Converts between byte arrays and plain hex text, two digits per byte. Encoding always writes
 * lower case, while decoding accepts either case, so decoding then encoding can change the case of
 * the text.
 */
package app.util.codec;

/**
 * Hex text to bytes and back, two digits per byte, no separators.
 */
public final class HexCodec {
    /**
     * Position i holds the digit for value i, so a value from 0 to 15 picks its hex character
     * directly.
     */
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexCodec() {
    }

    /**
     * Lower-case hex of the bytes; null gives "null".
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        // Two characters per byte, and an empty array gives an empty string.
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift on a signed byte extends the sign, and the mask keeps only the nibble. For
            // byte -1 (0xFF), -1 >> 4 is -1, and & 0xF gives 15, which is 'f'.
            hex[2 * i] = DIGITS[(bytes[i] >> 4) & 0xF];
            hex[2 * i + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(hex);
    }

    /**
     * The bytes written as hex digits in the string, either case.
     */
    public static byte[] decodeUtf8(String hex) {
        // Odd lengths are rejected before any work. An empty string passes and gives an empty
        // array, and a null string throws NullPointerException here.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit returns -1 for a character that is not a base-16 digit, which the
            // next check catches.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                // The reported index is the position of the pair's first character.
                throw new IllegalArgumentException("not a hex digit at " + 2 * i);
            }
            // "7f" gives 7 << 4 | 15 = 127, and "ff" gives 255, which the cast turns into byte -1.
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
