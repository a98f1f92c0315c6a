/*
 * Alert for measurements whose statuses include SERVER_BATTERY_DEAD, triggered through the base
 * class. Its auto-clear replaces the base rule and ignores connected-state changes. Instead it
 * clears on a measurement without that status, or on a positive battery level read from the
 * connection's command pipeline. Clear signals pass only while the alert is enabled, and both
 * streams are shared.
 */
package com.pririrex.guardian.services.alert.type.sensor.status;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider;

import rx.Observable;

public class TransmitterBatteryDepletedAlert extends BaseSensorAlert implements AlertStreamSource {

    public TransmitterBatteryDepletedAlert() {
        createObservables();
    }

    /**
     * Null levels and levels of zero or below are dropped, so the levels 0, null, 35 give one
     * signal, for 35.
     */
    private Observable<Void> hasStatus(Observable<Integer> stateSource) {
        return stateSource
                .filter(v -> null != v && v > 0)
                .map(v -> (Void) null);
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        // Both branches switch to the newest connection, so a new event drops the old session and
        // the old command pipeline together.
        return Observable.merge(
                getEvents()
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeSensorData)
                        .filter(v -> !v.getStatuses().contains(getSensorStatus()))
                        .map(v -> (Void) null),
                hasStatus(getEvents()
                        .map(GstConnection::getCommandPipeline)
                        .switchMap(SensorStateProvider::getBatteryLevel))
        )
                .filter(v -> isEnabled())
                .share();
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        return super.createTriggerObservable().share();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.TRANSMITTER_BATTERY_DEPLETED;
    }

    @Override
    protected SensorStatus getSensorStatus() {
        return SensorStatus.SERVER_BATTERY_DEAD;
    }
}
