package com.pririrex.guardian.services.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.LongSparseArray;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.termination.ForegroundChecker;
import com.pririrex.guardian.ui.activities.splash.SplashScreenActivity;

/**
 * A Broadcast Receiver class that validate incoming push-notifications.
 *
 */
public class FirebaseDataReceiver extends BroadcastReceiver {

    /*
     * Title and body of notifications received while the app is in the foreground,
     * keyed by the time the message was sent.
     */
    private static final LongSparseArray<Bundle> bundleCache = new LongSparseArray<>();

    /**
     * Injected by FirebaseDataReceiver_MembersInjector; onReceive never uses it.
     */
    NotificationActions notificationActions;

    /**
     * Returns the cached notification content for the given sent time and removes it from the cache.
     */
    public static Bundle takeBundle(long alertTime) {
        // Returns null when nothing was cached for this sent time, so callers must handle a null
        // bundle.
        Bundle bundle = bundleCache.get(alertTime);
        // Each entry can be taken only once; a second call with the same time returns null.
        bundleCache.remove(alertTime);
        return bundle;
    }

    /**
     * Validates FCM messages received while the app is in the foreground.
     * Valid messages are cached; a bad message restarts the app and aborts the current process.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only FCM receive broadcasts that carry extras are handled; everything else is ignored.
        if (intent == null || intent.getExtras() == null || intent.getAction() == null
                || !"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return;
        }

        // Messages that arrive while the app is in the background are neither validated nor cached
        // here.
        if (ForegroundChecker.isInForeground()) {

            if (!FcmValidator.verifyBundle(intent.getExtras(), context)) {
                AppLog.logDebug("FirebaseDataReceiver",
                        "Bad notification received. Stop and restart the App to drop the bad message.");

                // Schedule the restart, then abort the current process so the bad message is dropped.
                restartAppAfterDelay(context);
                // The restart thread waits one second and this one two, so the splash screen is
                // requested before the exception leaves onReceive.
                abortWithDelay();

                return;
            }

            cacheNotification(intent.getExtras());
        }
    }

    /**
     * Waits two seconds, then aborts by throwing a {@link BadPushNotificationException}.
     */
    private void abortWithDelay() {
        try {
            // An interrupt only shortens the wait; the exception is still thrown.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // Nothing to do here.
        }
        throw new BadPushNotificationException();
    }

    private void cacheNotification(Bundle bundle) {
        String notifTitle = bundle.getString("gcm.notification.title");
        String notifBody = bundle.getString("gcm.notification.body");

        Bundle pushNotificationBundle = new Bundle();
        pushNotificationBundle.putString("title", notifTitle);
        pushNotificationBundle.putString("body", notifBody);

        // Add notification content to cache and use the sent time as identifier.
        long sentTime = bundle.getLong("google.sent_time");
        // Messages with the same sent time overwrite each other, and a missing sent time is stored
        // under 0.
        bundleCache.put(sentTime, pushNotificationBundle);
    }

    private void restartAppAfterDelay(Context context) {
        // Restart the app calling the Splash Screen Activity after one second, on a separate thread.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
                Intent i = new Intent();
                i.setClass(context.getApplicationContext(), SplashScreenActivity.class);
                // A new task is required because the activity is started from a non-activity
                // context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } catch (InterruptedException e) {}
        }).start();
    }
}
