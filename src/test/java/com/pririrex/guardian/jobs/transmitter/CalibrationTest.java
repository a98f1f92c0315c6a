package com.pririrex.guardian.jobs.transmitter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.settings.SettingsCalibrationActivity;

/** Job 16: a fingerstick value entered on the calibration screen reaches the transmitter. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {

    @Test
    public void fingerstickReachesTheTransmitter() throws Exception {
        TransmitterApp app = new TransmitterApp();
        app.pair();
        app.tx.attachRunningSensor();
        app.tx.emitGlucose(120);
        TransmitterApp.until(() -> TransmitterApp.history().size() == 1, 20);

        Activity screen = Robolectric.buildActivity(SettingsCalibrationActivity.class).setup().windowFocusChanged(true).get();
        for (String key : new String[]{"1", "1", "0"}) {
            screen.findViewById(R.id.calibrationEventNumberInput).findViewWithTag(key).performClick();
        }
        shadowOf(screen).clickMenuItem(R.id.eventSettingsMenuOption);
        TransmitterApp.idle();
        TransmitterApp.until(() -> screen.findViewById(R.id.calibrationButton) != null, 5);
        screen.findViewById(R.id.calibrationButton).performClick();
        TransmitterApp.until(() -> !app.tx.getCalibrations().isEmpty(), 20);
        assertEquals(110, app.tx.getCalibrations().get(0).bloodGlucose);
    }
}
