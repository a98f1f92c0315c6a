/*
 * Carries a reply type and command code as its message; the 0xFFFF mask keeps a negative short
 * unsigned, so (short) -1 prints as "ffff", not "ffffffff", and 0x0012 prints as "12".
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.error;

import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.AckNack;

public class AckNakException extends RuntimeException {

    public AckNakException(AckNack response) {
        super(
                response.getReplyType().name()
                + " "
                + toUnsignedHex(response.getCommandCode()));
    }

    private static String toUnsignedHex(short value) {
        return Integer.toHexString(value & 0xFFFF);
    }
}
