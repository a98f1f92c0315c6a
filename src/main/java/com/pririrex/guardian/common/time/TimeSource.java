package com.pririrex.guardian.common.time;

import app.util.debug.DebugLog;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.functions.Action1;

/**
 * Get the timestamps of now with the correct timestamp.
 */
public interface TimeSource {

    /**
     * Emits the current time stamp whenever the virtual time sync changes.
     */
    Observable<TimeStamp> observeTimeStamps();

    /**
     * Get one-shot time stamp for the current instant in time.
     */
    TimeStamp currentTimeStamp();

    /**
     * The time stamp of now, as {@link #currentTimeStamp()} gives it.
     */
    default TimeStamp now() {
        return currentTimeStamp();
    }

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
            syncSource.observeSync().subscribe(sync -> virtualSync = sync, (Action1<Throwable>) DebugLog::logIgnoredError);
        }

        private static DateTimeZone deviceTimeZone() {
            return DeviceTimeZone.defaultTimeZone();
        }

        @Override
        public Observable<TimeStamp> observeTimeStamps() {
            // The lambda ignores the emitted sync and builds the stamp through currentTimeStamp
            // from the cached field.
            return syncSource.observeSync().map(s -> currentTimeStamp());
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
