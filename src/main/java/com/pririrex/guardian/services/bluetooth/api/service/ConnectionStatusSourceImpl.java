/*
 * Combines three live inputs into StatusSnapshot values: the battery level and the battery state,
 * both taken from the command pipeline of the device's latest connection, and the RF connection
 * status. Every snapshot goes into a BehaviorSubject, so getStatusSnapshot observers get the
 * latest one first, and nothing before subscribeStatus has produced one.
 */
package com.pririrex.guardian.services.bluetooth.api.service;

import app.util.debug.DebugLog;

import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.device.enums.TransmitterRFConnectionStatus;
import com.pririrex.guardian.services.bluetooth.status.ConnectionStatusSource;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

/**
 * Builds a StatusSnapshot from the battery level and state of the current device's command
 * pipeline and the latest RF status; the last snapshot is replayed to new observers.
 */
public class ConnectionStatusSourceImpl implements ConnectionStatusSource
{
    private final BehaviorSubject<StatusSnapshot> snapshots = BehaviorSubject.create();

    @Override
    public Subscription subscribeStatus(final Observable<GSTDevice> deviceObservable,
                                        final Observable<TransmitterRFConnectionStatus> connectionStatusSource)
    {
        // switchMap follows only the newest device and its newest connection; values from an
        // earlier one stop at the switch.
        final Observable<SensorStateProvider> pipelines = deviceObservable
                .switchMap(GSTDevice::getServiceObservable)
                .map(GstConnection::getCommandPipeline);

        // A missing level (no contact) becomes -1, which the battery view treats as out of range.
        return Observable.combineLatest(
                pipelines.switchMap(SensorStateProvider::getBatteryLevel).map(level -> level == null ? -1 : level),
                pipelines.switchMap(SensorStateProvider::getBatteryState),
                connectionStatusSource,
                StatusSnapshot::new)
                .subscribe(snapshots::onNext, DebugLog::logIgnoredError);
    }

    @Override
    public Observable<StatusSnapshot> getStatusSnapshot()
    {
        return snapshots.asObservable();
    }
}
