package com.pririrex.guardian.common.time;

import rx.c_2;

public interface VirtualTimeSyncSource {

    void setSync(VirtualTimeSync sync);

    c_2<VirtualTimeSync> observeSync();

    /**
     * DefaultTimeSource reads this when it has no cached sync, and DefaultTimeStampFactory reads
     * it on every call.
     */
    VirtualTimeSync getLatestSync();
}
