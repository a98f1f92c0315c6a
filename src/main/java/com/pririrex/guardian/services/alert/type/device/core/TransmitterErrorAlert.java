/*
 * Raises the transmitter error alert when readings with neither a glucose value nor any status
 * continue for a set delay. It clears the alert on any reading that has either one.
 */
package com.pririrex.guardian.services.alert.type.device.core;

import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;

import java.util.concurrent.TimeUnit;

import org.joda.time.Duration;

import rx.Observable;
import rx.subjects.PublishSubject;

// Triggered when sensor readings keep carrying neither glucose nor status
public class TransmitterErrorAlert extends AbstractAlert implements AlertStreamSource {

    /**
     * Length of the empty-data wait, used in whole minutes.
     */
    private static Duration ERROR_DELAY = Duration.standardMinutes(30);

    private final PublishSubject<GstConnection> eventSubject = PublishSubject.create();

    public TransmitterErrorAlert() {
        createObservables();
    }

    @Override
    public void onEvent(final GstConnection event) {
        eventSubject.onNext(event);
    }


    @Override
    protected Observable<Void> createAutoClearObservable() {
        // A reading with a status but no glucose still clears.
        return eventSubject
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(measurement -> measurement.getGlucose() != null || !measurement.getStatuses().isEmpty())
                .filter(measurement -> isEnabled())
                .map(measurement -> (Void) null)
                .share();
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        // distinctUntilChanged keys on whether the reading is empty, so only changes of that flag
        // reach switchMap. An empty reading arms a single 30-minute tick through
        // interval(...).take(1), and a later reading with data swaps it for an empty stream, which
        // cancels the tick. Example: empty readings every 5 minutes for 40 minutes fire once, at
        // 30 minutes, not at each reading.
        return eventSubject
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)

                .distinctUntilChanged(// if NO glucose and NO status: no data at all
                        measurement -> measurement.getGlucose() == null && measurement.getStatuses().isEmpty())
                .switchMap(measurement -> measurement.getGlucose() == null && measurement.getStatuses().isEmpty() ?
                        Observable.interval(ERROR_DELAY.getStandardMinutes(), TimeUnit.MINUTES).take(1) :
                        Observable.empty())
                .map(measurement -> (Void) null)
                .share();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.TRANSMITTER_ERROR;
    }
}
