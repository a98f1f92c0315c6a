package com.pririrex.guardian.common.time;

import app.util.debug.DebugLog;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.c_2;
import rx.l.b_2;

/**
 * Get the timestamps of now with the correct timestamp.
 */
public interface TimeSource {

    /**
     * Emits the current time stamp whenever the virtual time sync changes.
     */
    c_2<TimeStamp> observeTimeStamps();

    /**
     * Get one-shot time stamp for the current instant in time.
     */
    TimeStamp currentTimeStamp();


    /**
     * Creates time stamps of now in the device time zone, based on the latest virtual time sync.
     */
    class DefaultTimeSource implements TimeSource {

        private final VirtualTimeSyncSource syncSource;
        private VirtualTimeSync virtualSync;

        public DefaultTimeSource(VirtualTimeSyncSource syncSource) {
            this.syncSource = syncSource;
            // The first lambda replaces the cached sync with each value it receives; errors are
            // only logged through DebugLog.
            syncSource.observeSync().a(sync -> virtualSync = sync, (b_2<Throwable>) DebugLog::logIgnoredError);
        }

        private static DateTimeZone deviceTimeZone() {
            return DeviceTimeZone.defaultTimeZone();
        }

        @Override
        public c_2<TimeStamp> observeTimeStamps() {
            // The lambda ignores the emitted sync and builds the stamp through currentTimeStamp
            // from the cached field.
            return syncSource.observeSync().g(s -> currentTimeStamp());
        }

        @Override
        public TimeStamp currentTimeStamp() {

            // Use member instance variable first, but if this is not yet initialized, request it
            // from VirtualTimeSyncSource.
            if (virtualSync == null) {
                virtualSync = syncSource.getLatestSync();
            }

            // The zone is read on every call, so a device zone change applies to the next stamp
            // without a new sync.
            return new TimeStamp(virtualSync, DateTime.now().withZone(deviceTimeZone()));
        }
    }
}
