/*
 * Dagger factory that builds a new AlertHistoryReactor on every get(). Each of the four
 * dependencies is pulled from its provider at that moment, so every call yields a separate reactor
 * built from whatever instances the providers then return.
 */
package com.pririrex.guardian.services.alert.reactor;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.AlertHistoryRepository;

import app.data.AlertSettings;
import app.data.GstStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertHistoryReactorFactory implements Factory<AlertHistoryReactor> {
    private final Provider<AlertHistoryRepository> repositoryProvider;
    private final Provider<AlertSettings> glucoseSourceProvider;
    private final Provider<GstStorage> sensorTrackerProvider;
    private final Provider<TimeSource> clockProvider;

    public AlertHistoryReactorFactory(Provider<AlertHistoryRepository> repositoryProvider, Provider<AlertSettings> glucoseSourceProvider, Provider<GstStorage> sensorTrackerProvider, Provider<TimeSource> clockProvider) {
        this.repositoryProvider = repositoryProvider;
        this.glucoseSourceProvider = glucoseSourceProvider;
        this.sensorTrackerProvider = sensorTrackerProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Static entry point that only wraps the providers; nothing is resolved until get() is called.
     */
    public static Factory<AlertHistoryReactor> create(Provider<AlertHistoryRepository> repositoryProvider, Provider<AlertSettings> glucoseSourceProvider, Provider<GstStorage> sensorTrackerProvider, Provider<TimeSource> clockProvider) {
        return new AlertHistoryReactorFactory(repositoryProvider, glucoseSourceProvider, sensorTrackerProvider, clockProvider);
    }

    @Override
    public AlertHistoryReactor get() {
        // The argument order matches the reactor constructor: repository, settings, sensor
        // storage, then clock.
        return new AlertHistoryReactor(repositoryProvider.get(), glucoseSourceProvider.get(), sensorTrackerProvider.get(), clockProvider.get());
    }
}
