/*
 * Registers an account at CloudServer and gives the app the same credentials with cloud sync on.
 * It then pairs, emits a reading of 145 and polls the cloud's periodic uploads until one carries
 * that value.
 */
package com.pririrex.guardian.jobs.transmitter;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.AlertSettings;
import app.data.SyvaDorStorage;

import com.pririrex.guardian.testhost.CloudServer;
import com.pririrex.guardian.testing.Hosts;

/** Job 41: with upload on, SyvaDorService posts each new reading in a periodic message to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class PeriodicUploadTest {

    @Test
    public void readingIsUploadedInAPeriodicMessage() throws Exception {
        TransmitterApp app = new TransmitterApp();
        CloudServer cloud = Hosts.start().cloud;
        // The cloud must know the account first, or the upload is refused and the poll never
        // succeeds.
        cloud.addAccount("anna", "secret1", "us");
        SyvaDorStorage account = TransmitterApp.graph(SyvaDorStorage.class);
        account.setUsername("anna");
        account.setPassword("secret1");
        account.setCountryCode("us");
        // Without this setting nothing is uploaded and the wait times out.
        TransmitterApp.graph(AlertSettings.class).setSyncToSyvaDor(true);

        app.pair();
        app.tx.attachRunningSensor();
        app.tx.emitGlucose(145);
        // the generator debounces 5 s in real time
        TransmitterApp.until(() -> cloud.periodicUploads().stream().anyMatch(u -> holds(u.json, 145)), 30);
        // Checks only the first upload, so it assumes every upload in this test comes from this
        // account.
        assertEquals("anna", cloud.periodicUploads().get(0).user);
    }

    private static boolean holds(JsonNode periodic, long sg) {
        // A missing sgs field iterates as empty, so holds returns false; a slot without sg reads
        // as 0.
        for (JsonNode slot : periodic.path("sgs")) {
            if (slot.path("sg").asLong() == sg) {
                return true;
            }
        }
        return false;
    }
}
