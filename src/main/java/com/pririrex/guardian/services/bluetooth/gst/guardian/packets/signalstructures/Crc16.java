/*
 * Computes a 16-bit CRC over a byte array, starting from 0xFFFF, so decoders can reject data whose
 * CRC does not match.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures;

public final class Crc16 {
    private static int crcSeed = 0xFFFF;
    /**
     * Used as an 8-bit mask, not as a shift count.
     */
    private static int rightShift = 0xFF;


    private static int computeCrc(byte[] data) {

        int currentCrc = crcSeed;
        int currentDataByte, temp;

        // Each step swaps the CRC's two bytes and XORs in the data byte. It then folds the low
        // byte back in with shifts of 4, 12 and 5, the byte-wise form of the 0x1021 CCITT
        // polynomial. Empty input returns the seed 0xFFFF.
        for (byte aData : data) {
            currentDataByte = aData & rightShift;
            temp = ((currentCrc) << 8 & 0xFFFF) |
                   ((currentCrc) >>> 8 & 0xFFFF);
            currentCrc =  ((temp) ^ (currentDataByte));
            temp = (currentCrc) & rightShift;
            currentCrc = (currentCrc) ^ (((temp) & rightShift) >> 4);
            currentCrc = ((currentCrc) ^ ((((currentCrc) << 12) & 0xFFFF) & 0xFFFF));
            temp = (currentCrc) & rightShift;
            currentCrc = ((currentCrc) ^ (((temp << 5) & 0xFFFF) & 0xFFFF));
        }

        return (currentCrc & 0xFFFF);
    }

    public static void verify(byte[] string, int check) {
        if (check != computeCrc(string)) throw new CyclicRedundancyException("Invalid calculated CRC");
    }

}
