/*
 * Builds the notification shown for an alert type. Channel, priority and sound follow whether the
 * app is in the foreground at build time. The text is either a formatted calibration reminder or
 * the alert type's header string. The shared notifier configures the builder after every setting
 * here.
 */
package com.pririrex.guardian.services.notification.builder;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.data.AlertSettings;
import app.data.GstStorage;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.alert.type.Annunciation;
import com.pririrex.guardian.services.notification.GMNotificationChannel;
import com.pririrex.guardian.services.termination.ForegroundChecker;
import com.pririrex.guardian.ui.common.AlertMessageFormatter;
import com.pririrex.guardian.ui.common.HomeStatusMapper;

public class AlertNotificationBuilder {

  private final Context context;
  private final AlertSettings formatter;
  private final GstStorage glucoseSource;
  private final Notifier notifier;

  public AlertNotificationBuilder(final Context context, final AlertSettings formatter,
                                  final GstStorage glucoseSource, final Notifier notifier) {
    this.context = context;
    this.formatter = formatter;
    this.glucoseSource = glucoseSource;
    this.notifier = notifier;
  }

  public Notification buildNotification(final AlertType alertType) {
    // A new formatter is made per call, using the current glucose conversion from the settings.
    final AlertMessageFormatter alertMessageFormatter = createFormatter();

    NotificationCompat.Builder builder = createBuilder();

    builder.setSmallIcon(R.drawable.notification_icon);
    // CALIBRATE_REMINDER text is formatted with -1 and the stored calibration time; every other
    // type uses its header resource formatted with an empty argument.
    builder.setContentTitle((CharSequence) context.getString(R.string.LS_Notification_Header_Title));
    // The casts pick the CharSequence overload
    builder.setContentText(alertType == AlertType.CALIBRATE_REMINDER
        ? (CharSequence) alertMessageFormatter.formatMessage(AlertType.CALIBRATE_REMINDER, -1L, glucoseSource.getCalibrationTime())
        : (CharSequence) context.getString(alertType.getHeader(), ""));
    builder.setAutoCancel(true);

    // In the foreground the builder gets PRIORITY_HIGH and the silent annunciation sound; in the
    // background it gets PRIORITY_DEFAULT and no sound is set here.
    if (ForegroundChecker.isInForeground()) {
      builder.setPriority(1);
      builder.setSound(Annunciation.SILENT.getSoundUri(context));
    } else {
      builder.setPriority(0);
    }

    // Runs after all settings above, so anything it sets replaces them.
    notifier.configure(context, builder);
    return builder.build();
  }

  NotificationCompat.Builder createBuilder() {
    GMNotificationChannel channel = selectChannel();
    return new NotificationCompat.Builder(context, channel.channelId());
  }

  AlertMessageFormatter createFormatter() {
    return new AlertMessageFormatter(new HomeStatusMapper(context), formatter.getGlucoseConversion());
  }

  GMNotificationChannel selectChannel() {
    // Foreground uses the ALERTS channel and background the STATUS_NOTIFICATION channel; this
    // check runs on its own, apart from the priority choice.
    return ForegroundChecker.isInForeground()
        ? GMNotificationChannel.ALERTS
        : GMNotificationChannel.STATUS_NOTIFICATION;
  }
}
