/*
 * Alert for measurements whose statuses include CHANGE_SENSOR_ERROR. It reuses the base trigger
 * and auto-clear rules and lets clear signals through only while the alert is enabled.
 */
package com.pririrex.guardian.services.alert.type.sensor.status;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import rx.Observable;

public class ChangeSensorErrorAlert extends BaseSensorAlert implements AlertStreamSource {
    public ChangeSensorErrorAlert() {
        createObservables();
    }

    @Override
    protected SensorStatus getSensorStatus() {
        return SensorStatus.CHANGE_SENSOR_ERROR;
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        // This chain is not shared, so each subscriber builds its own upstream subscription, while
        // the trigger below is shared.
        return super.createAutoClearObservable().filter(v -> isEnabled());
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        return super.createTriggerObservable().share();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.CHANGE_SENSOR_SENSOR_ERROR;
    }
}
