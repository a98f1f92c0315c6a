/*
 * Sets a notification builder's content intent to the app's launcher activity, brought up in a new
 * or existing task.
 */
package com.pririrex.guardian.services.notification.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

/**
 * The last step of every notification builder: a tap on the notification opens the app at its
 * launcher screen.
 */
public class Notifier {

    public void configure(final Context context, final NotificationCompat.Builder builder) {
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A package with no launcher activity gets no content intent, and the builder is left
        // unchanged.
        if (launch == null) {
            return;
        }
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        // FLAG_IMMUTABLE is the mutability flag that Android 12 and later require.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
