/*
 * Status message that shows while a glucose value is present. It triggers on each measurement with
 * glucose. It clears on a measurement without glucose, or when no newer measurement arrives within
 * showValueDuration of the last one. onEvent feeds a subject whose newest session supplies the
 * measurements, and both streams are shared.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;

import java.util.concurrent.TimeUnit;

import org.joda.time.Duration;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.PublishSubject;

public class ShowValueStatusMessage extends StatusMessageBase implements AlertStreamSource {
    private static final Duration showValueDuration = Duration.standardMinutes(12);

    private final PublishSubject<GstConnection> events = PublishSubject.create();
    private final Scheduler timeoutScheduler;

    public ShowValueStatusMessage(Scheduler timeoutScheduler) {
        this.timeoutScheduler = timeoutScheduler;
        createObservables();
    }

    private Observable<Void> hasValue(Observable<Measurement> stateSource) {
        return stateSource
                .filter(v -> v.getGlucose() != null)
                .map(v -> (Void) null);
    }

    // Clears on a missing value, or once a value is older than showValueDuration.
    private Observable<Void> valueOrTimeout(Observable<Measurement> source) {
        // switchMap cancels the pending delay on each new measurement, so only the latest one can
        // time out. Readings at 0, 5 and 10 minutes give one clear, at 22 minutes. A null-glucose
        // measurement clears at once, and again 12 minutes later if none follows.
        return Observable.merge(
                source.switchMap(m ->
                        Observable.just(m)
                                .delay(showValueDuration.getStandardMinutes(), TimeUnit.MINUTES, getTimeoutScheduler())
                ),
                source.filter(v -> v.getGlucose() == null)
        )
                .map(v -> (Void) null);
    }

    @Override
    public void onEvent(final GstConnection event) {
        events.onNext(event);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        return valueOrTimeout(
                events
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeSensorData)).share();
    }

    @Override
    protected Observable<Void> createTrigger() {
        return hasValue(events
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)).share();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.SHOWVALUE;
    }

    /**
     * Called inside switchMap for every measurement, so a subclass override changes the clock used
     * for each new delay.
     */
    protected Scheduler getTimeoutScheduler() {
        return timeoutScheduler;
    }
}
