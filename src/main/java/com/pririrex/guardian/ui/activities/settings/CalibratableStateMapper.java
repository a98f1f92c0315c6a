package com.pririrex.guardian.ui.activities.settings;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless singleton that passes each item to handleStream for its side effect and returns that
 * same item.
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
        SettingsEventBloodGlucoseActivity.handleStream(stream);
        return stream;
    }

}
