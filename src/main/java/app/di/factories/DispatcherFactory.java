/*
 * Supplies a TimeRetriever by passing an ApplicationStorage and an ElapsedClock to the sensor
 * module's provideSensorRepository. ClockSourceFactory supplies the ElapsedClock type, and both
 * inputs stay behind providers until get() runs.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.ApplicationStorage;
import app.client.core.ui.common.TimeRetriever;

import com.pririrex.guardian.common.time.ElapsedClock;

import javax.inject.Provider;

public final class DispatcherFactory implements Factory<TimeRetriever> {

    private final AppComponent.SensorModule module;
    private final Provider<ApplicationStorage> applicationStorageProvider;
    private final Provider<ElapsedClock> elapsedClockProvider;

    /**
     * Stores both providers without calling them, so building the factory touches neither storage
     * nor clock.
     */
    public DispatcherFactory(AppComponent.SensorModule sensorModule, Provider<ApplicationStorage> dataManager, Provider<ElapsedClock> clockSource) {
        this.module = sensorModule;
        this.applicationStorageProvider = dataManager;
        this.elapsedClockProvider = clockSource;
    }

    public static Factory<TimeRetriever> create(AppComponent.SensorModule sensorModule, Provider<ApplicationStorage> dataManager, Provider<ElapsedClock> clockSource) {
        return new DispatcherFactory(sensorModule, dataManager, clockSource);
    }

    @Override
    public TimeRetriever get() {
        // Storage is fetched before the clock, as Java evaluates arguments left to right; a null
        // result throws NullPointerException.
        TimeRetriever result = module.provideSensorRepository(
                applicationStorageProvider.get(), elapsedClockProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
