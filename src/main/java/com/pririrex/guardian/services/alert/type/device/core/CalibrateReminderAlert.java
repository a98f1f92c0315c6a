/*
 * Schedules a calibration reminder ahead of the due time that the sensor session reports through
 * observeClock. Due times, the reminder duration setting and the reminder on/off setting are
 * combined into a delay, and a timer of that length fires the trigger; any new input restarts the
 * timer. The reminder is held back while the calibrate-now alert is enabled. It is cleared when
 * that alert triggers, when the reminder moment lies ahead again, or when a calibration request is
 * sent.
 */
package com.pririrex.guardian.services.alert.type.device.core;

import app.data.AlertSettings;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationRequestStatus;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;

import java.util.concurrent.TimeUnit;

import org.joda.time.Duration;

import rx.Observable;
import rx.subjects.PublishSubject;

public class CalibrateReminderAlert extends AbstractAlert implements AlertStreamSource {

    /**
     * Two due times no more than this far apart count as one in getCalibrationTimes.
     */
    private static final Duration REMINDER_INTERVAL = Duration.standardMinutes(5);

    private final PublishSubject<GstConnection> eventSubject = PublishSubject.create();

    /**
     * Used both as a clear source and to hold back the reminder while its isEnabled() returns
     * true.
     */
    private final CalibrateNowAlert calibrateNowAlert;
    private final AlertSettings dataSource;
    private final TimeSource timeSource;
    private final CalibrationService calibrationRequestStatusSource;

    public CalibrateReminderAlert(final CalibrateNowAlert calibrateNowAlert,
                                  final AlertSettings dataSource,
                                  final TimeSource timeSource,
                                  final CalibrationService calibrationRequestStatusSource) {
        this.calibrateNowAlert = calibrateNowAlert;
        this.dataSource = dataSource;
        this.timeSource = timeSource;
        this.calibrationRequestStatusSource = calibrationRequestStatusSource;
        createObservables();
    }

    public boolean isReminderEnabled() {
        return dataSource.isCalibrationReminder();
    }

    private Observable<CalibrationRequestStatus> getCalibrationRequestStatus() {
        return calibrationRequestStatusSource
                .getCalibrationStatus();
    }

    /**
     * Value = calibration due time - now - reminder duration. Due in 3 h with a 2 h duration
     * gives +1 h. With a 4 h duration it gives -1 h.
     */
    private Observable<Duration> getElapsedSinceCalibrationTime() {
        // Emits only after all three sources have emitted, and the reminder setting must have been
        // true at least once, because false values are filtered out. A timer value of exactly 12
        // minutes is ignored, so the previous one stays in use. now() is read when an input
        // changes, not when the timer later fires. debounce keeps only the last value of any burst
        // that arrives within one second.
        return Observable.combineLatest(
                getCalibrationTimes(),
                dataSource.observeCalibrationTimer().filter(factorId -> !factorId.equals(Duration.standardMinutes(12))).distinctUntilChanged(),
                dataSource.observeCalibrationReminder().distinctUntilChanged().filter(deviceId -> Boolean.valueOf(deviceId)),
                (calibrationTime, factorTime, isDeviceId)
                        -> timeSource.now().durationUntilOrZero(calibrationTime).minus(factorTime))
                .debounce(1L, TimeUnit.SECONDS);
    }

    private Observable<TimeStamp> getCalibrationTimes() {
        // Example: due times 10:00 then 10:03 give only 10:00, since the second lies within five
        // minutes of the first; 10:00 then 10:06 give both.
        return eventSubject
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeClock)
                // ignore due times that have passed
                .filter(time -> timeSource.now().durationUntilOrZero(time).isLongerThan(Duration.ZERO))
                // ignore times within the reminder interval of the previous one
                .distinctUntilChanged((previousTime, nextTime) ->
                        Math.abs(nextTime.getUtcTime().getMillis() - previousTime.getUtcTime().getMillis())
                                <= REMINDER_INTERVAL.getMillis());
    }

    /**
     * A negative value, whose reminder time has passed by the formula above, is clamped to 0 ms.
     */
    private Observable<Long> getReminderDelays() {
        // switchMap restarts the wait on each new value. A value of +1 h arms a one-hour timer; a
        // later value of -1 h cancels that timer and fires at once.
        return getElapsedSinceCalibrationTime()
                .map(timeElapsed -> Math.max(0L, timeElapsed.getMillis()))
                .switchMap(elapsed -> Observable.timer(elapsed, TimeUnit.MILLISECONDS));
    }

    @Override
    public void onEvent(GstConnection event) {
        eventSubject.onNext(event);
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        // Each call to getElapsedSinceCalibrationTime builds a new chain, so this stream and the
        // trigger subscribe to their sources separately. A positive value means the reminder
        // moment is still ahead, for example after a new due time arrives.
        final Observable<Duration> isCalibrationTimePositive =
                getElapsedSinceCalibrationTime().filter(elapsed -> elapsed.isLongerThan(Duration.ZERO));

        return Observable.merge(
                // clear when the calibrate-now alert is triggered
                calibrateNowAlert.getTriggerObservable(),
                isCalibrationTimePositive,
                // clear when a calibration request is sent
                getCalibrationRequestStatus().filter(status -> status == CalibrationRequestStatus.SENT))
                .filter(ev -> isEnabled())
                .map(ev -> (Void) null)
                .share();
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        // The reminder setting and the calibrate-now state are checked when the timer fires, not
        // when it is armed.
        return getReminderDelays()
                .filter(delay -> isReminderEnabled() && !calibrateNowAlert.isEnabled())
                .map(delay -> (Void) null)
                .share();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.CALIBRATE_REMINDER;
    }
}
