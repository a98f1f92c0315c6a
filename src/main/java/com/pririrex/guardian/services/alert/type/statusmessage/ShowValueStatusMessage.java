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
    /**
     * getStandardMinutes() truncates to whole minutes: 12 minutes gives 12, but 90 seconds would
     * give 1.
     */
    private static final Duration showValueDuration = Duration.standardMinutes(12);

    private final PublishSubject<GstConnection> events = PublishSubject.create();
    private final Scheduler timeoutScheduler;

    public ShowValueStatusMessage(Scheduler timeoutScheduler) {
        // Assigned before createObservables(), so the scheduler is set before any pipeline is
        // built.
        this.timeoutScheduler = timeoutScheduler;
        createObservables();
    }

    private Observable<Void> hasValue(Observable<Measurement> stateSource) {
        return stateSource
                .e(v -> v.getGlucose() != null)
                .g(v -> null);
    }

    // Clears on a missing value, or once a value is older than showValueDuration.
    private Observable<Void> valueOrTimeout(Observable<Measurement> source) {
        // The delay reads getTimeoutScheduler() as each measurement arrives. The null-glucose
        // predicate is the exact complement of the hasValue trigger.
        return Observable.c(
                source.j(m ->
                        Observable.d(m)
                                .b(showValueDuration.getStandardMinutes(), TimeUnit.MINUTES, getTimeoutScheduler())
                ),
                source.e(v -> v.getGlucose() == null)
        )
                .g(v -> null);
    }

    @Override
    public void onEvent(final GstConnection event) {
        events.a(event);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        return valueOrTimeout(
                events
                        .g(GstConnection::getSession)
                        .j(GuardianGattService::observeSensorData)).j();
    }

    @Override
    protected Observable<Void> createTrigger() {
        return hasValue(events
                .g(GstConnection::getSession)
                .j(GuardianGattService::observeSensorData)).j();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.SHOWVALUE;
    }

    /**
     * Protected and read per measurement, so an override supplies the scheduler for every delay.
     */
    protected Scheduler getTimeoutScheduler() {
        return timeoutScheduler;
    }
}
