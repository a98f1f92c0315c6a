/*
 * Combiner for combineLatest that keeps the sensor life ticker and drops the Void trigger, so each
 * trigger re-emits the latest ticker unchanged.
 */
package com.pririrex.guardian.ui.activities.menu;

import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeTicker;

import rx.functions.Func2;

public final class SensorLifeCombiner implements Func2<SensorLifeTicker, Void, SensorLifeTicker> {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final SensorLifeCombiner INSTANCE = new SensorLifeCombiner();

    private SensorLifeCombiner() {
    }

    /**
     * Returns the first argument, the ticker, and ignores the second.
     */
    @Override
    public final SensorLifeTicker call(SensorLifeTicker t1, Void t2) {
        return t1;
    }
}
