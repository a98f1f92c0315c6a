/*
 * Pairs the app, has the StandInTransmitter report a new sensor and opens the home screen to wait
 * for the sensor card. Clicking New sensor and OK makes the card start AlertService, which
 * Robolectric only records. The test hands each recorded start to the AlertService bound by the
 * home screen, then expects one true answer at the transmitter and a configured sensor in
 * BleStorage.
 */
package com.pririrex.guardian.jobs.transmitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.BaseActivity;
import app.data.ApplicationStorage;
import app.data.BleStorage;
import app.service.ServiceConnector;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.ui.activities.home.MainActivity;

/** Job 15: a sensor attached to the paired transmitter raises the card; its answer (new sensor) reaches the transmitter. */
@RunWith(RobolectricTestRunner.class)
public class NewSensorTest {

    @Test
    public void cardAnswerReachesTheTransmitter() throws Exception {
        TransmitterApp app = new TransmitterApp();
        TransmitterApp.graph(ApplicationStorage.class).setStartupViewEnabled(false);
        app.pair();
        app.tx.connectSensor();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        TransmitterApp.until(() -> home.findViewById(R.id.newSensor) != null, 20);
        String shown = TransmitterApp.texts(home.getWindow().getDecorView());
        // Both choices are read from one text joined by a newline, so a change in either label or
        // their order fails here.
        assertTrue(shown, shown.contains("New sensor\nReconnect existing sensor"));
        // Drains every service start queued so far, so the later loop sees only the starts the
        // card answer makes.
        while (shadowOf(app.app).getNextStartedService() != null) { }

        home.findViewById(R.id.newSensor).performClick();
        home.findViewById(R.id.system_notification_button_ok).performClick();
        // The card starts AlertService with its answer once it has slid out; Robolectric only records the start.
        AlertService alerts = boundAlertService(home);
        TransmitterApp.until(() -> {
            // Passes each recorded AlertService start to the bound instance by hand, in order;
            // starts for other services are dropped.
            for (Intent i; (i = shadowOf(app.app).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(AlertService.class.getName())) {
                    alerts.onStartCommand(i, 0, 1);
                }
            }
            return !app.tx.getSensorTypeAnswers().isEmpty();
        }, 20);
        // Exactly one answer, true, meaning new sensor was chosen rather than reconnecting the
        // existing one.
        assertEquals(List.of(true), app.tx.getSensorTypeAnswers());
        TransmitterApp.until(() -> TransmitterApp.graph(BleStorage.class).hasConfiguredSensor(), 10);
    }

    /**
     * Reads BaseActivity's private alertServiceHolder and returns its service when that service is
     * an AlertService.
     */
    private static AlertService boundAlertService(Activity screen) throws ReflectiveOperationException {
        Field f = BaseActivity.class.getDeclaredField("alertServiceHolder");
        f.setAccessible(true);
        return ((ServiceConnector<?>) f.get(screen)).getService() instanceof AlertService s ? s : null;
    }
}
