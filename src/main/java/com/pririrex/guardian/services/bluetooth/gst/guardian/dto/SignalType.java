/*
 * Classifies a raw signal-type number by inclusive ranges; constants built from one value have the
 * same start and end.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.dto;

public enum SignalType {
    NO_SIGNAL(0x00),
    GENERIC_GLUCOSE(0x01),
    RESERVED_1(0x02, 0x40),
    ELECTROCHEMICAL_WORK_1(0x41),
    ELECTROCHEMICAL_WORK_2(0x42),
    ELECTROCHEMICAL_WORK_3(0x43),
    ELECTROCHEMICAL_WORK_4(0x44),
    ELECTROCHEMICAL_WORK_5(0x45),
    RESERVED_2(0x46, 0x60),
    OPTICAL_SENSOR_1(0x61),
    RESERVED_3(0x62, 0x7F);

    private final int start;
    private final int end;

    SignalType(int start, int end) {
        this.start = start;
        this.end = end;
    }

    SignalType(int number) {
        this.start = number;
        this.end = number;
    }

    private boolean isInRange(long value) {
        return value >= start && value <= end;
    }

    /**
     * Returns the first constant, in declaration order, whose range holds the value. For example,
     * 0x50 gives RESERVED_2, while anything outside 0x00 to 0x7F, such as 0x80 or -1, falls back
     * to RESERVED_3.
     */
    public static SignalType signalTypeForValue(long value) {
        for(SignalType type : values()) {
            if (type.isInRange(value)) {
                return type;
            }
        }
        return RESERVED_3;
    }
}
