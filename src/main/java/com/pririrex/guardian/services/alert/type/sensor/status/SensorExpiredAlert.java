/*
 * Alert for measurements whose statuses include SENSOR_END_OF_LIFE. It is built from the base
 * rules, with clear signals gated on isEnabled(), and both streams are shared.
 */
package com.pririrex.guardian.services.alert.type.sensor.status;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import rx.Observable;

public class SensorExpiredAlert extends BaseSensorAlert implements AlertStreamSource {
    public SensorExpiredAlert() {
        createObservables();
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        // SensorExpiredStatusMessage hands out these same observables, so when both are subscribed
        // at once they use one upstream subscription.
        return super.createAutoClearObservable().filter(v -> isEnabled()).share();
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        return super.createTriggerObservable().share();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.SENSOR_EXPIRED;
    }

    @Override
    protected SensorStatus getSensorStatus() {
        return SensorStatus.SENSOR_END_OF_LIFE;
    }
}
