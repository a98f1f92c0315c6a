/*
 * Checks that readings taken while the link is down reach the history once the link comes back. It
 * first proves that a clock-change broadcast brings a new sync write. It then cuts the range,
 * emits two values and restores the range. A further sync write is taken as the sign of a
 * completed reconnect, and one more live value follows. Sync counts come from the writes the
 * StandInTransmitter records, so only increases matter.
 */
package com.pririrex.guardian.jobs.transmitter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pririrex.guardian.storage.model.GlucoseReading;
import com.pririrex.guardian.testhost.StandInTransmitter;

/**
 * Job 13 (and the gap filling of job 14): the link drops, the transmitter keeps taking readings,
 * the link comes back; BleService reconnects and the missed readings are read back and stored.
 * Before that, a change of the phone's clock syncs the transmitter's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {

    @Test
    public void droppedLinkReconnectsAndFillsTheGap() throws Exception {
        TransmitterApp app = new TransmitterApp();
        app.pair();
        app.tx.attachRunningSensor();
        app.tx.emitGlucose(100);
        TransmitterApp.until(() -> TransmitterApp.history().size() == 1, 20);
        // a change of the phone's clock, later than 20 s after the link came up, syncs the transmitter's clock again
        TransmitterApp.idleFor(21);
        // The count is taken before the broadcast, so the wait below needs a new write and is not
        // satisfied by writes made during pairing.
        int beforeChange = timeSyncs(app.tx);
        app.app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        TransmitterApp.until(() -> timeSyncs(app.tx) > beforeChange, 30);
        // This is the baseline for the reconnect: only a write after the range returns pushes the
        // count above it.
        int syncs = timeSyncs(app.tx);

        app.tx.setInRange(false);
        app.tx.emitGlucose(110);
        app.tx.emitGlucose(120);
        app.tx.setInRange(true);
        // reconnected once the app has authenticated and synced the clock again
        TransmitterApp.until(() -> timeSyncs(app.tx) > syncs, 60);
        TransmitterApp.idleFor(2);
        app.tx.emitGlucose(130);
        // Four in total: 100 from before the drop, 110 and 120 read back after reconnecting, and
        // 130 sent live.
        TransmitterApp.until(() -> TransmitterApp.history().size() == 4, 30);
        List<Long> values = new ArrayList<>();
        for (GlucoseReading reading : TransmitterApp.history()) {
            values.add(reading.getGlucose());
        }
        // Sorting compares the set of values and not their order, since the read-back 110 and 120
        // may be stored after the live 130.
        values.sort(null);
        assertEquals(List.of(100L, 110L, 120L, 130L), values);
    }

    /**
     * Counts recorded writes whose first byte is 6. Callers only compare the count with an earlier
     * count, so writes made in earlier steps do no harm.
     */
    private static int timeSyncs(StandInTransmitter tx) {
        int n = 0;
        for (StandInTransmitter.Write w : tx.getWrites()) {
            n += w.value[0] == 6 ? 1 : 0;
        }
        return n;
    }
}
