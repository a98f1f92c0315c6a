/*
 * Builds notifications on the ALERTS channel from a push payload's title and subtitle. Both
 * variants share an ongoing, non-cancelable base in one group. buildNotification marks that base
 * as the group summary. buildActionNotification adds expanded text, high priority and an OK button
 * that broadcasts the payload back to the push receiver.
 */
package com.pririrex.guardian.services.notification.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.notification.GMNotificationChannel;
import com.pririrex.guardian.services.notification.PushNotificationReceiver;
import com.pririrex.guardian.ui.activities.alert.other.LabeledValueSource;

public class PushNotificationBuilder {
    private final Context context;
    private final Notifier notifier;

    PushNotificationBuilder(final Context context, final Notifier notifier) {
        this.context = context;
        this.notifier = notifier;
    }

    /**
     * The payload is put in as an Intent extra, so its type must be one that Intent extras accept.
     */
    private static PendingIntent createContentIntent(Context context, LabeledValueSource pushNotification) {
        Intent base = new Intent(context, PushNotificationReceiver.class);
        base.setAction("com.pririrex.guardian.PUSH_NOTIFICATION_ACTION");
        base.putExtra("pushNotificationPayload", pushNotification);
        // The payload code is the request code, so payloads with different codes get separate
        // pending intents. A repeated code cancels the earlier one and replaces its extras.
        return PendingIntent.getBroadcast(context, pushNotification.getCode(), base, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private NotificationCompat.Builder createBaseBuilder(final LabeledValueSource pushNotificationPayload) {
        NotificationCompat.Builder builder = createBuilder();
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setContentTitle((CharSequence) pushNotificationPayload.getTitle());
        // The cast picks the CharSequence overload instead of the String one
        builder.setContentText((CharSequence) pushNotificationPayload.getSubtitle());
        // Both variants share this group key, so the summary and action notifications are grouped
        // together.
        builder.setGroup("pushNotificationGroupKey");
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        return builder;
    }

    public Notification buildNotification(final LabeledValueSource pushNotification) {
        NotificationCompat.Builder builder = createBaseBuilder(pushNotification);
        builder.setGroupSummary(true);
        return builder.build();
    }

    NotificationCompat.Builder createBuilder() {
        return new NotificationCompat.Builder(context, GMNotificationChannel.ALERTS.channelId());
    }

    public Notification buildActionNotification(final LabeledValueSource pushNotification) {
        NotificationCompat.Builder builder = createBaseBuilder(pushNotification);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(pushNotification.getSubtitle());
        builder.setStyle(bigTextStyle);

        // PRIORITY_HIGH; the OK action reuses the notification icon and fires the broadcast built
        // above.
        builder.setPriority(1);
        builder.addAction(R.drawable.notification_icon,
                context.getResources().getString(R.string.LS_OK),
                createContentIntent(context, pushNotification));
        // Configured last, so the notifier can override any setting above.
        notifier.configure(context, builder);
        return builder.build();
    }
}
