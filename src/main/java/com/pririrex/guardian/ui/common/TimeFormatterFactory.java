/*
 * Dagger factory that builds a new TimeFormatter on each get, reading the Context from the
 * provider at that moment rather than at construction.
 */
package com.pririrex.guardian.ui.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeFormatterFactory implements Factory<TimeFormatter> {
    private final Provider<Context> contextProvider;

    public TimeFormatterFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Static entry point returning a new factory around the given provider.
     */
    public static Factory<TimeFormatter> create(Provider<Context> contextProvider) {
        return new TimeFormatterFactory(contextProvider);
    }

    @Override
    public TimeFormatter get() {
        return new TimeFormatter(contextProvider.get());
    }
}
