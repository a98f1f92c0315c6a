/*
 * Rx function that ignores whatever value it receives and returns the snapshot captured at
 * construction, so a stream's final item can be swapped for that snapshot.
 */
package com.pririrex.guardian.services.syvador.integrator;

import com.pririrex.guardian.services.syvador.model.GM3Snapshot;

import lombok.RequiredArgsConstructor;

import rx.functions.Func1;

@RequiredArgsConstructor
public final class SnapshotPassThroughFunc implements Func1 {

    private final GM3Snapshot snapshot;

    @Override
    public final Object call(final Object dummySnapshot) {
        return snapshot;
    }

}
