package com.pririrex.guardian.ui.activities.settings;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless singleton for SettingsEventBloodGlucoseActivity's stream flattening: it returns each
 * stream unchanged.
 */
public final class CalibratableStateMapper implements Func1<Observable, Observable> {
    public static final CalibratableStateMapper instance = new CalibratableStateMapper();

    /**
     * Private constructor, so use the shared instance.
     */
    private CalibratableStateMapper() {}

    @Override
    public final Observable call(final Observable stream)
    {
        return stream;
    }

}
