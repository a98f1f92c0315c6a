/*
 * Blocking FIFO queue of calibration requests; with the default constructor a LinkedBlockingQueue
 * has a capacity of Integer.MAX_VALUE. Each request is an immutable bundle of the Bluetooth
 * service, a retry count, a time in milliseconds, a record repository and a clock.
 */
package com.pririrex.guardian.ui.activities.settings;

import app.cache.store.RecordRepository;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.BleService;

import java.util.concurrent.LinkedBlockingQueue;

public class CalibrationQueue extends LinkedBlockingQueue<CalibrationQueue.CalibrationRequest> {
    /**
     * Needed because LinkedBlockingQueue is Serializable; the fields of its elements are all final
     * and set only in the constructor.
     */
    private static final long serialVersionUID = -4481536121968609536L;

    public static class CalibrationRequest {

        public final BleService bleService;

        public final int retryCount;

        public final long timeMillis;

        public final RecordRepository source;

        public final TimeStamp clock;

        public CalibrationRequest(BleService bleService,
                           int retryCount,
                           long timeMillis,
                           RecordRepository source,
                           TimeStamp clock) {
            this.bleService = bleService;
            this.retryCount = retryCount;
            this.timeMillis = timeMillis;
            this.source = source;
            this.clock = clock;
        }

    }

}
