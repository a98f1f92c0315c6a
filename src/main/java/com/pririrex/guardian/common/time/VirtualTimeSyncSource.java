/*
 * Holds the current virtual time sync, with a setter, a stream of syncs and a one-shot read of the
 * latest.
 */
package com.pririrex.guardian.common.time;

import rx.Observable;

public interface VirtualTimeSyncSource {

    void setSync(VirtualTimeSync sync);

    Observable<VirtualTimeSync> observeSync();

    VirtualTimeSync getLatestSync();
}
