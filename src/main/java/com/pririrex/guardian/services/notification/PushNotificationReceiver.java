/*
 * Dismisses the push notification described by an intent's "pushNotificationPayload" extra through
 * NotificationActions, for three accepted actions only. Dependencies are injected lazily on the
 * first accepted broadcast.
 */
package com.pririrex.guardian.services.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.ui.activities.alert.other.LabeledValueSource;

/**
 * A Broadcast Receiver class that dismisses the push notification carried by a boot,
 * input method change or push notification intent.
 */
public class PushNotificationReceiver extends BroadcastReceiver {

    NotificationActions notificationActions;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an action outside the accepted list returns before any injection.
        if (intent == null || !isSupportedAction(intent.getAction())) {
            return;
        }

        // Injection happens only while the field is unset, so later broadcasts to the same
        // instance reuse it.
        if (notificationActions == null) {
            GuardianApplication.getInstance().getComponent()
                    .getComponent()
                    .inject(this);
        }

        // Dismiss the push notification carried by the intent, if any.
        LabeledValueSource notificationLvs = intent.getParcelableExtra("pushNotificationPayload");
        // Accepted intents with no payload, such as a boot broadcast, end here without any
        // dismissal.
        if (notificationLvs != null)
            notificationActions.dismissPushNotification(notificationLvs);
    }

    private boolean isSupportedAction(String action) {
        return matchesAnyAction(action,
                Intent.ACTION_BOOT_COMPLETED,
                Intent.ACTION_INPUT_METHOD_CHANGED,
                "com.pririrex.guardian.PUSH_NOTIFICATION_ACTION");
    }

    private boolean matchesAnyAction(String action, String... values) {
        for (String v : values) {
            // Calling equals on the constant makes a null action return false instead of throwing.
            if (v.equals(action)) {
                return true;
            }
        }
        return false;
    }
}
