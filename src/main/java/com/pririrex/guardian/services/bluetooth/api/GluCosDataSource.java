/*
 * Declares a source that streams Measurement values and TimeStamp values as RxJava Observables,
 * plus a factory that builds one from a GuardianGattService.
 */
package com.pririrex.guardian.services.bluetooth.api;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;

import rx.Observable;

public interface GluCosDataSource
{
    Observable<Measurement> observeDto();

    Observable<TimeStamp> observeTime();

    interface GluCosDataSourceFactory
    {
        GluCosDataSource create(GuardianGattService gatt);
    }
}
