package com.pririrex.guardian.jobs.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Base64;

import com.google.firebase.messaging.RemoteMessage;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.notification.NotificationService;
import com.pririrex.guardian.services.notification.PushNotificationService;
import com.pririrex.guardian.testhost.SntpServer;
import com.pririrex.guardian.testing.Hosts;

/** Job 43 (signed push notifications) and job 44 (network time). */
@RunWith(RobolectricTestRunner.class)
public class PushAndTimeTest {

    @Test
    public void aSignedPushIsShownAndAnUnsignedOneIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushNotificationService push = Robolectric.buildService(PushNotificationService.class).create().get();

        // The signature covers a different body, so it does not match this message's title and
        // body.
        push.onMessageReceived(message("Forged", "Call this number", sign("Forged", "Something else")));
        // A null signature leaves the data map empty, so this message has no signature key at all.
        push.onMessageReceived(message("Maintenance", "Tonight 22:00", null));
        // Neither rejected message may have started a service.
        assertNull(shadowOf(app).getNextStartedService());

        push.onMessageReceived(message("Maintenance", "Tonight 22:00", sign("Maintenance", "Tonight 22:00")));
        // The accepted message's start intent is taken from the recorded starts and run below,
        // since Robolectric does not run started services itself.
        Intent shown = shadowOf(app).getNextStartedService();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the push sound
        try {
            // Creates the service with the push intent and runs one onStartCommand with flags 0
            // and start id 1.
            Robolectric.buildService(NotificationService.class, shown).create().startCommand(0, 1);
        } catch (RuntimeException e) {
            // The push sound plays after the notification is posted; closing its file under
            // Robolectric needs the JVM option --add-opens java.base/java.io=ALL-UNNAMED.
            Throwable cause = e;
            // Walks the cause chain; only an InaccessibleObjectException somewhere in it is
            // ignored, anything else is thrown again.
            while (cause != null && !(cause instanceof java.lang.reflect.InaccessibleObjectException)) {
                cause = cause.getCause();
            }
            if (cause == null) {
                throw e;
            }
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Picks the notification with actions and the pushed title; when none matches, the error
        // lists every notification.
        Notification notification = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> n.actions != null && "Maintenance".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                .findFirst().orElseThrow(() -> new AssertionError(shadowOf(manager).getAllNotifications()));
        assertEquals("Tonight 22:00", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Its OK button dismisses it.
        notification.actions[0].actionIntent.send();
        // A condition that never holds turns this call into a plain wait of up to 2 seconds for
        // the dismissal to be handled.
        Screens.await(2, () -> false);
        assertTrue(shadowOf(manager).getAllNotifications().stream()
                .noneMatch(n -> n.actions != null && "Maintenance".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));
    }

    @Test
    public void aTimeSyncSetsTheOffset() throws Exception {
        SntpServer sntp = Hosts.start().sntp;
        TimeSource clock = Screens.graph(TimeSource.class);
        Application app = RuntimeEnvironment.getApplication();

        sntp.setOffsetMillis(2 * 3600_000L);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Screens.await(15, () -> Math.abs(offset(clock) - 2 * 3600_000L) < 5000));

        // A clock change by the user asks again at once.
        sntp.setOffsetMillis(-3600_000L);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Adding 3600000 checks for an offset of minus one hour.
        assertTrue(Screens.await(15, () -> Math.abs(offset(clock) + 3600_000L) < 5000));
    }

    /**
     * Positive when the app's clock is ahead of the system clock: an app time 2 h ahead gives
     * 7200000.
     */
    private static long offset(TimeSource clock) {
        return clock.currentTimeStamp().getUtcTime().getMillis() - System.currentTimeMillis();
    }

    private static RemoteMessage message(String title, String body, String signature) {
        return new RemoteMessage(signature == null ? Map.of() : Map.of("signature", signature),
                new RemoteMessage.Notification(title, body));
    }

    /** SHA256withRSA over "title|||body|||" with this project's push key (its public half is the asset pn_sign_pub). */
    private static String sign(String title, String body) throws Exception {
        // Loads the PKCS#8 DER key that sits beside this class in the test resources. The signed
        // text ends title and body each with the delimiter, so the OK message signs
        // "Maintenance|||Tonight 22:00|||". NO_WRAP keeps the Base64 on one line.
        byte[] key = PushAndTimeTest.class.getResourceAsStream("pn_sign_private.der").readAllBytes();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
        signature.update((title + "|||" + body + "|||").getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
