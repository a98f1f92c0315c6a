/*
 * Receives Firebase push messages, checks each signature with FcmValidator and forwards the valid
 * ones as LabeledValueParcel to NotificationActions, which hands them to NotificationService for
 * display. Dependencies are injected in onCreate, before any message is handled.
 */
package com.pririrex.guardian.services.notification;

import app.util.IntSource;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.ui.activities.alert.other.LabeledValueParcel;
import com.pririrex.guardian.ui.activities.alert.other.LabeledValueSource;

/**
 * A Service class that handles the incoming push-notifications.
 */
public class PushNotificationService extends FirebaseMessagingService {

    NotificationActions notificationActions;

    IntSource idGenerator;

    private void showNotification(RemoteMessage message) {
        String messageTitle = message.getNotification().getTitle();
        String messageBody = message.getNotification().getBody();
        // Math.abs keeps the generated id non-negative. The id becomes both the notification id
        // and the code later used to dismiss it.
        int messageId = Math.abs(idGenerator.nextInt());

        LabeledValueSource lvs = new LabeledValueParcel(messageTitle, messageBody, messageId);
        notificationActions.sendPushNotification(lvs);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Messages without a notification part or data map are ignored without logging.
        if(message != null && message.getNotification() != null && message.getData() != null) {
            // Exceptions from verification or forwarding are only logged, so one bad message
            // cannot break the service.
            try {
                if (FcmValidator.verifyMessage(message, this)) {
                    showNotification(message);
                } else {
                    AppLog.logDebug("PushNotificationService", "Bad notification is dropped. Title: " + message.getNotification().getTitle());
                }
            } catch (Exception ex) {
                AppLog.logDebug("PushNotificationService", "onMessageReceived, e: " + ex);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must run before onMessageReceived uses notificationActions and idGenerator.
        GuardianApplication.getInstance().getComponent()
                .getComponent()
                .inject(this);
    }
}
