/*
 * Pairs the app with a StandInTransmitter through TransmitterApp and lets one reading arrive, so
 * calibration is possible. The test then saves a blood glucose of 110 on the event screen and
 * expects the calibrate offer. It enters 110 on the calibration screen with the transmitter set to
 * reject, and waits for the value to reach the transmitter. Last it waits for the stored
 * CalibrationEvent to leave CALIBRATING and for the logbook to list the rejection.
 */
package com.pririrex.guardian.jobs.transmitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.cache.store.RecordRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.storage.model.CalibrationStatus;
import com.pririrex.guardian.storage.model.event.CalibrationEvent;
import com.pririrex.guardian.testhost.StandInTransmitter;
import com.pririrex.guardian.ui.activities.logbook.LogbookActivity;
import com.pririrex.guardian.ui.activities.settings.SettingsCalibrationActivity;
import com.pririrex.guardian.ui.activities.settings.SettingsEventBloodGlucoseActivity;

/**
 * Jobs 16 and 17: a blood glucose logged with a calibratable sensor offers calibration; a fingerstick value entered on
 * the calibration screen reaches the transmitter; its answer shows in the logbook.
 */
@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {

    @Test
    public void fingerstickReachesTheTransmitter() throws Exception {
        TransmitterApp app = new TransmitterApp();
        app.pair();
        app.tx.attachRunningSensor();
        app.tx.emitGlucose(120);
        // One stored reading gives the sensor a current value; calibration is refused before any
        // reading exists.
        TransmitterApp.until(() -> TransmitterApp.history().size() == 1, 20);

        // job 17: with no new reading while its screen is open, a blood glucose saved offers to calibrate
        Activity bg = Robolectric.buildActivity(SettingsEventBloodGlucoseActivity.class).setup().windowFocusChanged(true).get();
        // Opening the number input shows the keypad; its keys are found by their tag, so "1", "1",
        // "0" types 110.
        bg.findViewById(R.id.eventNumberInputLayout).performClick();
        for (String key : new String[]{"1", "1", "0"}) {
            bg.getWindow().getDecorView().findViewWithTag(key).performClick();
        }
        // The settings menu item saves the event; idle then runs the posted work that shows the
        // calibrate offer.
        shadowOf(bg).clickMenuItem(R.id.eventSettingsMenuOption);
        TransmitterApp.idle();
        String offered = TransmitterApp.texts(bg.getWindow().getDecorView());
        assertTrue(offered, offered.contains(bg.getString(R.string.LS_Calibration_CalibrateNowRequest)));

        Activity screen = Robolectric.buildActivity(SettingsCalibrationActivity.class).setup().windowFocusChanged(true).get();
        for (String key : new String[]{"1", "1", "0"}) {
            screen.findViewById(R.id.calibrationEventNumberInput).findViewWithTag(key).performClick();
        }
        shadowOf(screen).clickMenuItem(R.id.eventSettingsMenuOption);
        TransmitterApp.idle();
        // The calibration button appears only after the entered value is saved, so the test waits
        // before it clicks.
        TransmitterApp.until(() -> screen.findViewById(R.id.calibrationButton) != null, 5);
        // The answer is set before the click, so the transmitter rejects this calibration.
        app.tx.setCalibrationAnswer(StandInTransmitter.CALIBRATION_REJECTED);
        screen.findViewById(R.id.calibrationButton).performClick();
        TransmitterApp.until(() -> !app.tx.getCalibrations().isEmpty(), 20);
        // Proves the keypad digits arrived unchanged: 1, 1, 0 became 110.
        assertEquals(110, app.tx.getCalibrations().get(0).bloodGlucose);

        RecordRepository events = TransmitterApp.graph(RecordRepository.class);
        // A status other than CALIBRATING means the transmitter's answer has been recorded on the
        // event.
        TransmitterApp.until(() -> events.getAllEvents().stream().anyMatch(e -> e instanceof CalibrationEvent
                && ((CalibrationEvent) e).getCalibrationStatus() != CalibrationStatus.CALIBRATING), 20);
        Activity logbook = Robolectric.buildActivity(LogbookActivity.class, new Intent(screen, LogbookActivity.class)).setup().get();
        // The list fills asynchronously; waiting for the 110 entry ensures the calibration row is
        // drawn before its status text is read.
        TransmitterApp.until(() -> TransmitterApp.texts(logbook.findViewById(R.id.logList)).contains("110"), 5);
        String texts = TransmitterApp.texts(logbook.findViewById(R.id.logList));
        assertTrue(texts, texts.contains("Calibration rejected"));
    }
}
