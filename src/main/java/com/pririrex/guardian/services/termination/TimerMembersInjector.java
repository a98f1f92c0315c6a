/*
 * Dagger members injector for AppTerminationServiceTimer that copies one value from each of eight
 * providers into its package-private fields. alertBuilder and wakeLock are not touched here:
 * onCreate builds them after injection, and the wake lock needs the injected powerManager.
 * Provider names differ from field names in places, so the mapping in injectMembers is the one to
 * check.
 */
package com.pririrex.guardian.services.termination;

import android.os.PowerManager;

import app.alert.sound.AlertRepeatScheduler;
import app.data.BleStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.services.alert.reactor.AlertHistoryReactor;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TimerMembersInjector implements MembersInjector<AppTerminationServiceTimer> {

    /**
     * One provider per injected dependency; each is held for the injector's lifetime and queried
     * on every injectMembers call.
     */
    private final Provider<BleStorage> settingsProvider;
    private final Provider<AlertRepeatScheduler> recorderProvider;
    private final Provider<TerminationCanceller> cancellerProvider;
    private final Provider<PowerManager> powerManagerProvider;
    private final Provider<AlertHistoryReactor> alertNotifierProvider;
    private final Provider<SensorStore> sensorStatusProvider;
    private final Provider<AlertManager> alertFactoryProvider;
    private final Provider<TimeSource> clockProvider;

    /**
     * Arguments are stored as given; their order must match create and the call inside it.
     */
    public TimerMembersInjector(Provider<BleStorage> settingsProvider,
                                Provider<AlertRepeatScheduler> recorderProvider,
                                Provider<TerminationCanceller> cancellerProvider,
                                Provider<PowerManager> powerManagerProvider,
                                Provider<AlertHistoryReactor> alertNotifierProvider,
                                Provider<SensorStore> sensorStatusProvider,
                                Provider<AlertManager> alertFactoryProvider,
                                Provider<TimeSource> clockProvider) {
        this.settingsProvider = settingsProvider;
        this.recorderProvider = recorderProvider;
        this.cancellerProvider = cancellerProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.alertNotifierProvider = alertNotifierProvider;
        this.sensorStatusProvider = sensorStatusProvider;
        this.alertFactoryProvider = alertFactoryProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor, to which it passes every
     * argument unchanged.
     */
    public static MembersInjector<AppTerminationServiceTimer> create(Provider<BleStorage> settingsProvider,
                                                                     Provider<AlertRepeatScheduler> recorderProvider,
                                                                     Provider<TerminationCanceller> cancellerProvider,
                                                                     Provider<PowerManager> powerManagerProvider,
                                                                     Provider<AlertHistoryReactor> alertNotifierProvider,
                                                                     Provider<SensorStore> sensorStatusProvider,
                                                                     Provider<AlertManager> alertFactoryProvider,
                                                                     Provider<TimeSource> clockProvider) {

        return new TimerMembersInjector(settingsProvider, recorderProvider, cancellerProvider, powerManagerProvider,
                alertNotifierProvider, sensorStatusProvider, alertFactoryProvider, clockProvider);
    }

    @Override
    public void injectMembers(AppTerminationServiceTimer instance) {
        // A null target fails fast rather than being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.settings = settingsProvider.get();
        // recorderProvider feeds alertRecorder, whose notifyListeners runs when the alert fires.
        instance.alertRecorder = recorderProvider.get();
        // The canceller supplied here is what the timer calls after a firing whose checks pass.
        instance.terminationCanceller = cancellerProvider.get();
        // Must be set before onCreate calls newWakeLock on it.
        instance.powerManager = powerManagerProvider.get();
        // alertNotifierProvider feeds alertHistory, and sensorStatusProvider feeds sensorStatus.
        instance.alertHistory = alertNotifierProvider.get();
        instance.sensorStatus = sensorStatusProvider.get();
        // alertFactoryProvider feeds alertFactory, which looks up and configures the lost sensor
        // alert.
        instance.alertFactory = alertFactoryProvider.get();
        instance.clock = clockProvider.get();
    }
}
