/*
 * Turns alerts into listener notifications. An alert type without a repeat interval notifies every
 * listener once. A type with an interval gets an Rx interval timer whose ticks notify listeners on
 * the main thread while the alert is pending and less than maxRepeatWindow past its start. At most
 * one timer per alert type is kept, in a static map shared by all instances, and scheduling a type
 * cancels its previous timer first.
 */
package app.alert.sound;

import app.util.debug.DebugLog;
import app.rx.RetryLogger;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertType;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.Duration;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;

/**
 * Schedules repeats of alerts and notifies listeners when they occur.
 */
public class AlertRepeatScheduler {
    private static final Map<AlertType, Subscription> repeatSubscriptions = new EnumMap<>(AlertType.class);
    private final Scheduler scheduler;
    private final TimeSource clock;
    private final Set<AlertListener> listeners;
    public final static Duration maxRepeatWindow = Duration.standardHours(1);

    public AlertRepeatScheduler(
            Scheduler scheduler,
            TimeSource clock,
            Set<AlertListener> listeners) {
        this.scheduler = scheduler;
        this.clock = clock;
        this.listeners = listeners;
    }

    /**
     * Both durations are truncated to whole seconds when passed to the interval, so an initial
     * delay of 2.9 s fires after 2 s.
     */
    private void scheduleRepeat(AbstractAlert alert, Duration initialDuration) {
        AlertType alertType = alert.getAlertType();
        Duration repeat = alertType.getRepeatInterval();
        if (repeat != null) {
            cancelRepeat(alert.getAlertType());
            // If the alert is no longer due, the old timer has still been cancelled and no new one
            // is started.
            if (isRepeatDue(alert)) {
                Subscription repeatSubscription = Observable.interval(initialDuration.getStandardSeconds(), repeat.getStandardSeconds(), TimeUnit.SECONDS, scheduler)
                        .map(new ScheduledAlertMapper(alert))
                        .filter(this::isRepeatDue)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .retry(RetryLogger::logRetry)
                        .subscribe(alertInstance -> {
                            notifyListeners(alertInstance.getAlertType());
                        }, DebugLog::logIgnoredError);

                repeatSubscriptions.put(alertType, repeatSubscription);
            }
        } else {
            notifyListeners(alertType);
        }
    }

    /**
     * True only for a non-null pending alert that has a start time and is strictly within one hour
     * of it: an alert started at minute 0 is due at minute 59 but not at minute 60.
     */
    private boolean isRepeatDue(AbstractAlert alert) {
        return alert != null && alert.isPending() && alert.getStartTime() != null
                && alert.getStartTime()
                .plus(maxRepeatWindow)
                .isAfter(clock.currentTimeStamp());
    }

    /**
     * Reschedules every pending repeating alert so that its next repeat falls on the first
     * repeat interval step that is not before the current time.
     */
    public void rescheduleAll(AlertManager alertManager) {
        for (AbstractAlert alert : alertManager.getAlerts()) {
            AlertType alertType = alert.getAlertType();
            if (alertType.getRepeatInterval() != null && isRepeatDue(alert)) {
                TimeStamp nextRepeat = alert.getStartTime();
                Duration repeat = alert.getAlertType().getRepeatInterval();
                TimeStamp now = clock.currentTimeStamp();
                // Steps forward from the start time in whole intervals. With a start at minute 0,
                // an interval of 5 and now at minute 12, this gives minute 15 and an initial delay
                // of 3 minutes; if now falls exactly on a step, the delay is zero.
                while (nextRepeat.isBefore(now)) {
                    nextRepeat = nextRepeat.plus(repeat);
                }
                Duration initialTimeUntilNotifyAgain = now.durationUntilStamp(nextRepeat);

                scheduleRepeat(alert, initialTimeUntilNotifyAgain);
            }
        }
    }

    public void cancelRepeat(AlertType alertType) {
        // Handles a null stored value and leaves no entry for the type afterwards.
        if (repeatSubscriptions.containsKey(alertType)) {
            if (repeatSubscriptions.get(alertType) != null) {
                repeatSubscriptions.get(alertType).unsubscribe();
            }
            repeatSubscriptions.remove(alertType);
        }
    }

    public void notifyListeners(AlertType alertType) {
        for (AlertListener alertListener : listeners) {
            alertListener.onAlert(alertType);
        }
    }

    public void scheduleNow(AbstractAlert alert) {
        // An interval with zero initial delay emits its first tick at once, so listeners are
        // notified immediately and then once per repeat interval.
        scheduleRepeat(alert, Duration.ZERO);
    }
}
