/*
 * Battery service over one BLE connection. The level stream starts with null, then one read of the
 * battery level characteristic, then its notifications, plus any values that refreshBatteryLevel
 * pushes through valueSubject.
 */
package com.pririrex.guardian.services.bluetooth.status;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.bluetooth.api.GattServiceBase;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.UUID;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class BatteryGattService extends GattServiceBase implements BatteryService
{
    @SuppressWarnings({ "FieldCanBeLocal", "unused" })
    private final RxBleConnection connection;
    private final Scheduler scheduler;

    private final Observable<Integer> batteryLevel;

    private static final UUID batteryLevelUuid = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    @SuppressWarnings("SpellCheckingInspection")
    private final PublishSubject<byte[]> valueSubject = PublishSubject.create();

    public BatteryGattService(final RxBleConnection connection,
                              final Scheduler scheduler)
    {
        this.connection = connection;
        this.scheduler = scheduler;

        this.batteryLevel = createBatteryLevelStream(connection, valueSubject, scheduler, batteryLevelUuid);
    }

    private Observable<Integer> createBatteryLevelStream(final RxBleConnection connection,
                                                             final Observable<byte[]> valueSource,
                                                             final Scheduler scheduler,
                                                             final UUID uuid)
    {
        // startWith with an Observable concatenates, so notifications are set up only after the
        // initial read completes. The first byte goes through a sign-extending cast: byte 0x64
        // gives 100.
        return subscribeNotification(connection, scheduler, uuid, "BATTERY_LEVEL")
                .startWith(readBatteryLevel(connection, scheduler))
                .mergeWith(valueSource)
                .map(value -> (int) value[0])
                .map(Integer::new)
                .startWith(Observable.just(null));
    }

    @SuppressWarnings("SameParameterValue")
    private Observable<byte[]> readBatteryLevel(final RxBleConnection connection,
                                                    final Scheduler scheduler)
    {
        return readCharacteristic(connection, scheduler, batteryLevelUuid, "BATTERY_LEVEL")
                .doOnNext(value -> AppLog.logDebug("BatteryGATTServiceImpl", "READ battery: " + Integer.toString(value[0])));
    }

    @Override
    public Observable<Integer> getBatteryLevel()
    {
        return batteryLevel;
    }

    @Override
    public Observable<Void> refreshBatteryLevel()
    {
        // Does nothing until subscribed; then it reads the level anew, pushes the bytes into
        // valueSubject so getBatteryLevel subscribers see them, and emits null.
        return readBatteryLevel(connection, scheduler).doOnNext((Action1<byte[]>) valueSubject::onNext).map(b -> null);
    }
}
