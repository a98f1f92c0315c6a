/*
 * Stores a display-unit setting and one glucose reading through the running graph, then builds a
 * second graph with a new ComponentHolder and reads both back through it. Both values can only
 * come from persistent storage, not from objects kept in memory by the first graph.
 */
package com.pririrex.guardian.jobs.storage;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Instant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.store.RecordRepository;
import app.data.AlertSettings;
import app.di.factories.AppComponent;
import app.di.factories.ComponentHolder;
import app.storage.HistoryDao;

import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.storage.model.GlucoseReading;

/** What the app stores through its graph is there again when the graph is built anew. */
@RunWith(RobolectricTestRunner.class)
public class StoredDataTest {

    @Test
    public void settingsAndReadingsReadBackAfterTheGraphIsBuiltAnew() throws Exception {
        AppComponent graph = GuardianApplication.getInstance().getComponent().getComponent();
        AppGraph.get(graph, AlertSettings.class).setGlucoseDisplayUnits(GlucoseUnit.mmolL);
        DateTime time = new DateTime(2024, 3, 1, 12, 0);
        GlucoseReading reading = new GlucoseReading();
        reading.setGlucose(123L);
        reading.setGlucoseRate(1.5);
        reading.setGstId(7L);
        reading.setMacAddress("00:11:22:33:44:55");
        // The UTC instant and local time are the same moment, with a zero offset duration; only
        // the UTC time is compared later.
        reading.setTimeStamp(new TimeStamp(time.toInstant(), time, Duration.ZERO));
        AppGraph.get(graph, RecordRepository.class).saveRecord(reading);

        // A fresh ComponentHolder builds new providers, so its objects share no in-memory state
        // with the first graph.
        AppComponent restarted = new ComponentHolder().getComponent();
        assertEquals(GlucoseUnit.mmolL, AppGraph.get(restarted, AlertSettings.class).getGlucoseDisplayUnits());
        // Instant(0) is the epoch start, so every stored reading is returned; exactly one means
        // nothing else was stored by this test.
        List<GlucoseReading> readings = AppGraph.get(restarted, HistoryDao.class).findSince(new Instant(0));
        assertEquals(1, readings.size());
        assertEquals(Long.valueOf(123), readings.get(0).getGlucose());
        assertEquals("00:11:22:33:44:55", readings.get(0).getMacAddress());
        assertEquals(time.toInstant(), readings.get(0).getTimeStamp().getUtcTime());
    }
}
