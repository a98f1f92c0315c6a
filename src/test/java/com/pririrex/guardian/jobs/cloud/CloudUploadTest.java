package com.pririrex.guardian.jobs.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.storage.model.GlucoseReading;
import com.pririrex.guardian.storage.model.SensorRecord;
import com.pririrex.guardian.testhost.CloudServer;
import com.pririrex.guardian.testing.Hosts;
import com.pririrex.guardian.services.syvador.integrator.SyvaDorService;
import com.pririrex.guardian.ui.activities.syvador.ChangeSyvadorSignInActivity;
import com.pririrex.guardian.ui.activities.syvador.SyncToSyvadorActivity;

import app.cache.store.RecordRepository;
import app.data.SyvaDorStorage;
import app.syvador.snapshot.TraceDataEncoder;

/** Jobs 40 and 41: the app starts SyvaDorService; "Upload now" on the cloud sync screen sends the stored readings. */
@RunWith(RobolectricTestRunner.class)
public class CloudUploadTest {

    static {
        // Robolectric creates the app's own services on bind (it otherwise hands out a null binder).
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void uploadNowSendsTheStoredReadings() throws Exception {
        CloudServer cloud = Hosts.supportingThisPhone();
        cloud.addAccount("ben", "pw2", "us");
        SyvaDorStorage account = Screens.graph(SyvaDorStorage.class);
        account.setUsername("ben");
        account.setPassword("old password");
        TimeStamp now = Screens.graph(TimeSource.class).currentTimeStamp();
        RecordRepository records = Screens.graph(RecordRepository.class);
        // Creates records 5, 10 and 15 minutes before now with values 110, 120 and 130 and ids 1
        // to 3.
        for (int i = 1; i <= 3; i++) {
            GlucoseReading reading = new GlucoseReading();
            reading.setTimeStamp(now.minusMinutes(5 * i));
            reading.setGlucose(100L + 10 * i);
            reading.setActiveStatuses(Collections.emptySet());
            reading.setGstId((long) i);
            records.saveRecord(reading);
        }

        ActivityController<SyncToSyvadorActivity> controller = Robolectric.buildActivity(SyncToSyvadorActivity.class).setup();
        Activity screen = controller.get();
        // Before any upload the screen shows the never-uploaded text.
        assertTrue(Screens.texts(screen).contains("Never uploaded"));
        controller.windowFocusChanged(true);
        // The app starts the upload service with its core services.
        List<String> started = new ArrayList<>();
        // Each poll drains every start recorded so far, because getNextStartedService removes what
        // it returns; the list keeps them all for the failure message.
        assertTrue(started.toString(), Screens.await(5, () -> {
            for (Intent next; (next = shadowOf(screen.getApplication()).getNextStartedService()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(SyvaDorService.class.getName());
        }));

        // A rejected password asks the user to sign in again.
        screen.findViewById(R.id.syncToSyvador_upload).performClick();
        assertTrue(Screens.texts(screen).toString(), Screens.awaitText(screen, "Sign in again"));
        // The dialog's button must open the sign-in screen, which shows up as the next activity
        // start.
        screen.findViewById(R.id.button3).performClick();
        assertEquals(ChangeSyvadorSignInActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The password is changed in storage directly, so the second upload signs in without the
        // sign-in screen.
        account.setPassword("pw2");
        screen.findViewById(R.id.syncToSyvador_upload).performClick();

        // Waits up to 20 s for a snapshot upload; the request log goes into the failure message.
        assertTrue(cloud.requestLog().toString(), Screens.await(20, () -> !cloud.snapshotUploads().isEmpty()));
        List<Long> sent = new ArrayList<>();
        // Only history items of kind glucose are collected, and they are sorted because the test
        // does not depend on the upload order.
        for (JsonNode item : cloud.snapshotUploads().get(0).json.path("history")) {
            if (item.path("kind").asText().equals("glucose")) {
                sent.add(item.path("value").asLong());
            }
        }
        Collections.sort(sent);
        assertEquals(List.of(110L, 120L, 130L), sent);
        assertTrue(Screens.texts(screen).toString(),
                Screens.await(10, () -> Screens.texts(screen).stream().anyMatch(t -> t.startsWith("Last upload"))));

        // Trace records of one sensor signature are packed into one snapshot.
        TraceDataEncoder trace = Screens.graph(TraceDataEncoder.class);
        byte[] signature = {1, 2, 3};
        // Same signature on both sides, so the expected encoding equals that of one record with
        // the payloads joined.
        assertEquals(trace.encode(List.of(new SensorRecord(1L, signature, new byte[]{4, 5}))),
                trace.encode(List.of(new SensorRecord(1L, signature, new byte[]{4}), new SensorRecord(2L, signature, new byte[]{5}))));
    }
}
