/*
 * Injects a SensorSetupUnitsFragment: the SyvaDorStorage provider goes to the parent
 * MeasurementUnitsFragment through its injector helper, and unitsSettings is then filled from the
 * AlertSettings provider.
 */
package com.pririrex.guardian.ui.activities.sensorsetup;

import app.data.AlertSettings;
import app.data.SyvaDorStorage;

import com.pririrex.guardian.ui.activities.startup.sensorsetup.MeasurementUnitsFragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SensorSetupUnitsFragmentMembersInjector implements MembersInjector<SensorSetupUnitsFragment> {
    private final Provider<SyvaDorStorage> settingsProvider;

    private final Provider<AlertSettings> unitsProvider;

    public SensorSetupUnitsFragmentMembersInjector(
        Provider<SyvaDorStorage> settingsProvider,
        Provider<AlertSettings> unitsProvider) {
        this.settingsProvider = settingsProvider;
        this.unitsProvider = unitsProvider;
    }

    public static MembersInjector<SensorSetupUnitsFragment> create(
            Provider<SyvaDorStorage> settingsProvider,
            Provider<AlertSettings> unitsProvider) {
        return new SensorSetupUnitsFragmentMembersInjector(settingsProvider, unitsProvider);
    }

    @Override
    public void injectMembers(SensorSetupUnitsFragment instance) {
        // Fails before any field is set when the instance is null.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent helper receives the provider object, while unitsSettings gets a single value
        // from one get call.
        MeasurementUnitsFragmentInjector.injectFragment(instance, settingsProvider);
        instance.unitsSettings = unitsProvider.get();
    }
}
