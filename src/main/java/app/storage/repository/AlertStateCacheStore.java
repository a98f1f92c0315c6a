/*
 * Stores each alert's state in a settings store as separate keys, one per field. Each key is the
 * alert type's toString followed by a fixed suffix, so for a type that prints as HIGH the active
 * flag sits under "HIGHALERT_ACTIVE". Reads and writes go through the base class's typed helpers,
 * and getAlert puts the five values back together into one record. Because every field is written
 * on its own, a record read between two setter calls can mix old and new values.
 */
package app.storage.repository;

import app.cache.store.AlertRecord;
import app.cache.store.BaseRecordStore;
import app.storage.SettingsDao;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.AlertStateStore;
import com.pririrex.guardian.services.alert.type.AlertType;

import org.joda.time.Duration;

/**
 * Every value is stored under the alert type's string form followed by a fixed suffix, so each
 * type has its own set of keys.
 */
public class AlertStateCacheStore extends BaseRecordStore implements AlertStateStore {

    /**
     * The store is handed to the base class, which does every read and write.
     */
    public AlertStateCacheStore(SettingsDao store) {
        super(store);
    }

    /**
     * Reads five separate keys, so every field comes from its own store lookup.
     */
    @Override
    public AlertRecord getAlert(AlertType type) {
        // A null type yields null. Otherwise each field is read separately. Absent flags read as
        // false and absent times read as null.
        return type != null
                ? new AlertRecord(type, isActive(type), isDismissed(type), getSnoozeTriggerTime(type), getSnoozeDuration(type), getTriggerTime(type))
                : null;
    }

    @Override
    public void setSnoozeTriggerTime(AlertType type, TimeStamp snoozeTriggerTime) {
        // Writes the three timestamp sub-keys. A null or incomplete timestamp clears all three
        // instead.
        putTimestamp(type + "ALERT_SNOOZE_TRIGGER_TIME", snoozeTriggerTime);
    }

    @Override
    public void setSnoozeDuration(AlertType type, Duration snoozeDuration) {
        // A null duration is stored as the Long.MIN_VALUE sentinel, which getSnoozeDuration reads
        // back as null.
        putDuration(type + "ALERT_SNOOZE_DURATION", snoozeDuration);
    }

    /**
     * A null type still makes a key through string concatenation, "nullALERT_DISMISSED", rather
     * than throwing.
     */
    @Override
    public void setDismissed(AlertType type, boolean dismissed) {
        // Any key suffix change here must match isDismissed, or stored values would no longer be
        // found.
        putBoolean(type + "ALERT_DISMISSED", dismissed);
    }

    /**
     * Same timestamp handling as the snooze trigger time, but under its own suffix.
     */
    @Override
    public void setTriggerTime(AlertType type, TimeStamp triggerTime) {
        putTimestamp(type + "ALERT_TRIGGER_TIME", triggerTime);
    }

    /**
     * Write side of isActive; both build the same key, so the two must change together.
     */
    @Override
    public void setActive(AlertType type, boolean active) {
        putBoolean(type + "ALERT_ACTIVE", active);
    }

    /**
     * Public beyond the interface so callers can read one field without building a whole record.
     */
    public boolean isActive(AlertType type) {
        return getFlag(type + "ALERT_ACTIVE");
    }

    /**
     * Reads the key that setDismissed writes.
     */
    public boolean isDismissed(AlertType type) {
        return getFlag(type + "ALERT_DISMISSED");
    }

    /**
     * Reads the key that setSnoozeDuration writes.
     */
    public Duration getSnoozeDuration(AlertType type) {
        return getDuration(type + "ALERT_SNOOZE_DURATION");
    }

    /**
     * Reads the key that setSnoozeTriggerTime writes.
     */
    public TimeStamp getSnoozeTriggerTime(AlertType type) {
        return getTimestamp(type + "ALERT_SNOOZE_TRIGGER_TIME");
    }

    /**
     * Reads the key that setTriggerTime writes.
     */
    public TimeStamp getTriggerTime(AlertType type) {
        return getTimestamp(type + "ALERT_TRIGGER_TIME");
    }
}
