/*
 * Builds a time stamp from a given date-time by moving it into the device's default zone and
 * pairing it with the sync that the source reports as latest at call time; each call reads the
 * latest sync again.
 */
package com.pririrex.guardian.common.time;

import org.joda.time.DateTime;

public interface TimeStampFactory {

    TimeStamp create(DateTime androidDateTime);


    class DefaultTimeStampFactory implements TimeStampFactory {

        private final VirtualTimeSyncSource syncSource;

        public DefaultTimeStampFactory(VirtualTimeSyncSource syncSource) {
            this.syncSource = syncSource;
        }

        /**
         * withZone keeps the instant and changes only the zone used for local fields.
         */
        private DateTime toLocal(DateTime androidDateTime) {
            return androidDateTime.withZone(DeviceTimeZone.defaultTimeZone());
        }

        @Override
        public TimeStamp create(DateTime androidDateTime) {
            return new TimeStamp(syncSource.getLatestSync(), toLocal(androidDateTime));
        }
    }
}
