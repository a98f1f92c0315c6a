/*
 * Contract for a battery level stream and an on-demand refresh over one BLE connection.
 */
package com.pririrex.guardian.services.bluetooth.status;

import com.polidea.rxandroidble.RxBleConnection;

import rx.Observable;

public interface BatteryService
{
    Observable<Void> refreshBatteryLevel();
    Observable<Integer> getBatteryLevel();

    interface BatteryServiceFactory
    {
        BatteryService createBatteryService(final RxBleConnection connection);
    }
}
