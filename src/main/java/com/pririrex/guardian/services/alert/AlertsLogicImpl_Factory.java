/*
 * Dagger factory that builds a new AlertManager on every get() from five injected providers: alert
 * settings, time source, alert state store, BLE storage and calibration service. The constructor
 * only stores the providers. Each get() asks every provider in turn, so whether instances are
 * shared between builds depends on how the providers are scoped. create is the static way to
 * obtain the factory.
 */
package com.pririrex.guardian.services.alert;

import app.data.AlertSettings;
import app.data.BleStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertsLogicImpl_Factory implements Factory<AlertManager>
{
    private final Provider<AlertSettings> alertDataProvider;
    private final Provider<TimeSource> clock;
    private final Provider<AlertStateStore> alertStateStore;
    private final Provider<BleStorage> dataSource;
    private final Provider<CalibrationService> userSettings;

    public AlertsLogicImpl_Factory( Provider<AlertSettings> alertDataProvider,
                                      Provider<TimeSource> clock,
                                      Provider<AlertStateStore> alertStateStore,
                                      Provider<BleStorage> dataSource,
                                      Provider<CalibrationService> userSettings) {
        this.alertDataProvider = alertDataProvider;
        this.clock = clock;
        this.alertStateStore = alertStateStore;
        this.dataSource = dataSource;
        this.userSettings = userSettings;
    }

    @Override
    public AlertManager get()
    {
        // Arguments follow AlertManager's constructor order; the provider types all differ, so a
        // wrong order does not compile.
        return new AlertManager( alertDataProvider.get(),
                                        clock.get(),
                                        alertStateStore.get(),
                                        dataSource.get(),
                                        userSettings.get());
    }

    public static  Factory<AlertManager> create(Provider<AlertSettings> alertDataProvider,
                                                    Provider<TimeSource> clock,
                                                    Provider<AlertStateStore> alertStateStore,
                                                    Provider<BleStorage> dataSource,
                                                    Provider<CalibrationService> userSettings) {
        return new AlertsLogicImpl_Factory(alertDataProvider, clock, alertStateStore, dataSource, userSettings);
    }

}
