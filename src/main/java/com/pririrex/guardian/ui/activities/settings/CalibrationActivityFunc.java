package com.pririrex.guardian.ui.activities.settings;

import rx.Observable;
import rx.functions.Func1;

/**
 * Returns each stream of {@link SettingsCalibrationActivity} unchanged.
 */
public final class CalibrationActivityFunc implements Func1 {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final CalibrationActivityFunc INSTANCE = new CalibrationActivityFunc();

    private CalibrationActivityFunc() {}

    @Override
    public final Object call(Object value) {
        // Throws ClassCastException for any other type. The same reference is returned.
        Observable stream = (Observable) value;
        return stream;
    }
}
