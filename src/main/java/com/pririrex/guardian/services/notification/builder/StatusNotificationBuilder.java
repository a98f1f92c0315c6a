/*
 * Builds the ongoing status notification for a status message. SHOWVALUE messages get a title made
 * of the formatted value plus trend arrows, over a fixed subtitle. Other types take title and text
 * from the status message formatter and show the text expanded. Both paths then get the same
 * secret, high-priority, ongoing settings and group key before the notifier configures the
 * builder.
 */
package com.pririrex.guardian.services.notification.builder;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageType;
import com.pririrex.guardian.services.notification.GMNotificationChannel;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;
import com.pririrex.guardian.ui.activities.home.StatusMessageFormatter;

public class StatusNotificationBuilder {
    /**
     * Canonical class name, passed to setGroup below.
     */
    final String tag = StatusNotificationBuilder.class.getCanonicalName();

    private final Context context;
    private final AlertSettings formatter;
    private final Notifier notifier;
    private final StatusMessageFormatter messageFormatter;

    public StatusNotificationBuilder(final Context context, final AlertSettings formatter,
                                     final Notifier notifier,
                                     final StatusMessageFormatter messageFormatter) {
        this.context = context;
        this.formatter = formatter;
        this.notifier = notifier;
        this.messageFormatter = messageFormatter;
    }

    public Notification buildNotification(StatusMessage statusMessage) {
        NotificationCompat.Builder builder = createBuilder();

        // For SHOWVALUE the message id is the value formatted into the title, and getValue is the
        // trend that picks the arrows.
        if (statusMessage.getMessageType() == StatusMessageType.SHOWVALUE) {
            builder.setSmallIcon(R.drawable.notification_icon);
            // If the id formats as "120" and the value is 2.0, the title joins "120" and two rise
            // arrows through the space-separated resource.
            builder.setContentTitle((CharSequence) context.getString(R.string.two_var_space_separated,
                    formatLongValue(statusMessage.getMessageId()),
                    buildTrendArrows(statusMessage.getValue())));
            // The casts pick the CharSequence overload
            builder.setContentText((CharSequence) context.getString(R.string.LS_Android_PersistentNotification_SensorGlucose));
        } else {
            // toString turns the formatter's results into plain Strings before use.
            String title = messageFormatter.formatHeader(statusMessage).toString();
            String message = messageFormatter.formatStatus(statusMessage).toString();
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle((CharSequence) title);
            builder.setContentText((CharSequence) message);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            builder.setStyle(bigTextStyle);
        }

        // VISIBILITY_SECRET, PRIORITY_HIGH and ongoing without auto-cancel apply to both branches.
        builder.setVisibility(-1);
        builder.setCategory("status");
        builder.setPriority(1);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setGroup(tag);

        notifier.configure(context, builder);
        return builder.build();
    }


    NotificationCompat.Builder createBuilder() {
        return new NotificationCompat.Builder(context, GMNotificationChannel.STATUS_NOTIFICATION.channelId());
    }

    String formatLongValue(Long value) {
        // A null id yields an empty string instead of reaching the converter.
        if (value != null) {
            return formatter.getGlucoseConversion().format(value);
        }
        return "";
    }

    /**
     * Appends one rise arrow for each threshold 1, 2 and 3 the value reaches, and one fall arrow
     * for each of -1, -2 and -3, so there are at most three arrows of one kind. Example: 2.5 gives
     * two rise arrows, -3.0 gives three fall arrows, and anything strictly between -1 and 1 gives
     * an empty string.
     */
    String buildTrendArrows(double value) {
        StringBuilder sb = new StringBuilder();
        String rise = context.getResources().getString(R.string.rise_1arrow);
        String fall = context.getResources().getString(R.string.fall_1arrow);
        if (value >= 1) {
            sb.append(rise);
        }
        if (value >= 2) {
            sb.append(rise);
        }
        if (value >= 3) {
            sb.append(rise);
        }
        if (value <= -1) {
            sb.append(fall);
        }
        if (value <= -2) {
            sb.append(fall);
        }
        if (value <= -3) {
            sb.append(fall);
        }
        return sb.toString();
    }
}
