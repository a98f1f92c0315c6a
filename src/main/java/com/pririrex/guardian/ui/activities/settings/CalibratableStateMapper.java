package com.pririrex.guardian.ui.activities.settings;

import rx.c_2;
import rx.functions.Func1;

/**
 * Stateless singleton that passes each item to handleStream for its side effect and returns that
 * same item.
 */
public final class CalibratableStateMapper implements Func1<c_2, c_2> {
    public static final CalibratableStateMapper instance = new CalibratableStateMapper();

    /**
     * Private constructor, so use the shared instance.
     */
    private CalibratableStateMapper() {}

    @Override
    public final c_2 call(final c_2 stream)
    {
        SettingsEventBloodGlucoseActivity.handleStream(stream);
        return stream;
    }

}
