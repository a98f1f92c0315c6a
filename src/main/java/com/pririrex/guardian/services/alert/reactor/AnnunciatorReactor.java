/*
 * Drives the alert sound scheduler from alert events. A triggered alert is scheduled to sound
 * immediately, while a user action, a snooze or an automatic clear cancels the repeat for that
 * alert's type. Dismissal, clear and status-message callbacks do nothing.
 */
package com.pririrex.guardian.services.alert.reactor;

import android.os.Bundle;

import app.alert.sound.AlertRepeatScheduler;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.glucose.AbstractEventAlert;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageBase;
import com.pririrex.guardian.storage.model.AlertHistory;

import org.joda.time.Duration;

/**
 * Schedules and Cancels alerts based on their alert type
 */

public class AnnunciatorReactor implements AlertReactor {
    private final AlertRepeatScheduler annunciator;
    /**
     * Read only by enable, which hands it to rescheduleAll.
     */
    private final AlertManager settings;

    public AnnunciatorReactor(final AlertRepeatScheduler annunciator, final AlertManager settings) {

        this.annunciator = annunciator;
        this.settings = settings;
    }

    private void cancelAlert(final AbstractAlert alert) {
        // Cancellation is keyed by alert type, and a null type is only logged.
        if (alert.getAlertType() != null) {
            annunciator.cancelRepeat(alert.getAlertType());
        } else {
            AppLog.logDebug("AnnunciatorReactor", "cancel: no alert type to cancel");
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSensorConnected(final Bundle sensorState) {
    }

    @Override
    public void onAlertTriggered(final AbstractAlert alert) {
        // scheduleNow takes the whole alert, while cancelRepeat takes only its type.
        annunciator.scheduleNow(alert);
    }

    @Override
    public void onAlertAction(final AbstractAlert alert, final AlertHistory.AlertAction action) {
        cancelAlert(alert);
    }

    @Override
    public void onAlertDismissed(final AbstractEventAlert alert) {
    }

    @Override
    public void onAlertSnoozed(final AbstractEventAlert alertType, final Duration duration) {
        // The snooze length is not used here; only the repeat is cancelled.
        cancelAlert(alertType);
    }

    @Override
    public void onStatusMessageCleared(final StatusMessageBase statusMessage) {

    }

    /**
     * Reschedules everything from the alert settings. No callback in this class calls it;
     * AlertService calls it when it is created.
     */
    public void enable() {
        annunciator.rescheduleAll(settings);
    }

    @Override
    public void onAlertAutoCleared(final AbstractAlert alert) {
        cancelAlert(alert);
    }

    @Override
    public void onStatusMessage(final StatusMessageBase statusMessage) {

    }

    @Override
    public void onAlertCleared(final AbstractAlert alert) {

    }
}
