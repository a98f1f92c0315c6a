/*
 * Builds an ongoing, non-cancelable status notification from one localized string. Text before the
 * first colon becomes the title, and text up to the next colon becomes the body. The body also
 * fills the expanded big-text view, and the notifier configures the builder last.
 */
package com.pririrex.guardian.services.notification.builder;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.util.Pair;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.notification.GMNotificationChannel;

public class DoNotDisturbNotificationBuilder {
    /**
     * Fixed group key for this notification.
     */
    private static final String TAG = "com.pririrex.guardian.services.notification.l.b";

    Context context;
    Notifier notifier;

    public DoNotDisturbNotificationBuilder(final Context context, final Notifier notifier) {
        this.context = context;
        this.notifier = notifier;
    }

    private Pair<String, String> splitHeaderAndBody(final String input) {
        // The ASCII colon is tried first; otherwise the fullwidth colon is assumed.
        if (input.contains(":")) {
            return splitOnSeparator(input, ":");
        }

        return splitOnSeparator(input, "：");
    }

    private Pair<String, String> splitOnSeparator(final String input, final String separator) {
        // Both separators match literally under split's regex. With no separator, or nothing after
        // it (split drops trailing empty strings), index 1 throws ArrayIndexOutOfBoundsException.
        // A third piece after another separator is dropped. Example: "Title : Body" gives
        // ("Title", "Body").
        String[] subStrings = input.split(separator);

        return Pair.create(subStrings[0].trim(), subStrings[1].trim());
    }

    public Notification buildNotification() {
        Pair<String, String> titleMessage = splitHeaderAndBody(context.getString(R.string.LS_Alerts_DoNotDisturbPermission));

        NotificationCompat.Builder builder = createBuilder();

        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setContentTitle((CharSequence) titleMessage.first);
        // The cast picks the CharSequence overload instead of the String one
        builder.setContentText((CharSequence) titleMessage.second);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(titleMessage.second);

        builder.setStyle(bigTextStyle);
        // VISIBILITY_SECRET hides it on the lock screen, and PRIORITY_HIGH applies. Ongoing with
        // no auto-cancel keeps it from being swiped or tapped away.
        builder.setVisibility(-1);
        builder.setCategory("status");
        builder.setPriority(1);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setGroup(TAG);

        notifier.configure(context, builder);
        return builder.build();
    }

    NotificationCompat.Builder createBuilder() {
        return new NotificationCompat.Builder(context, GMNotificationChannel.STATUS_NOTIFICATION.channelId());
    }
}
