package com.pririrex.guardian.common.time;

import java.util.TimeZone;

import org.joda.time.DateTimeZone;

/**
 * Resolves the device's default time zone as a Joda time zone.
 */
public final class DeviceTimeZone {

    /**
     * Nothing is cached, so a change of the device zone shows on the next call.
     */
    public static DateTimeZone defaultTimeZone() {
        return DateTimeZone.forID(TimeZone.getDefault().getID());
    }
}
