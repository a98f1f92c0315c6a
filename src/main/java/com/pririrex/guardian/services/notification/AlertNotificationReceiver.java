/*
 * Forwards each received status message to the injected notification actions, but only when a
 * local whitelist check gives a permissible result and the stored startup-view flag is off.
 * Dependencies are injected from the application component on first use, so both entry points call
 * ensureInjected before touching them.
 */
package com.pririrex.guardian.services.notification;

import android.content.Context;
import android.content.Intent;

import app.data.ApplicationStorage;

import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;
import com.pririrex.guardian.ui.common.icons.sensor.StatusMessageReceiver;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistChecker2;
import com.pririrex.guardian.whitelist.WhitelistResult;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

/**
 * BroadcastReceiver that forwards status messages to the notification actions when the
 * whitelist check passes and notifications are not suppressed.
 */
public class AlertNotificationReceiver extends StatusMessageReceiver {
    ApplicationStorage preferences;
    NotificationActions alertHandler;
    WhitelistVersionResolver whitelist;
    ChainedWhitelistChecker whitelistPolicy;

    /**
     * Returns the inverse of the stored startup-view flag, so an enabled startup view stops
     * forwarding.
     */
    private boolean isNotDisturbBlocked() {
        return !preferences.isStartupViewEnabled();
    }

    private boolean shouldShowAlert(Context context) {
        // With && the preference is read only after the whitelist check passes.
        return isWhitelisted(context) && isNotDisturbBlocked();
    }

    private void ensureInjected() {
        // A non-null preferences field marks injection as done, so later calls skip the component
        // lookup.
        if (preferences != null) {
            return;
        }
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    private boolean isWhitelisted(Context context) {
        // Builds a new checker on each call from the injected fields and runs only its local
        // check.
        WhitelistResult whitelistResult = new WhitelistChecker2(
                context,
                preferences,
                whitelist,
                whitelistPolicy
        ).checkLocally();

        return WhitelistResult.permissableResults().contains(whitelistResult);
    }

    @Override
    protected void onStatusMessage(Context context, StatusMessage statusMessage) {
        ensureInjected();
        if (shouldShowAlert(context)) {
            alertHandler.sendStatusMessage(statusMessage);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        ensureInjected();
    }

}
