/*
 * Drives one reading end to end: pairing, a running sensor and one emitted glucose value of 123.
 * It then checks that the single stored reading carries that value and the transmitter's MAC
 * address.
 */
package com.pririrex.guardian.jobs.transmitter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: each reading the transmitter sends is stored in the history. */
@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {

    @Test
    public void readingLandsInTheHistory() throws Exception {
        TransmitterApp app = new TransmitterApp();
        app.pair();
        app.tx.attachRunningSensor();
        app.tx.emitGlucose(123);
        // A duplicate stored before the first check would skip past 1, and the wait would fail
        // after 20 s.
        TransmitterApp.until(() -> TransmitterApp.history().size() == 1, 20);
        assertEquals(Long.valueOf(123), TransmitterApp.history().get(0).getGlucose());
        assertEquals(app.tx.getMacAddress(), TransmitterApp.history().get(0).getMacAddress());
    }
}
