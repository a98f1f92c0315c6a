/*
 * Casts its argument to Observable before returning it, so a non-null value of another type throws
 * ClassCastException. Null passes through.
 */
package com.pririrex.guardian.ui.activities.settings;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless singleton. It returns the same observable unchanged.
 */
public final class SettingsEventMapper implements Func1 {
    public static final SettingsEventMapper INSTANCE = new SettingsEventMapper();

    private SettingsEventMapper() {
    }

    @Override
    public final Object call(Object value) {
        Observable observable = (Observable) value;
        return observable;
    }
}
