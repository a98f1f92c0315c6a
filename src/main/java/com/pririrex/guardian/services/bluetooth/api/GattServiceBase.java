/*
 * Base for GATT services built on RxAndroidBle that wraps single reads, single writes, indication
 * setup and notification subscriptions with debug logging, error recovery and a scheduler. Reads
 * and writes put a random operation id into pendingUuids on subscribe and remove it on terminate,
 * so the list holds the ids of operations in flight. Reads and writes are shared, so subscribers
 * arriving while one runs join that BLE operation instead of starting another.
 */
package com.pririrex.guardian.services.bluetooth.api;

import app.util.codec.HexCodec;
import app.rx.ClassErrorConsumer;
import app.rx.ConsumeErrors;
import app.rx.ErrorStrategyHandler;
import app.rx.ObservableList;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.bluetooth.gst.guardian.ErrorStrategy;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble.exceptions.BleGattCannotStartException;

import java.util.UUID;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;

public class GattServiceBase
{
    /**
     * Ids of read and write operations that have been subscribed and have not yet completed or
     * failed; shared with subclasses.
     */
    protected ObservableList<UUID> pendingUuids;

    /**
     * The field has no initializer, so the list is created here before any read or write can
     * register an id.
     */
    public GattServiceBase() {
        if(pendingUuids == null) {
            pendingUuids = new ObservableList<>();
        }
    }

    /**
     * Returns its argument unchanged; PassThroughFunction calls it to act as the switchMap
     * selector in subscribeNotification.
     */
    static Observable passThrough(final Observable args) {
        return args;
    }

    @SuppressWarnings("WeakerAccess")
    protected Observable<byte[]> readCharacteristic(final RxBleConnection connection,
                                                        final Scheduler scheduler,
                                                        final UUID characteristicUuid,
                                                        final String key)
    {
        // One id per built stream; it tags every log line of this read and is the entry added to
        // and removed from pendingUuids.
        final UUID id = UUID.randomUUID();
        // take(1) ends the stream after the first value, so doOnTerminate runs and the id leaves
        // pendingUuids.
        Observable<byte[]> stream = connection.readCharacteristic(characteristicUuid)
                                       .take(1)
                                       .doOnNext(value -> AppLog.logDebug("GATTService", String.format("readCharacteristic (connection: %4$s)\n(id: %3$s):\nREAD: %1$s -> \n%2$s", key, HexCodec.toHex(value), id.toString(), System.identityHashCode(connection))))
                                       .doOnError((Action1<Throwable>) e -> AppLog.logDebug("GATTService", String.format("readCharacteristic (connection: %4$s)\n(id: %3$s):\nERROR: %1$s -> \n%2$s", key, e.toString(), id.toString(), System.identityHashCode(connection))))
                                       .doOnCompleted(() -> AppLog.logDebug("GATTService", String.format("readCharacteristic (connection: %3$s)\n(id: %2$s):\nCOMPLETED: %1$s", key, id.toString(), System.identityHashCode(connection))))
                                       .doOnSubscribe(() -> pendingUuids.add(id))
                                       .doOnTerminate(() -> pendingUuids.remove(id))
                ;
        // Logging sits before the error handlers, so a failure is logged and then passed on: the
        // two BLE exception classes go first and any other error last. share() gives subscribers
        // arriving during the read the same value, and after completion a new subscriber starts a
        // new read.
        return
               stream
                               .onErrorResumeNext(new ClassErrorConsumer(BleGattCannotStartException.class)::handle)
                               .onErrorResumeNext(new ClassErrorConsumer(BleDisconnectedException.class)::handle)
                               .onErrorResumeNext(ConsumeErrors::consumeError)
                               .subscribeOn(scheduler)
                               .share()
                ;
    }

    protected Observable<byte[]> writeCharacteristic(final RxBleConnection connection,
                                                         final Scheduler scheduler,
                                                         final UUID characteristicUuid,
                                                         final byte[] commandValue,
                                                         final String key,
                                                         final ErrorStrategy errorStrategy)
    {
        // Follows the readCharacteristic pattern, but all three error stages go through
        // ErrorStrategyHandler with the caller's errorStrategy, so the caller decides how a failed
        // write is recovered.
        final UUID id = UUID.randomUUID();
        return connection.writeCharacteristic(characteristicUuid, commandValue)
                         .take(1)
                         .doOnNext(value -> AppLog.logDebug("GATTService",  String.format("writeCharacteristic (connection: %4$s)\n(id: %3$s):\nWROTE: %1$s -> \n%2$s", key, HexCodec.toHex(value), id.toString(), System.identityHashCode(connection))))
                         .doOnError((Action1<Throwable>) e -> AppLog.logDebug("GATTService", String.format("writeCharacteristic (connection: %4$s)\n(id: %3$s):\nERROR: %1$s -> \n%2$s", key, e.toString(), id.toString(), System.identityHashCode(connection))))
                         .doOnCompleted(() -> AppLog.logDebug("GATTService", String.format("writeCharacteristic (connection: %3$s)\n(id: %2$s):\nCOMPLETED: %1$s", key, id.toString(), System.identityHashCode(connection))))
                         .doOnSubscribe(() -> pendingUuids.add(id))
                         .doOnTerminate(() -> pendingUuids.remove(id))
                         .onErrorResumeNext(value -> new ErrorStrategyHandler(BleGattCannotStartException.class, errorStrategy).handle(value))
                         .onErrorResumeNext(value -> new ErrorStrategyHandler(BleDisconnectedException.class, errorStrategy).handle(value))
                         .onErrorResumeNext(value -> new ErrorStrategyHandler(Throwable.class, errorStrategy).handle(value))
                         .subscribeOn(scheduler)
                         .share();
    }

    @SuppressWarnings("SameParameterValue")
    protected final Observable<Observable<byte[]>> setupIndication(final RxBleConnection connection,
                                                                    final Scheduler scheduler,
                                                                    final UUID characteristicUuid,
                                                                    final String key)
    {
        // The outer stream emits once per indication setup, and each inner value stream gets its
        // own logging, error recovery and scheduler but must be subscribed by the caller. Errors
        // on the outer setup stream are not handled here and reach the caller.
        return connection
                .setupIndication(characteristicUuid)
                .doOnNext(value -> AppLog.logVerbose("GATTService", String.format("Indication successfully setup: %s, %s, %s", key, characteristicUuid.toString(), value.toString())))
                .map(stream -> stream.doOnNext(value -> AppLog.logDebug("GATTService", String.format("indication:\n:NEXT: %1$s, %2$s:\n%3$s", key, characteristicUuid.toString(), HexCodec.toHex(value))))
                                   .doOnError((Action1<Throwable>) e -> AppLog.logVerbose("GATTService", String.format("indication:\n:ERROR: %1$s, %2$s:\n%3$s", key, characteristicUuid.toString(), e.toString())))
                                   .doOnCompleted(() -> AppLog.logDebug("GATTService", String.format("indication:\nCOMPLETED: %1$s, %2$s", key, characteristicUuid.toString())))
                                   .onErrorResumeNext(ConsumeErrors::consumeError)
                                   .subscribeOn(scheduler));
    }

    /**
     * Unlike setupIndication, the inner value stream goes through PassThroughFunction
     * unchanged, so callers handle plain byte arrays. Errors end in ConsumeErrors.
     */
    protected Observable<byte[]> subscribeNotification(final RxBleConnection connection,
                                                final Scheduler scheduler,
                                                final UUID characteristicUuid,
                                                final String key)
    {
        // switchMap keeps only the newest inner stream from setupNotification, so a repeated setup
        // drops the previous value stream. Logging after the flatten sees every notified value,
        // and subscribeOn moves the setup onto the given scheduler.
        return connection
                .setupNotification(characteristicUuid)
                .doOnNext(value -> AppLog.logDebug("GATTService", String.format("notification successfully setup: %1$s, %2$s", key, characteristicUuid.toString())))
                .switchMap(PassThroughFunction.INSTANCE)
                .doOnNext(value -> AppLog.logDebug("GATTService", String.format("notification (connection: %3$s)\n:NEXT: %1$s:\n%2$s", key, HexCodec.toHex(value), System.identityHashCode(connection))))
                .doOnError((Action1<Throwable>) e -> AppLog.logVerbose("GATTService", String.format("notification (connection: %3$s)\n:ERROR: %1$s:\n%2$s", key, e.toString(), System.identityHashCode(connection))))
                .doOnCompleted(() -> AppLog.logDebug("GATTService", String.format("notification (connection: %2$s)\n:COMPLETED: %1$s", key, System.identityHashCode(connection))))
                .onErrorResumeNext(ConsumeErrors::consumeError)
                .subscribeOn(scheduler);
    }
}
