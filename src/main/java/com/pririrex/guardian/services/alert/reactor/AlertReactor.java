/*
 * Callback contract through which alert and sensor events reach each reactor. The implementations
 * here act on a few callbacks and leave the rest empty, so every method has to be implemented even
 * where it does nothing.
 */
package com.pririrex.guardian.services.alert.reactor;

import android.os.Bundle;

import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.glucose.AbstractEventAlert;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageBase;
import com.pririrex.guardian.storage.model.AlertHistory;

import org.joda.time.Duration;

/**
 * Interface for reactions to events
 */

public interface AlertReactor {

    void onReset();

    void onSensorConnected(final Bundle sensorState);

    void onAlertTriggered(final AbstractAlert alert);

    /**
     * The action tells user responses apart: AlertHistoryReactor records it, and
     * AnnunciatorReactor cancels the repeat for any action.
     */
    void onAlertAction(final AbstractAlert alert, final AlertHistory.AlertAction action);

    void onAlertDismissed(final AbstractEventAlert alert);

    void onAlertSnoozed(final AbstractEventAlert alert, final Duration snoozeDuration);

    void onStatusMessageCleared(final StatusMessageBase statusMessage);

    void onAlertAutoCleared(final AbstractAlert alert);

    void onStatusMessage(final StatusMessageBase statusMessage);

    void onAlertCleared(final AbstractAlert alert);
}
