package com.pririrex.guardian.ui.activities.menu;

import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeTicker;

import rx.functions.Func2;

public final class SensorLifeCombiner implements Func2 {

    public static final SensorLifeCombiner INSTANCE = new SensorLifeCombiner();

    private SensorLifeCombiner() {
    }

    /**
     * Returns the first argument, the ticker, and ignores the second, so t1 must be a
     * SensorLifeTicker.
     */
    @Override
    public final Object call(Object t1, Object t2) {
        return (SensorLifeTicker) t1;
    }
}
