/*
 * Supplies sensor time and measurements as streams that begin with the last stored value and go on
 * with live GATT values, nulls removed.
 */
package com.pririrex.guardian.services.bluetooth.api;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;

import rx.Observable;

public class SensorStateRepository implements GluCosDataSource
{

    private final SensorStore sensorStore;
    private final GuardianGattService sensorSource;

    public SensorStateRepository(final SensorStore sensorStore, final GuardianGattService sensorSource)
    {
        this.sensorStore = sensorStore;
        this.sensorSource = sensorSource;
    }

    /**
     * value is read when the calling method runs, not per subscription, so a stream built earlier
     * keeps its first stored value; a null stored value is dropped by the filter.
     */
    private <R> Observable<R> filterNonNull(final Observable<R> observable, final R value)
    {
        return observable.startWith(value).filter(item -> item != null);
    }

    @Override
    public Observable<TimeStamp> observeTime()
    {
        return filterNonNull(sensorSource.observeClock(), sensorStore.getSensorTime());
    }

    @Override
    public Observable<Measurement> observeDto()
    {
        return filterNonNull(sensorSource.observeSensorData(), sensorStore.getSensorState());
    }
}
