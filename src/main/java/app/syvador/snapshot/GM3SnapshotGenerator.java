/*
 * Builds one snapshot payload for the remote service from stored alerts, glucose readings, logged
 * events and alert settings. generate pairs the next counter from a CounterFetcher with the saved
 * SnapshotRecord. It updates and saves that record, purges sent trace pages when the record
 * reports success, and asks the record for the time to collect data from. buildSnapshot then
 * gathers each kind of history from that time. SyvaDorEventMapper turns every stored item into its
 * payload model, and the settings block reads the saved record again for its counter.
 */
package app.syvador.snapshot;

import android.util.Pair;

import app.cache.store.RecordRepository;
import app.cache.store.TraceDataStore;
import app.connectivity.DataPointTimes;
import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GstStorage;
import app.signin.task.CounterFetcher;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.AlertHistoryRepository;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.services.syvador.model.AudioSettings;
import com.pririrex.guardian.services.syvador.model.Base;
import com.pririrex.guardian.services.syvador.model.SyvaDorAlert;
import com.pririrex.guardian.services.syvador.model.GM3Snapshot;
import com.pririrex.guardian.services.syvador.model.GmCounter;
import com.pririrex.guardian.services.syvador.model.PeriodicEvent;
import com.pririrex.guardian.services.syvador.model.Settings;
import com.pririrex.guardian.services.syvador.model.SnapshotRecord;
import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.AlertHistory;
import com.pririrex.guardian.storage.model.GlucoseReading;
import com.pririrex.guardian.storage.model.event.BaseEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.Instant;

import rx.Observable;

/**
 * Holds no state of its own between calls apart from the injected stores and clock.
 */
public class GM3SnapshotGenerator extends GM3MessageUtils {
    private final AlertHistoryRepository alertStore;
    private final RecordRepository eventStore;
    private final ApplicationStorage idSource;
    private final TimeSource clock;
    private final TraceDataStore tracePageStore;
    private final SyvaDorStorage snapshotRecordStore;
    private final GstStorage deviceInfo;
    private final AlertSettings settingsStore;

    public GM3SnapshotGenerator(AlertHistoryRepository alertStore, RecordRepository eventStore, AlertSettings settings,
                                GstStorage deviceInfo, ApplicationStorage idSource, SyvaDorStorage snapshotRecordStore, TraceDataStore tracePageStore,
                                TimeSource clock) {
        this.alertStore = alertStore;
        this.eventStore = eventStore;
        this.settingsStore = settings;
        this.deviceInfo = deviceInfo;
        this.idSource = idSource;
        this.snapshotRecordStore = snapshotRecordStore;
        this.tracePageStore = tracePageStore;
        this.clock = clock;
    }

    /**
     * Because fromCallable emits exactly once, zipWith pairs only the first counter with the
     * record and completes, so each subscription yields at most one snapshot. The two doOnNext
     * steps run in order, so the record is updated and saved before wasSuccessful is checked and
     * before the collection start time is computed.
     */
    public Observable<GM3Snapshot> generate(CounterFetcher<GmCounter> fetcher) {
        return fetcher.observe()
                .zipWith(Observable.fromCallable((Callable<SnapshotRecord>) snapshotRecordStore::getSnapshotRecord), Pair::new)
                .doOnNext(this::updateSnapshotRecord)
                .doOnNext(this::markTraceSent)
                .map(c -> c.second)
                .map(record -> record.queryTimeToGetDataFrom(clock))
                .map(this::buildSnapshot);
    }

    /**
     * The header uses schema version 1, a source built from the app id and sensor serial number,
     * the current settings and the current clock time.
     */
    private GM3Snapshot buildSnapshot(Instant fromTime) {
        AppLog.logVerbose("GM3SnapshotGenerator", "Creating SNAPSHOT payload...");
        GM3Snapshot snapshot = new GM3Snapshot(1, createSource(idSource, deviceInfo.getGstSerialNumber()),
                createSettings(), clock.currentTimeStamp().getAndroidDateTime());
        // History order is fixed by the calls below: alerts, then glucose readings, then
        // time-change markers, then logged events.
        List<Base> history = new ArrayList<>();
        history.addAll(collectAlerts(alertStore, fromTime));
        history.addAll(collectGlucose(eventStore, fromTime));
        history.addAll(collectSensorGlucose(eventStore, fromTime));
        history.addAll(collectEvents(eventStore, fromTime));
        snapshot.setHistory(history.toArray(new Base[0]));
        return snapshot;
    }

    /**
     * Takes events that findEventsBefore returns for fromTime and keeps only the types listed as
     * periodic, so buildEvent never sees a type outside that set.
     */
    private Collection<? extends Base> collectEvents(RecordRepository repository, Instant fromTime) {
        List<Base> events = new ArrayList<>();
        for (BaseEvent event : repository.findEventsBefore(fromTime)) {
            if (PeriodicEvent.getPeriodicEventTypes().contains(event.getType())) {
                events.add(SyvaDorEventMapper.buildEvent(event, idSource));
            }
        }
        return events;
    }

    /**
     * Snoozed alerts come first and carry a snooze action. Triggered alerts follow, and each one
     * may add two entries.
     */
    private Collection<? extends Base> collectAlerts(AlertHistoryRepository alertStore, Instant fromTime) {
        List<Base> alerts = new ArrayList<>();

        // Each snoozed alert gets the key of its own history row as its parent UUID.
        for (AlertHistory snoozedAlert : alertStore.getSnoozedSince(fromTime)) {
            SyvaDorAlert alert = SyvaDorEventMapper.createAlert(snoozedAlert, settingsStore, deviceInfo, idSource);
            alert.setSnoozed(SyvaDorEventMapper.buildSnoozeAction(snoozedAlert));
            alert.setParentUUID(alertHistoryKey(snoozedAlert, idSource));
            alerts.add(alert);
        }

        for (AlertHistory triggeredAlert : alertStore.getTriggeredSince(fromTime)) {
            try {
                // Reloads the triggered alert by id to build a separate cleared entry; when no row
                // is found, the exception is logged and only the plain entry below is added.
                AlertHistory cleared = alertStore.getById(triggeredAlert.getId());
                SyvaDorAlert alert = SyvaDorEventMapper.createAlert(cleared, settingsStore, deviceInfo, idSource);
                alert.setCleared(SyvaDorEventMapper.createAction(cleared));
                alert.setParentUUID(alertHistoryKey(cleared, idSource));
                alerts.add(alert);
            } catch (NoResultException e) {
                AppLog.logDebug("GM3SnapshotGenerator", "No result: e = " + e.getLocalizedMessage());
            }
            // Runs whether or not the lookup above succeeded, so a triggered alert with a row
            // found by id adds both a cleared entry and this plain entry.
            alerts.add(SyvaDorEventMapper.createAlert(triggeredAlert, settingsStore, deviceInfo, idSource));
        }
        return alerts;
    }

    /**
     * Purges trace pages only when the record, already updated by updateSnapshotRecord, reports
     * success; the argument is the most recent trace page id the record attempted.
     */
    private void markTraceSent(Pair<GmCounter, SnapshotRecord> snapshotResults) {
        SnapshotRecord snapshotRecord = snapshotResults.second;
        if (snapshotRecord.wasSuccessful()) {
            tracePageStore.purgeTracePages(snapshotRecord.getMostRecentTracePageIdAttempt());
        }
    }

    /**
     * Mutates the record in place from the counter and clock, then persists it, so later steps and
     * the next run see the new state.
     */
    private void updateSnapshotRecord(Pair<GmCounter, SnapshotRecord> snapshotResults) {
        GmCounter counter = snapshotResults.first;
        SnapshotRecord snapshotRecord = snapshotResults.second;

        snapshotRecord.updateFrom(counter, clock);
        snapshotRecordStore.setSnapshotRecord(snapshotRecord);
    }

    /**
     * Each high and low threshold is written either as a single all-day value or as a day and
     * night pair, depending on the matching all-day flag.
     */
    private Settings createSettings() {
        Settings settings = new Settings();

        settings.setBgUnits(toBgUnit(settingsStore));
        settings.setCalibrationReminder(createCalibrationReminder(settingsStore));
        settings.setCarbUnits(toCarbUnit(settingsStore));
        settings.setDefaultSnoozeSettings(createSnoozeSettings(settingsStore));
        settings.setGlucoseFallingRateThresholds(createFallRateSettings(settingsStore));
        settings.setGlucoseRisingRateThresholds(createRiseRateSettings(settingsStore));
        if (settingsStore.isHighSgAllDayEnabled()) {
            settings.setHighGlucoseThresholds(createAllDayHighThreshold(settingsStore));
        } else {
            settings.setHighGlucoseThresholds(createDayHighThreshold(settingsStore),
                    createNightHighThreshold(settingsStore));
        }

        if (settingsStore.isLowSgAllDayEnabled()) {
            settings.setLowGlucoseThresholds(createAllDayLowThreshold(settingsStore));
        } else {
            settings.setLowGlucoseThresholds(createDayLowThreshold(settingsStore),
                    createNightLowThreshold(settingsStore));
        }

        // Reads the record from the store again instead of using the one in the pair, after
        // updateSnapshotRecord has already saved the updated copy.
        settings.setSnapshotCounter(snapshotRecordStore.getSnapshotRecord().getLastAttempt().getId());

        settings.setAudioSettings(createAudioSettings());
        return settings;
    }

    /**
     * Audio block schema version 1, built from the four audio flags in alert settings.
     */
    private AudioSettings createAudioSettings() {
        AudioSettings audioSettings = new AudioSettings(1);

        audioSettings.setHighAlertOverride(settingsStore.isAudioHighAlerts());
        audioSettings.setLowAlertOverride(settingsStore.isAudioLowAlerts());
        audioSettings.setStatusAlertOverride(settingsStore.isAudioStatusAlerts());
        audioSettings.setOverrideEnabled(settingsStore.isAudioOverride());
        return audioSettings;
    }

    /**
     * Keeps a reading if it is flagged above or below the valid range, or if it has a glucose
     * value. This guarantees buildGlucose has either a range flag or a non-null value to read.
     */
    private Collection<? extends Base> collectGlucose(RecordRepository repository, Instant fromInstant) {
        List<Base> glucoses = new ArrayList<>();
        for (GlucoseReading reading : repository.findRecordsSince(fromInstant)) {
            if (reading.getActiveStatuses().contains(SensorStatus.SENSOR_GLUCOSE_ABOVE_VALID_RANGE) ||
                    reading.getActiveStatuses().contains(SensorStatus.SENSOR_GLUCOSE_BELOW_VALID_RANGE) ||
                    reading.getGlucose() != null) {
                glucoses.add(SyvaDorEventMapper.buildGlucose(reading));
            }
        }
        return glucoses;
    }

    /**
     * Produces only time-change markers, one for each reading that exceeds the storage gap
     * relative to the reading before it.
     */
    private Collection<? extends Base> collectSensorGlucose(RecordRepository repository, Instant fromInstant) {
        List<Base> sensorGlucoses = new ArrayList<>();
        GlucoseReading previousReading = null;
        List<GlucoseReading> readings = new ArrayList<>();

        // there may not be a reading at fromInstant
        GlucoseReading readingAt = repository.findRecordAt(fromInstant);
        // A reading found exactly at fromInstant goes first, so the gap check starts from that
        // point.
        if (readingAt != null) readings.add(readingAt);

        List<GlucoseReading> laterReadings = repository.findRecordsSince(fromInstant);
        if (laterReadings != null && !laterReadings.isEmpty()) {
            readings.addAll(laterReadings);
        }

        // The first reading is compared with a null previous reading; each marker takes the
        // timestamp of the later reading of the pair.
        for (GlucoseReading reading : readings) {
            if (DataPointTimes.isStorageGapExceeded(reading, previousReading)) {
                sensorGlucoses.add(SyvaDorEventMapper.buildTimeChangeEvent(reading.getTimeStamp(), idSource));
            }

            previousReading = reading;
        }

        return sensorGlucoses;
    }

}
