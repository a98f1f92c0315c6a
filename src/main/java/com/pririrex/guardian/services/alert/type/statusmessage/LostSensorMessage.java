/*
 * Shows a lost-sensor message whenever the lost-sensor-signal alert fires while that alert is
 * neither dismissed nor enabled. It clears on the alert's auto-clear or when a connection
 * delivered through onEvent reports a CONNECTED sensor state. The clear path completes after its
 * first event, while the trigger has no first() and passes each qualifying alert emission.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.device.core.LostSensorSignalAlert;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.polidea.rxandroidble.RxBleConnection;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * LOST_SENSOR_MESSAGE: presented when connected to transmitter but has failed to establish/re-establish sensor comms.
 */
public class LostSensorMessage extends StatusMessageBase implements AlertStreamSource {
    private final PublishSubject<GstConnection> events = PublishSubject.create();

    private final LostSensorSignalAlert sensorMonitor;

    public LostSensorMessage(LostSensorSignalAlert sensorMonitor) {
        this.sensorMonitor = sensorMonitor;
        createObservables();
    }

    @Override
    protected Observable<Void> createAutoClear() {
        // Whichever clear source emits first wins; the sensor-state branch sees only connections
        // pushed after subscription.
        return Observable.merge(
            sensorMonitor.getAutoClearObservable(),
            events
                .map(GstConnection::getPacketHandler)
                .flatMap(SensorConnectionStateSource::getSensorState)
                .filter(s -> s == RxBleConnection.RxBleConnectionState.CONNECTED)
                .map(s -> (Void) null)
        ).first();
    }

    @Override
    protected Observable<Void> createTrigger() {
        // isDismissed and isEnabled are read at each emission, not at subscription, so later
        // changes to the alert affect later triggers.
        return sensorMonitor
            .getTriggerObservable()
            .filter(v -> !sensorMonitor.isDismissed() && !sensorMonitor.isEnabled());
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.LOST_SENSOR_MESSAGE;
    }

    @Override
    public void onEvent(GstConnection event) {
        events.onNext(event);
    }
}
