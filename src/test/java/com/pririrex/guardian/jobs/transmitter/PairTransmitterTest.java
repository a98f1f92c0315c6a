/*
 * Pairs the app with the StandInTransmitter through TransmitterApp's settings flow. It then checks
 * that the transmitter is bonded and paired and that BleStorage keeps its MAC address and an
 * application key.
 */
package com.pririrex.guardian.jobs.transmitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.BleStorage;

/** Job 9: settings pairing scans, bonds and authenticates, and keeps the device and its key. */
@RunWith(RobolectricTestRunner.class)
public class PairTransmitterTest {

    @Test
    public void pairingStoresTheDeviceAndKey() throws Exception {
        TransmitterApp app = new TransmitterApp();
        app.pair();
        BleStorage storage = TransmitterApp.graph(BleStorage.class);
        assertTrue(app.tx.isBonded());
        assertTrue(app.tx.isPaired());
        // The stored address must be the transmitter's own, so reconnecting later finds the same
        // device.
        assertEquals(app.tx.getMacAddress(), storage.getBleDeviceMacAddress());
        assertNotNull(storage.getGstApplicationKey());
    }
}
