/*
 * Makes this receiver re-run the automatic Do Not Disturb policy each time the system broadcasts a
 * change in notification policy access. Nothing arrives until startMonitoring has been called.
 */
package com.pririrex.guardian.common.android;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import notification.dnd.DndController;

/**
 * Re-applies the Do Not Disturb policy when the user grants or revokes notification policy
 * access. Registered by the application.
 */
public class NotificationPolicyMonitor extends BroadcastReceiver {

    private final DndController dndController;

    public NotificationPolicyMonitor(DndController dndController) {
        this.dndController = dndController;
    }

    public void startMonitoring(Context context) {
        // Registering on the application context keeps the receiver independent of the lifetime of
        // the context passed in.
        context.getApplicationContext().registerReceiver(this,
                new IntentFilter(NotificationManager.ACTION_NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only one action is registered, so the intent is not inspected.
        dndController.applyAutoPolicy();
    }
}
