package com.pririrex.guardian.common.time;

import android.os.SystemClock;

/**
 * Source of the elapsed real time since boot.
 */
public interface ElapsedClock {

    /**
     * Milliseconds since boot, counting time spent in deep sleep.
     */
    long elapsedRealtime();

    class SystemElapsedClock implements ElapsedClock {
        @Override
        public long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
        }
    }
}
