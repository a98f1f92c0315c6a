/*
 * Persistence contract for per-alert-type state: whether an alert is active or dismissed, when it
 * triggered, and when and for how long it was snoozed; getAlert reads that state back as an
 * AlertRecord.
 */
package com.pririrex.guardian.services.alert;

import app.cache.store.AlertRecord;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.AlertType;

import org.joda.time.Duration;

public interface AlertStateStore {

    AlertRecord getAlert(AlertType alertType);

    void setSnoozeTriggerTime(AlertType alertType, TimeStamp snoozeTriggerTime);

    void setSnoozeDuration(AlertType alertType, Duration snoozeDuration);

    void setDismissed(AlertType alertType, boolean dismissed);

    void setTriggerTime(AlertType alertType, TimeStamp triggerTime);

    void setActive(AlertType alertType, boolean active);

}
