/*
 * Implements NotificationActions by turning each display request into an Intent aimed at
 * NotificationService, with an action string and extras. The Intent is started as a foreground
 * service, while dismissals go straight to the NotificationManager. The action strings and extra
 * keys must match the ones NotificationService switches on. Ids 102 and 103 are the ids the
 * service posts the DnD notification and the push group summary under.
 */
package com.pririrex.guardian.services.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import androidx.core.content.ContextCompat;

import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.pririrex.guardian.ui.activities.alert.other.LabeledValueSource;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;

public class NotificationSender implements NotificationActions {
    private final Context context;
    private final NotificationManager notificationManager;

    public NotificationSender(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

    /**
     * ContextCompat uses startForegroundService on Android O and later and startService below it.
     * The service then has to call startForeground soon, which each of its display paths does.
     */
    private void dispatchIntent(Intent intent) {
        // Start the notification service as a foreground service.
        ContextCompat.startForegroundService(context, intent);
    }

    // Counts the active notifications that belong to the push notification group.
    private int countPushNotifications() {
        // Only this app's notifications that are currently showing are returned.
        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
        if (activeNotifications == null) {
            return 0;
        }

        int count = 0;
        for (StatusBarNotification sbn : activeNotifications) {
            // Matching is by substring, so any group key containing the marker is counted.
            if (sbn.getGroupKey() != null && sbn.getGroupKey().contains("pushNotificationGroupKey")) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public void sendAlert(AlertType alertType) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction("com.pririrex.guardian.ALERT_RESPONDER");
        // The enum is sent by name; the service rebuilds it with AlertType.valueOf, so the name
        // must stay a valid constant.
        intent.putExtra("alertType", alertType.name());
        this.dispatchIntent(intent);
    }

    @Override
    public void sendPushNotification(LabeledValueSource sourceData) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction("com.pririrex.guardian.PUSH_NOTIFICATION_ACTION");
        // The service reads this back with getParcelableExtra under the same key.
        intent.putExtra("pushNotificationPayload", sourceData);
        this.dispatchIntent(intent);
    }

    @Override
    public void sendStatusMessage(StatusMessage statusMessage) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction("com.pririrex.guardian.STATUS_MESSAGERESPONDER");
        intent.putExtra("statusMessagePayload", statusMessage);
        this.dispatchIntent(intent);
    }

    @Override
    public void showDndNotification() {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction("com.pririrex.guardian.DND_NOTIFICATION_RESPONDER");
        this.dispatchIntent(intent);
    }

    @Override
    public void dismissDndNotification() {
        // 102 is the id NotificationService uses for the Do Not Disturb notification.
        notificationManager.cancel(102);
    }

    @Override
    public void dismissPushNotification(LabeledValueSource sourceData) {
        // The child notification's id is the source's code, the same value the service posted it
        // under.
        notificationManager.cancel(sourceData.getCode());
        // The count is taken after the cancel. If exactly one group notification is still counted,
        // summary 103 is cancelled too; with two or more left, the summary stays.
        if(countPushNotifications() == 1) {
            // Only one was left, cancel the "group summary" notification right now
            notificationManager.cancel(103);
        }
    }

    @Override
    public void stopNotificationService() {
        // Only send the stop command if the service is running.
        if(ServiceManager.isServiceRunning(context, NotificationService.class)) {
            Intent intent = new Intent(context, NotificationService.class);
            intent.setAction("com.pririrex.guardian.STOP_SERVICE");
            dispatchIntent(intent);
        }
    }
}
