/*
 * Sends CGM calibration requests over BLE one at a time and records each outcome in a
 * RecordRepository. requestCalibration and processNextRequest share the calibrating flag and the
 * queue under this object's monitor. The first request is sent at once, later ones wait in the
 * queue, and each finished request either polls the next one or clears the flag. A request is sent
 * only while its TimeStamp plus the calibration window is still after the current time. Otherwise,
 * or when sending finally fails, the stored calibration event is copied into a blood glucose
 * event. Progress is published as SENT, RECEIVED and TIMEOUT statuses.
 */
package com.pririrex.guardian.ui.activities.settings;

import app.cache.store.RecordRepository;
import app.events.DurationConstants;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationRequestStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationResponse;
import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.event.BloodGlucoseEvent;
import com.pririrex.guardian.storage.model.event.CalibrationEvent;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.joda.time.Duration;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AsynchronousCalibrator implements CalibrationService {
    /**
     * CGM calibration timeout.
     */
    private static final Duration CALIBRATION_TIMEOUT = Duration.standardMinutes(1);

    private final CalibrationQueue calibrationQueue;

    /**
     * PublishSubject is hot, so a subscriber sees only statuses emitted after it subscribes.
     */
    private final PublishSubject<CalibrationRequestStatus> statusSubject;

    /**
     * Set when a send starts. It is cleared only when processNextRequest finds the queue empty,
     * and every read and write happens inside synchronized(this).
     */
    private boolean calibrating;

    private final TimeSource clock;

    public AsynchronousCalibrator(CalibrationQueue calibrationQueue, TimeSource clock) {
        statusSubject = PublishSubject.create();
        this.calibrationQueue = calibrationQueue;
        calibrating = false;
        this.clock = clock;
    }

    /**
     * Loads the calibration event with this id, wraps it in a BloodGlucoseEvent and inserts that.
     * If the lookup throws NoResultException, the error is only logged and nothing is inserted.
     */
    private void postGlucoseEvent(long eventId, RecordRepository recordRepository) {
        try {
            recordRepository.insertEvent(new BloodGlucoseEvent((CalibrationEvent) recordRepository.findEventById(eventId)));
        } catch (NoResultException e) {
            AppLog.logError("AsynchronousCalibrator", "error converting calibration event to glucose event: " + e.getMessage());
        }
    }

    private void saveCalibrationResult(long eventId,
                                       RecordRepository recordRepository,
                                       CalibrationResponse calibrationResponse) {
        // RECEIVED is emitted before the lookup, so listeners get it even when the event cannot be
        // found and nothing is saved.
        statusSubject.onNext(CalibrationRequestStatus.RECEIVED);

        CalibrationEvent calibrationEvent = null;
        try {
            calibrationEvent = (CalibrationEvent) recordRepository.findEventById(eventId);
            // Any device status other than CALIBRATION_ACCEPTED, whatever it is, is stored as
            // REJECTED.
            calibrationEvent.setCalibrationStatus(calibrationResponse.getStatus() == CalibrationStatus.CALIBRATION_ACCEPTED
                    ? com.pririrex.guardian.storage.model.CalibrationStatus.ACCEPTED
                    : com.pririrex.guardian.storage.model.CalibrationStatus.REJECTED);
            recordRepository.insertEvent(calibrationEvent);
        } catch (NoResultException e) {
            AppLog.logError("AsynchronousCalibrator", "error saving result of calibration: " + e.getMessage());
        }
    }

    /**
     * Called after each request terminates. Holding the monitor keeps the empty check and the poll
     * in step with requestCalibration's check of calibrating, so a request offered at the same
     * moment is either polled here or finds calibrating already false.
     */
    private void processNextRequest() {
        synchronized (this) {
            if (calibrationQueue.isEmpty()) {
                calibrating = false;
            } else {
                CalibrationQueue.CalibrationRequest request = calibrationQueue.poll();
                // The queued fields map onto the parameters as follows: timeMillis becomes
                // eventId, source becomes recordRepository, and clock becomes the TimeStamp
                // checked against the window.
                sendCalibrationRequest(request.bleService,
                        request.retryCount,
                        request.timeMillis,
                        request.source,
                        request.clock);
            }
        }
    }

    private void sendCalibrationRequest(BleService bleService,
                                        int retryCount,
                                        long eventId,
                                        RecordRepository recordRepository,
                                        TimeStamp clock) {
        // Example: with a 15-minute window and a TimeStamp 20 minutes old, the sum lies 5 minutes
        // in the past, so nothing is sent and the else branch runs.
        if (clock.plus(DurationConstants.calibrationWindow).isAfter(this.clock.currentTimeStamp())) {
            // Each attempt fails with TimeoutException if no result arrives within
            // CALIBRATION_TIMEOUT, which is one minute. retryWhen then decides whether to
            // resubscribe.
            bleService.getStateStore().requestCalibration(retryCount)
                    .timeout(CALIBRATION_TIMEOUT.getStandardMinutes(), TimeUnit.MINUTES)
                    .retryWhen(stateStore -> stateStore.flatMap(throwable -> {
                        // The window is checked again on every failure, so retrying stops once it
                        // closes, and the last error then ends the chain.
                        if (clock.plus(DurationConstants.calibrationWindow).isAfter(this.clock.currentTimeStamp())) {
                            // While the reading is still recent enough, a timeout is
                            // retried at once and any other error after a delay.
                            if (throwable instanceof TimeoutException) {
                                // Emitting an item makes retryWhen resubscribe at once, which
                                // sends requestCalibration again.
                                return Observable.just((Object) null);
                            } else {
                                // Waits one minute before emitting, so the resend is delayed.
                                return Observable.timer(CALIBRATION_TIMEOUT.getStandardMinutes(), TimeUnit.MINUTES).map(t -> null);
                            }
                        } else {
                            // Passing the error on ends the chain and reaches the error handler in
                            // subscribe.
                            return Observable.error(throwable);
                        }
                    }))
                    .doOnSubscribe(() -> {
                        // doOnSubscribe sits after retryWhen, so this log line and SENT run once
                        // for the whole chain, not once per retry.
                        AppLog.logDebug("AsynchronousCalibrator", "requestCalibration: Calibration Request Sent: " + retryCount);
                        statusSubject.onNext(CalibrationRequestStatus.SENT);
                    })
                    .doAfterTerminate(this::processNextRequest)
                    .subscribe(calibrationResult -> saveCalibrationResult(eventId, recordRepository, calibrationResult.getResponse()),
                            error -> {
                                // Runs after retries stop. doAfterTerminate then calls
                                // processNextRequest, which also runs after a successful result.
                                AppLog.logError("AsynchronousCalibrator", "error calibrating: " + error.getMessage());
                                statusSubject.onNext(CalibrationRequestStatus.TIMEOUT);
                                // A calibration that never got a result still has its event copied
                                // into a blood glucose event.
                                postGlucoseEvent(eventId, recordRepository);
                            }
                    );
        } else {
            // No Observable is created on this path, so nothing else will call processNextRequest.
            // The next queued request must be started here, or calibrating would stay true.
            postGlucoseEvent(eventId, recordRepository);
            processNextRequest();
        }
    }

    @Override
    public Observable<CalibrationRequestStatus> getCalibrationStatus() {
        return statusSubject;
    }

    @Override
    public void requestCalibration(BleService bleService,
                                   int retryCount,
                                   long bgTimeMillis,
                                   RecordRepository recordRepository,
                                   TimeStamp clock) {
        synchronized (this) {
            // The window is checked only when a request is sent, so a request can expire while it
            // waits in the queue and then takes the else path in sendCalibrationRequest.
            if (!calibrating) {
                calibrating = true;
                sendCalibrationRequest(bleService, retryCount, bgTimeMillis, recordRepository, clock);
            } else {
                CalibrationQueue.CalibrationRequest request = new CalibrationQueue.CalibrationRequest(
                        bleService,
                        retryCount,
                        bgTimeMillis,
                        recordRepository,
                        clock);
                calibrationQueue.offer(request);
            }
        }
    }
}
