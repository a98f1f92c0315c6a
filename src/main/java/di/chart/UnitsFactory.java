/*
 * Dagger Factory for GlucoseUnitConverter: each get() fetches AlertSettings and asks
 * ChartUnitsProvider for the converter those settings hold.
 */
package di.chart;

import app.data.AlertSettings;

import com.pririrex.guardian.common.units.GlucoseUnitConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnitsFactory implements Factory<GlucoseUnitConverter> {
    private final ChartModule.ChartUnitsProvider module;
    private final Provider<AlertSettings> alertSettingsProvider;

    public UnitsFactory(ChartModule.ChartUnitsProvider module,
                        Provider<AlertSettings> alertSettingsProvider) {
        this.module = module;
        this.alertSettingsProvider = alertSettingsProvider;
    }

    @Override
    public GlucoseUnitConverter get() {
        // The converter is read from the settings on every call, not stored, so a later get()
        // returns whatever the settings then hold. A null from getGlucoseConversion throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideGlucoseUnitConverter(alertSettingsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GlucoseUnitConverter> create(ChartModule.ChartUnitsProvider module,
                                                   Provider<AlertSettings> alertSettingsProvider) {
        return new UnitsFactory(module, alertSettingsProvider);
    }
}
