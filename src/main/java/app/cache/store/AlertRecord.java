/*
 * Holds one alert's type, active and dismissed flags, snooze start and length, and trigger time,
 * and derives snooze status from them against a current time the caller passes in. snoozeRemaining
 * adds the snooze length to the snooze start and measures from now to that end point. isSnoozing
 * and isSnoozeExpired then test the sign of that gap, after first checking that a snooze start was
 * stored.
 */
package app.cache.store;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.AlertType;

import org.joda.time.Duration;

/**
 * Snapshot of one alert's stored state, built by AlertStateCacheStore.getAlert. Snooze fields may be
 * null when nothing was stored.
 */
public class AlertRecord {

    private boolean active = false;
    private boolean dismissed = false;
    private AlertType type;
    private final TimeStamp snoozeTriggerTime;
    private final Duration snoozeDuration;
    private final TimeStamp triggerTime;

    public AlertRecord(AlertType type, boolean active, boolean dismissed, TimeStamp snoozeTriggerTime, Duration snoozeDuration, TimeStamp triggerTime) {
        this.type = type;
        this.active = active;
        this.dismissed = dismissed;
        this.snoozeTriggerTime = snoozeTriggerTime;
        this.snoozeDuration = snoozeDuration;
        this.triggerTime = triggerTime;
    }

    public AlertType getType() {
        return type;
    }

    /**
     * Get how much longer the snooze is for
     *
     * @return Duration time remaining
     */
    public Duration snoozeRemaining(TimeStamp now) {
        // Needs snoozeTriggerTime and snoozeDuration to be set; the two status checks below test
        // snoozeTriggerTime for null before calling this.
        return now.durationUntilStamp(snoozeTriggerTime.plus(snoozeDuration));
    }

    public TimeStamp getTriggerTime() {
        return triggerTime;
    }

    public boolean isSnoozing(TimeStamp now) {
        // A remaining time of exactly zero counts as neither snoozing nor expired.
        return snoozeTriggerTime != null && snoozeRemaining(now).isLongerThan(Duration.ZERO);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSnoozeExpired(TimeStamp now) {
        // Expired only when the end point already lies before now, so a record with no snooze
        // start is never expired.
        return snoozeTriggerTime != null && snoozeRemaining(now).isShorterThan(Duration.ZERO);
    }

    public boolean isDismissed() {
        return dismissed;
    }
}
