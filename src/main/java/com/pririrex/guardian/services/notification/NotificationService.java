package com.pririrex.guardian.services.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;

import app.alert.sound.SoundAlertListener;
import app.data.ApplicationStorage;
import app.service.ServiceBinder;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.StatusMessageBundle;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageType;
import com.pririrex.guardian.services.notification.builder.AlertNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.DoNotDisturbNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.PushNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.StatusNotificationBuilder;
import com.pririrex.guardian.ui.activities.alert.other.LabeledValueSource;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;

import java.util.Locale;

/**
 * Service that presents notification-related content.
 *
 * @see NotificationSender
 * @see NotificationChannelManager
 * @see NotificationActions
 */
public class NotificationService extends Service {
    private static String TAG = "NotificationService";

    NotificationManager notificationManager;
    AlertNotificationBuilder alertNotificationBuilder;
    DoNotDisturbNotificationBuilder dndNotificationBuilder;
    PushNotificationBuilder pushNotificationBuilder;
    StatusNotificationBuilder statusNotificationBuilder;
    ApplicationStorage statusMessageSource;
    NotificationChannelManager channelManager;
    TimeSource timeProvider;
    SoundAlertListener pushAlertHandler;

    // Id of the notification the service runs in the foreground with, -1 while not in the foreground.
    private int foregroundId = -1;

    /**
     * Timestamp and type of the last status message shown, used to skip repeated calls.
     */
    protected TimeStamp lastTimeStamp = null;
    private StatusMessageType lastStatusMessage = null;

    // Falls back to an "updating" status message when no status message is stored.
    private StatusMessage fallbackStatusMessage() {
        StatusMessage statusMessage = statusMessageSource.getLastReceivedPayloadDialog();
        if (statusMessage == null) {
            // This placeholder uses zero values, the updating type and the current time.
            statusMessage = new StatusMessageBundle(0L, 0.0d, StatusMessageType.UPDATING_MSG, timeProvider.currentTimeStamp());
        }
        return statusMessage;
    }

    /**
     * Public binder class usable by other components within the app.
     */
    public class LocalBinder extends ServiceBinder {

        @Override
        public NotificationService getService() {
            // Return this instance of LocalService so clients can call public methods
            return NotificationService.this;
        }
    }

    /**
     * Used to inject required dependencies for the service.
     */
    private void injectDependencies() {
        GuardianApplication.getInstance()
                .getComponent()
                .getDataComponent()
                .inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, and every binder reaches this same service instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must run first, because channelManager and statusMessageSource are null until
        // then. Showing the status afterwards puts the service in the foreground as soon as it is
        // created.
        injectDependencies();

        // Make sure latest {@link NotificationChannel} implementation.
        channelManager.refreshChannels();

        // Show current status message in notification bar.
        showStatusMessageNotification(fallbackStatusMessage());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent, as on a sticky restart, or a missing action becomes "" and falls through
        // to the default case.
        String action = intent != null && intent.getAction() != null? intent.getAction() : "";

        AppLog.logVerbose("MediaPlayer","Notification Triggered.");
        switch (action) {
            case "com.pririrex.guardian.STOP_SERVICE":
                AppLog.logVerbose(TAG, "Shutting Notification Service Down");
                stopNotificationService();
                break;
            case "com.pririrex.guardian.ALERT_RESPONDER":
                AppLog.logVerbose(TAG, "Displaying Alert Notification");
                // valueOf throws if the extra is missing or names no AlertType.
                showAlertNotification(AlertType.valueOf(intent.getStringExtra("alertType")));
                break;
            case "com.pririrex.guardian.STATUS_MESSAGERESPONDER":
                StatusMessage statusMessage;
                AppLog.logVerbose(TAG, "Displaying Status Message Notification");
                statusMessage = intent.getParcelableExtra("statusMessagePayload");
                if (statusMessage == null) {
                    statusMessage = fallbackStatusMessage();
                }
                showStatusMessageNotification(statusMessage);
                break;
            case "com.pririrex.guardian.DND_NOTIFICATION_RESPONDER":
                AppLog.logVerbose(TAG, "Displaying DnD Notification");
                startDndNotification();
                break;
            case "com.pririrex.guardian.PUSH_NOTIFICATION_ACTION":
                AppLog.logVerbose(TAG, "Displaying Push Notification");
                // showPushNotification expects a non-null payload.
                showPushNotification(intent.getParcelableExtra("pushNotificationPayload"));
                break;
            default:
                AppLog.logVerbose(TAG, String.format(Locale.ENGLISH, "No cases match for Notification Service: `%s`", action));

                // If the service is already in the foreground, an unknown action shows nothing.
                // Otherwise the status notification is posted so that the service still enters the
                // foreground.
                if (foregroundId != -1) {
                    break;
                }
                StatusMessage defaultStatusMessage = fallbackStatusMessage();
                showStatusMessageNotification(defaultStatusMessage);
                break;
        }
        // The system restarts the service after it is killed and delivers a null intent.
        return Service.START_STICKY;
    }

    /*
     * Checks whether any active notification belongs to the given notification group.
     */
    private boolean hasActiveNotificationGroup(String groupName) {
        // Group keys are matched by substring, so any key that contains the name counts.
        if (notificationManager.getActiveNotifications() == null)
            return false;

        for (StatusBarNotification sbn : notificationManager.getActiveNotifications())
            if (sbn.getGroupKey() != null && sbn.getGroupKey().contains(groupName))
                return true;

        return false;
    }

    /**
     * Shows the Do Not Disturb notification (id 102), starting the foreground service if needed.
     */
    void startDndNotification() {
        Notification notification = dndNotificationBuilder.buildNotification();

        if (foregroundId == -1) {
            // The first notification shown starts the foreground and its id is remembered. Later
            // notifications are posted normally.
            startForeground(102, notification);
            foregroundId = 102;
        } else {
            notificationManager.notify(102, notification);
        }
    }

    /**
     * Show the provided {@link AlertType} in it's respective {@link android.app.NotificationChannel}.
     *
     * @param alertType to display.
     */
    void showAlertNotification(AlertType alertType) {
        Notification notification = alertNotificationBuilder.buildNotification(alertType);
        if (foregroundId == -1) {
            // The alert's own notification id becomes the foreground id.
            startForeground(alertType.getNotificationId(), notification);
            foregroundId = alertType.getNotificationId();
        } else {
            notificationManager.notify(alertType.getNotificationId(), notification);
        }
    }

    /**
     * Shows a push notification. When the service is not yet in the foreground it is started with the
     * push notification itself; otherwise the group summary notification (id 103) is posted as well
     * if no notification of the push notification group is shown yet.
     */
    void showPushNotification(LabeledValueSource sourceData) {
        // The payload id must differ from 101, 102 and 103, or it replaces one of those
        // notifications.
        final int childPushNotificationId = sourceData.getCode();

        if (foregroundId == -1) {
            // Action Layer
            Notification notification = pushNotificationBuilder.buildActionNotification(sourceData);
            // When a push notification starts the service, no group summary is posted.
            startForeground(childPushNotificationId, notification);
            foregroundId = childPushNotificationId;
        } else {
            // Summary Layer - only show if no push notification of the group is shown yet.
            if (!hasActiveNotificationGroup("pushNotificationGroupKey")) {
                Notification notification = pushNotificationBuilder.buildNotification(sourceData);
                notificationManager.notify(103, notification);
            }

            // Action Layer
            Notification notification = pushNotificationBuilder.buildActionNotification(sourceData);
            notificationManager.notify(childPushNotificationId, notification);
        }

        // Play a sound for each received push notification.
        pushAlertHandler.playLowBatterySound();
    }

    /**
     * Show the Status Message by using Notification in the Status bar.
     *
     * @param statusMessagePayload to display.
     */
    void showStatusMessageNotification(StatusMessage statusMessagePayload) {

        // A repeat with the same timestamp and type is skipped only while the service is in the
        // foreground. Before that it must still be shown so that the foreground starts.
        if (lastTimeStamp != null && lastTimeStamp.equals(statusMessagePayload.getTimeStamp()) && lastStatusMessage != null
                && lastStatusMessage.equals(statusMessagePayload.getMessageType())) {

            // Ignore duplicated invocation.
            if (foregroundId != -1) {
                return;
            }
        }
        lastTimeStamp = statusMessagePayload.getTimeStamp();
        lastStatusMessage = statusMessagePayload.getMessageType();

        Notification notification = statusNotificationBuilder.buildNotification(statusMessagePayload);

        // Update status bar (id 101) or start the service.
        if (foregroundId != 101) {
            startForeground(101, notification);
            foregroundId = 101;
        } else {
            notificationManager.notify(101, notification);
        }
    }

    /**
     * Stops this service and removes all active notifications.
     * If the service is running no notifications will be emitted until the service has been
     * restarted.
     */
    void stopNotificationService() {
        // If service has not been started call stopSelf immediately.
        if (foregroundId == -1) {
            // Nothing was put in the foreground, so there are no notifications to cancel.
            stopSelf();
            return;
        }

        // Dismiss all active notifications.
        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();

        if (activeNotifications != null && activeNotifications.length > 0) {
            for (StatusBarNotification notification : activeNotifications) {
                // Cancelling by tag and id also removes tagged notifications.
                notificationManager.cancel(notification.getTag(), notification.getId());
            }
        }

        // Drop notification service.
        stopForeground(true);
        // foregroundId is not reset here.
        stopSelf();
    }
}
