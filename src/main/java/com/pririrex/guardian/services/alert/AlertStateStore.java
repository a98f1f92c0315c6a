package com.pririrex.guardian.services.alert;

import app.cache.store.AlertRecord;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.AlertType;

import org.joda.time.Duration;

/**
 * Persisted state per alert type. Each setter updates one field of that type's record.
 */
public interface AlertStateStore {

    AlertRecord getAlert(AlertType alertType);

    void setActivationTime(AlertType alertType, TimeStamp activationTime);

    void setSnoozeUntil(AlertType alertType, Duration snoozeUntil);

    void setActivated(AlertType alertType, boolean isActivated);

    void setLastClearTime(AlertType alertType, TimeStamp activationTime);

    void setCleared(AlertType alertType, boolean isActivated);

}
