package com.pririrex.guardian.services.notification;

import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.ui.activities.alert.other.LabeledValueSource;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;

/**
 * Commands for NotificationService. In NotificationSender, the send and show methods start the
 * service in the foreground, so each must lead to a notification being shown. The dismiss methods
 * cancel notifications directly without starting the service. Action strings and extra keys must
 * match those handled in NotificationService.onStartCommand.
 */
public interface NotificationActions {

    /**
     * Instruct the Notification Service to:
     * 1. Start up if it's not already running
     * 2. Display an Alert depending on the given {@link AlertType}
     *
     * @param alertType of alert to display.
     * @see #stopNotificationService
     */
    void sendAlert(AlertType alertType);

    /**
     * Instruct the Notification Service to:
     * 1. Start up if it's not already running
     * 2. Display a push nofitification containing remote messages.
     *
     * @param sourceData containing push notification text.
     * @see com.google.firebase.messaging.FirebaseMessagingService
     * @see #stopNotificationService
     */
    void sendPushNotification(LabeledValueSource sourceData);

    /**
     * Instruct the Notification Service to:
     * 1. Start up if it's not already running
     * 2. Display a custom Status Message
     *
     * @param statusMessage the status message to display.
     * @see com.pririrex.guardian.services.notification.builder.StatusNotificationBuilder
     * @see #stopNotificationService
     */
    void sendStatusMessage(StatusMessage statusMessage);

    /**
     * Instruct the Notification Service to:
     * 1. Start up if it's not already running
     * 2. Display Do Not Disturb message
     *
     * @see com.pririrex.guardian.services.notification.builder.DoNotDisturbNotificationBuilder
     */
    void showDndNotification();

    /**
     * Instruct the Notification Service to remove the foreground DnD Notification.
     */
    void dismissDndNotification();

    /**
     * Dismisses the given push notification, and the group summary if it was the last one.
     */
    void dismissPushNotification(LabeledValueSource sourceData);

    /**
     * Instruct the Notification Service to:
     * 1. Shut down if the service is currently running
     * 2. Cancel all current notifications being displayed
     * NOTE: Ensure to always call this function when there are no
     * notifications to display to limit the lifetime of the service
     * and conserve device battery.
     */
    void stopNotificationService();
}
