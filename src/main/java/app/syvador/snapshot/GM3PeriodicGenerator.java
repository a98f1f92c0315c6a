/*
 * Builds the periodic GM3 message as an Rx stream from a GST device's live data and stored
 * history. generate fans each connection out into serial, measurement, connection, battery,
 * sensor-start and calibration streams, and adds alert changes. combinePeriodicSources joins these
 * streams, debounces them for 5 seconds and hands each PeriodicPayload to buildPeriodicMessage,
 * which adds the current device status, 24 hours of glucose in 288 five-minute slots, event
 * markers, limit changes and active and cleared alerts. buildSensorGlucose must run before
 * buildPeriodicEvents, because it sets historyWindowStart, the aligned window end that both use to
 * place items in slots.
 */
package app.syvador.snapshot;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.format.DateFormat;

import app.connectivity.DataPointTimes;
import app.util.PeriodFormatter;
import app.util.Triple;
import app.cache.store.RecordRepository;
import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.GstStorage;

import com.polidea.rxandroidble.RxBleConnection.RxBleConnectionState;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.AlertHistoryRepository;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.services.syvador.model.Action;
import com.pririrex.guardian.services.syvador.model.SyvaDorAlert;
import com.pririrex.guardian.services.syvador.model.GM3PeriodicMessage;
import com.pririrex.guardian.services.syvador.model.LimitChange;
import com.pririrex.guardian.services.syvador.model.PeriodicEvent;
import com.pririrex.guardian.services.syvador.model.SensorGlucose;
import com.pririrex.guardian.services.syvador.model.type.SyvadorSensorState;
import com.pririrex.guardian.services.syvador.model.type.RateOfChange;
import com.pririrex.guardian.services.syvador.model.type.TimeFormat;
import com.pririrex.guardian.storage.model.AlertHistory;
import com.pririrex.guardian.storage.model.GlucoseReading;
import com.pririrex.guardian.storage.model.event.BaseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.LocalTime;

import rx.Observable;

public class GM3PeriodicGenerator extends GM3MessageUtils {

    private static final Duration FIVE_MINUTES = Duration.standardMinutes(5);
    /**
     * Half a five-minute slot; adding it before the integer division rounds a time to the nearest
     * slot instead of truncating.
     */
    private static final Duration ALIGNMENT_OFFSET = Duration.standardMinutes(2).plus(Duration.standardSeconds(30));
    private final AlertHistoryRepository alertSource;
    private final RecordRepository eventRepository;
    private final AlertSettings userSettings;
    private final GstStorage limitsRepository;
    private final ApplicationStorage bloodGlucoseRepository;
    private final TimeSource clock;
    /**
     * Holds the aligned end of the 24-hour window; buildSensorGlucose writes it and
     * buildPeriodicEvents reads it during the same message build.
     */
    private TimeStamp historyWindowStart;

    public GM3PeriodicGenerator(AlertHistoryRepository alertSource, RecordRepository eventRepository,
            AlertSettings userSettings, GstStorage limitsRepository, ApplicationStorage bloodGlucoseRepository,
            TimeSource clock) {
        this.alertSource = alertSource;
        this.eventRepository = eventRepository;
        this.userSettings = userSettings;
        this.limitsRepository = limitsRepository;
        this.bloodGlucoseRepository = bloodGlucoseRepository;
        this.clock = clock;
    }

    private int millisToIndex(long millis) {
        // Counts whole five-minute slots, truncating; one hour (3,600,000 ms) gives 12.
        return (int) (millis / FIVE_MINUTES.getMillis());
    }

    private int hoursUntil(TimeStamp endStamp) {
        // Whole hours from now until the given stamp, truncated by getStandardHours and cast to
        // int.
        return (int) clock.currentTimeStamp().durationUntilStamp(endStamp).getStandardHours();
    }

    @NonNull
    private GM3PeriodicMessage createPeriodicMessage(@NonNull PeriodicPayload payload) {
        return buildPeriodicMessage(payload.serialNumber, payload.measurement, payload.batteryLevel, payload.sensorStart,
                payload.calibrationTime, payload.connectionState, payload.alertHistories);
    }

    @NonNull
    private GM3PeriodicMessage buildPeriodicMessage(String serialNumber, Measurement measurement, Integer batteryLevel, TimeStamp sensorStart,
            TimeStamp calibrationTime, RxBleConnectionState connectionState, @NonNull AlertHistoryRepository alertHistories) {
        AppLog.logVerbose("GM3PeriodicGenerator", "Creating PERIODIC payload...");

        // The connected flag is true only for CONNECTED, and the timestamp is the clock reading at
        // build time.
        final GM3PeriodicMessage payload = new GM3PeriodicMessage(1, connectionState == RxBleConnectionState.CONNECTED,
                clock.currentTimeStamp().getAndroidDateTime(), createDevice(bloodGlucoseRepository, serialNumber));
        payload.setBgUnits(toBgUnit(userSettings));
        payload.setTimeFormat(getTimeFormat(GuardianApplication.getInstance()));
        // Each optional field is set only once its source has emitted more than its null seed;
        // until then it stays unset.
        if (measurement != null) {
            payload.setSgRateOfChange(RateOfChange.fromRate(measurement.getRateOfChange()));
            payload.setSensorState(mapSensorStates(measurement.getStatuses()));
        }
        if (sensorStart != null) {
            payload.setSensorDurationHours(hoursUntil(sensorStart));
        }
        if (calibrationTime != null) {
            payload.setTimeToNextCalibrationHours(hoursUntil(calibrationTime));
        }
        if (batteryLevel != null) {
            payload.setTransmitterBatteryLevelPercent(batteryLevel);
        }

        final TimeStamp now = clock.currentTimeStamp();
        // Both the glucose and marker lookups start from this instant, 24 hours back.
        final TimeStamp twentyFourHoursAgo = now.minus(Duration.standardHours(24));

        // Glucose must come before markers: buildSensorGlucose sets historyWindowStart, and
        // without it buildPeriodicEvents would read a null field on the first build.
        payload.setSgs(buildSensorGlucose(eventRepository, twentyFourHoursAgo));
        payload.setMarkers(buildPeriodicEvents(eventRepository, twentyFourHoursAgo));
        payload.setLimits(buildLimitChanges());
        payload.setActiveAlerts(buildAlerts(alertHistories));
        payload.setClearedAlerts(buildClearedAlerts(alertHistories));
        return payload;
    }

    private SyvadorSensorState mapSensorStates(Set<SensorStatus> states) {
        // Keeps the status with the lowest ordinal, starting from NORMAL, so an empty set yields
        // NORMAL and any state ordered before NORMAL wins.
        SyvadorSensorState currentState = SyvadorSensorState.NORMAL;
        for (SensorStatus sensorState : states) {
            final SyvadorSensorState mapped = SyvadorSensorState.mapSensorState(sensorState);
            if (mapped.ordinal() < currentState.ordinal()) {
                currentState = mapped;
            }
        }
        return currentState;
    }

    private TimeFormat getTimeFormat(Context context) {
        return DateFormat.is24HourFormat(context) ? TimeFormat.HR_24 : TimeFormat.HR_12;
    }

    @NonNull
    private Observable<GM3PeriodicMessage> combinePeriodicSources(Observable<String> serialSource,
            Observable<Measurement> measurementSource, Observable<SensorConnectedState> sensorStatusSource,
            Observable<Integer> batterySource, Observable<TimeStamp> sensorStartSource,
            Observable<TimeStamp> calibrationTimeSource, Observable<RxBleConnectionState> connectionStateSource,
            Observable<AlertHistoryRepository> alertHistoriesSource) {
        // Only measurement, sensor connected state and alert-history changes trigger a rebuild,
        // and skip(1) drops the first combined emission. The startWith(null) seeds let
        // combineLatest fire before the sensor sends data. withLatestFrom adds the latest serial,
        // battery, sensor start, calibration and connection state without triggering anything;
        // each is seeded so none blocks, and states other than CONNECTED and DISCONNECTED are
        // filtered out. debounce emits only after 5 s without a newer payload, so bursts collapse
        // to the last one.
        return Observable.combineLatest(measurementSource.startWith((Measurement) null), sensorStatusSource.startWith((SensorConnectedState) null),
                alertHistoriesSource, Triple::new).skip(1)
                .withLatestFrom(serialSource.startWith((String) null), batterySource.startWith((Integer) null),
                        sensorStartSource.startWith((TimeStamp) null), calibrationTimeSource.startWith((TimeStamp) null),
                        connectionStateSource.filter(state -> state == RxBleConnectionState.DISCONNECTED
                                || state == RxBleConnectionState.CONNECTED)
                                .startWith(RxBleConnectionState.DISCONNECTED), PeriodicPayload::new)
                .debounce(5, TimeUnit.SECONDS).map(this::createPeriodicMessage);
    }

    private boolean isSameEvent(GlucoseReading currentGlucoseReading, GlucoseReading previousGlucoseReading) {
        // Returns what DataPointTimes.isStorageGapExceeded reports for the pair; the previous
        // reading is null for the first reading of a build.
        return DataPointTimes.isStorageGapExceeded(currentGlucoseReading, previousGlucoseReading);
    }

    @NonNull
    private SyvaDorAlert[] buildAlerts(@NonNull AlertHistoryRepository alertHistories) {
        List<SyvaDorAlert> alerts = new ArrayList<>();
        // One alert per triggered history, in the repository's order.
        for (AlertHistory alertHistory : alertHistories.getTriggeredHistories()) {
            alerts.add(SyvaDorEventMapper.createAlert(alertHistory, userSettings, limitsRepository, bloodGlucoseRepository));
        }
        return alerts.toArray(new SyvaDorAlert[0]);
    }

    @NonNull
    private LimitChange[] buildLimitChanges() {
        // The reference time is five minutes ahead of now, which minutesSinceMidnight normally
        // maps to slot 1.
        final LocalTime currentTime = clock.currentTimeStamp().addMinutes(5).getAndroidDateTime().toLocalTime();
        final List<LimitChange> limits = new ArrayList<>();
        // This first entry is always present; the others are added only when low or high all-day
        // mode is off.
        limits.add(createLimitChange(currentTime));

        // With low all-day off and high all-day on, this adds the low day start, the low night
        // start and the current time for high, giving 4 entries; with both off it gives 5.
        if (!userSettings.isLowSgAllDayEnabled() || !userSettings.isHighSgAllDayEnabled()) {
            if (!userSettings.isLowSgAllDayEnabled())
                limits.add(createLimitChange(userSettings.getLowSgDayTimeStart()));
            limits.add(!userSettings.isLowSgAllDayEnabled() ? createLimitChange(userSettings.getLowSgNightTimeStart()) : createLimitChange
                    (currentTime));

            if (!userSettings.isHighSgAllDayEnabled())
                limits.add(createLimitChange(userSettings.getHighSgDayTimeStart()));
            limits.add(createLimitChange(!userSettings.isHighSgAllDayEnabled() ? userSettings.getHighSgNightTimeStart() : currentTime));
        }
        // Sorts by getIndex ascending; Collections.sort is stable, so equal indexes keep their
        // insertion order.
        Collections.sort(limits, (o1, o2) -> Long.compare(o1.getIndex(), o2.getIndex()));

        return limits.toArray(new LimitChange[0]);
    }

    @NonNull
    private PeriodicEvent[] buildPeriodicEvents(@NonNull RecordRepository eventRepository,
            @NonNull TimeStamp from) {
        final List<PeriodicEvent> events = new ArrayList<>();
        for (BaseEvent event : eventRepository.findEventsAfter(from.getUtcTime())) {
            // Only types listed by PeriodicEvent.getPeriodicEventTypes are placed; other events
            // are skipped without logging.
            if (PeriodicEvent.getPeriodicEventTypes().contains(event.getType())) {
                // 5-minute slot counted back from the end of the 24-hour window
                final int index = (int) ((288 - 1) - (historyWindowStart.getUtcTime()
                        .getMillis() - event.getOccurredAt().getUtcTime()
                        .getMillis() + ALIGNMENT_OFFSET.getMillis()) / FIVE_MINUTES.getMillis());
                // Events that fall outside slots 0 to 287 are logged and dropped rather than
                // clamped.
                if (index >= 0 && index < 288) {
                    events.add(new PeriodicEvent(SyvaDorEventMapper.buildEvent(event, bloodGlucoseRepository), index));
                } else {
                    AppLog.logError("GM3PeriodicGenerator", "Index is out of range for the event. index = " + index + ", event = " + event);
                }
            }
        }
        return events.toArray(new PeriodicEvent[0]);
    }

    private int rateOfChangeLimitIndex(LocalTime event) {
        // Returns the high day threshold when high all-day is on, or when the time lies in the day
        // window and that threshold is at least 100. Otherwise it returns the night threshold if
        // that is at least 100 and the time lies outside the window, else 0.
        final boolean isEventWithinDay = PeriodFormatter.isTimeInRange(event, userSettings.getHighSgDayTimeStart(),
                userSettings.getHighSgNightTimeStart());
        if (userSettings.isHighSgAllDayEnabled() || (userSettings.getHighSgDayThreshold() >= 100 && isEventWithinDay)) {
            return userSettings.getHighSgDayThreshold();
        } else if (userSettings.getHighSgNightThreshold() >= 100 && !isEventWithinDay) {
            return userSettings.getHighSgNightThreshold();
        } else {
            return 0;
        }
    }

    @NonNull
    private SyvaDorAlert[] buildClearedAlerts(@NonNull AlertHistoryRepository alertHistories) {
        final List<SyvaDorAlert> alerts = new ArrayList<>();
        // Auto-cleared, snoozed and acknowledged histories are appended in that order, and each
        // alert points to its history through alertHistoryKey as its parent id.
        for (AlertHistory alertHistory : alertHistories.getAutoClearedHistories()) {
            SyvaDorAlert syvadorAlert = SyvaDorEventMapper.createAlert(alertHistory, userSettings, limitsRepository, bloodGlucoseRepository);
            syvadorAlert.setCleared(SyvaDorEventMapper.createAction(alertHistory));
            syvadorAlert.setParentUUID(alertHistoryKey(alertHistory, bloodGlucoseRepository));

            alerts.add(syvadorAlert);
        }
        for (AlertHistory alertHistory : alertHistories.getSnoozedHistories()) {
            SyvaDorAlert syvadorAlert = SyvaDorEventMapper.createAlert(alertHistory, userSettings, limitsRepository, bloodGlucoseRepository);
            syvadorAlert.setSnoozed(SyvaDorEventMapper.buildSnoozeAction(alertHistory));
            syvadorAlert.setParentUUID(alertHistoryKey(alertHistory, bloodGlucoseRepository));

            alerts.add(syvadorAlert);
        }
        for (AlertHistory alertHistory : alertHistories.getAcknowledgedHistories()) {
            SyvaDorAlert syvadorAlert = SyvaDorEventMapper.createAlert(alertHistory, userSettings, limitsRepository, bloodGlucoseRepository);
            Action action = SyvaDorEventMapper.createAction(alertHistory);
            // An acknowledged alert uses one Action object as both its acknowledgement and its
            // clearance.
            syvadorAlert.setAcknowledged(action);
            syvadorAlert.setCleared(action);
            syvadorAlert.setParentUUID(alertHistoryKey(alertHistory, bloodGlucoseRepository));

            alerts.add(syvadorAlert);
        }

        return alerts.toArray(new SyvaDorAlert[0]);
    }

    @NonNull
    private SensorGlucose[] buildSensorGlucose(@NonNull RecordRepository glucoseSource, @NonNull TimeStamp from) {
        // 288 slots of 5 minutes cover the 24 hours.
        final SensorGlucose[] sensorGlucose = new SensorGlucose[288];

        // Starts as from plus 24 hours, which is the build instant.
        historyWindowStart = from.plusHours(24);
        final List<GlucoseReading> glucoseReadings = glucoseSource.findRecordsSince(from.getUtcTime());

        // align the window end to the 5-minute grid of the latest reading
        if (!glucoseReadings.isEmpty()) {
            final GlucoseReading lastItem = glucoseReadings.get(glucoseReadings.size() - 1);
            // Example: with the window end at 12:03:00 and the last reading at 11:59:30, over is
            // 210000 ms mod 300000 = 210000, which moves the end to 11:59:30, so the last reading
            // falls exactly in slot 287.
            final long over = (historyWindowStart.getUtcTime().getMillis() - lastItem
                    .getTimeStamp().getUtcTime().getMillis()) % FIVE_MINUTES.getMillis();
            historyWindowStart = historyWindowStart.minusMillis(over);
        }

        GlucoseReading previousGlucoseReading = null;
        for (int i = 0; i < glucoseReadings.size(); i++) {
            GlucoseReading currentGlucoseReading = glucoseReadings.get(i);
            // Slot = 287 - (end - t + 150000) / 300000. A reading at the end lands in 287, one 5
            // minutes earlier in 286, and one 2 min 31 s earlier also in 286, because the offset
            // rounds to the nearest slot; a reading a full 24 h back gives -1.
            final int index = (int) ((288 - 1) - (historyWindowStart.getUtcTime()
                    .getMillis() - currentGlucoseReading.getTimeStamp().getUtcTime()
                    .getMillis() + ALIGNMENT_OFFSET.getMillis()) / FIVE_MINUTES.getMillis());
            boolean sameEvent = isSameEvent(currentGlucoseReading, previousGlucoseReading);
            if (index >= 0 && index <= 288 - 1) {
                // A second reading that maps to an occupied slot is logged, and it replaces the
                // first only when isSameEvent is true, with its flag set.
                if (sensorGlucose[index] != null) {
                    AppLog.logError("GM3PeriodicGenerator", "History data is overlapped: " + currentGlucoseReading + ", index = " + index);
                    //overlapping the same glucose reading..
                    if (sameEvent) {
                        sensorGlucose[index] = SyvaDorEventMapper.buildSensorGlucose(currentGlucoseReading, true);
                    }
                } else {
                    sensorGlucose[index] = SyvaDorEventMapper.buildSensorGlucose(currentGlucoseReading, sameEvent);
                }
            } else {
                // Readings that map below slot 0 or above 287 are logged and dropped.
                AppLog.logError("GM3PeriodicGenerator", "History data is out of range: " + currentGlucoseReading + ", index = " + index);
            }
            // Tracks the last reading processed, whether or not it was placed.
            previousGlucoseReading = currentGlucoseReading;
        }

        // Empty slots get a default entry: sg 0, UNKNOWN state, no time change and a timestamp at
        // the Unix epoch in UTC with zero offset.
        final DateTime defaultDateTime = new DateTime(0, DateTimeZone.UTC);
        final TimeStamp defaultTimestamp = new TimeStamp(defaultDateTime.toInstant(), defaultDateTime, Duration.ZERO);

        // After this loop no slot is null, so the array always holds 288 entries.
        for (int i = 0; i < 288; i++) {
            if (sensorGlucose[i] == null) {
                final SensorGlucose data = new SensorGlucose();
                data.setSg(0);
                data.setTimeChange(false);
                data.setSensorState(SyvadorSensorState.UNKNOWN);
                data.setTimeStamp(defaultTimestamp);

                sensorGlucose[i] = data;
            }
        }

        return sensorGlucose;
    }

    private int lowLimitIndex(LocalTime event) {
        // Same rule as rateOfChangeLimitIndex, applied to the low thresholds with a minimum of 60
        // instead of 100.
        final boolean isEventWithinDay = PeriodFormatter.isTimeInRange(event, userSettings.getLowSgDayTimeStart(),
                userSettings.getLowSgNightTimeStart());
        if (userSettings.isLowSgAllDayEnabled() || (userSettings.getLowSgDayThreshold() >= 60 && isEventWithinDay)) {
            return userSettings.getLowSgDayThreshold();
        } else if (userSettings.getLowSgNightThreshold() >= 60 && !isEventWithinDay) {
            return userSettings.getLowSgNightThreshold();
        } else {
            return 0;
        }
    }

    private int minutesSinceMidnight(LocalTime event) {
        // Returns the whole five-minute slots from the current time of day forward to the event,
        // wrapping past midnight: at 22:00 an event at 07:00 is 9 hours ahead, which is 108 slots,
        // and an event equal to now counts a full day, 288.
        final int startMillis = clock.currentTimeStamp().getAndroidDateTime().toLocalTime().getMillisOfDay();
        final int eventMillis = event.getMillisOfDay();
        if (startMillis < eventMillis) {
            return millisToIndex(eventMillis - startMillis);
        } else {
            return millisToIndex(eventMillis + Duration.standardDays(1).getMillis() - startMillis);
        }
    }

    @NonNull
    private LimitChange createLimitChange(LocalTime event) {
        // Pairs the slot offset with the high and low thresholds that apply at that time of day.
        return new LimitChange(minutesSinceMidnight(event), rateOfChangeLimitIndex(event), lowLimitIndex(event));
    }

    public Observable<GM3PeriodicMessage> generate(@NonNull GSTDevice device) {
        // Each switchMap drops the previous connection's stream whenever a new connection is
        // emitted, so a replaced connection stops feeding the message.
        final Observable<GstConnection> source = device.getServiceObservable();
        // Connection state is read from each connection's packet handler, with the service
        // observable requested a second time for that.
        return combinePeriodicSources(source.switchMap(connection -> connection.getDeviceInfo().observeMacAddress()),
                source.switchMap(connection -> connection.getSession().observeSensorData()),
                source.switchMap(connection -> connection.getSession().observeConnectedState()),
                source.switchMap(connection -> connection.getBleClient().getBatteryLevel()),
                source.switchMap(connection -> connection.getSession().observeClockUpdates()),
                source.switchMap(connection -> connection.getSession().observeClock()),
                device.getServiceObservable().map(GstConnection::getPacketHandler)
                        .switchMap(SensorConnectionStateSource::getSensorState),
                alertSource.observeChanges());
    }

    /**
     * Immutable bundle of one combined emission, with constructor arguments in the order
     * withLatestFrom supplies them.
     */
    private static class PeriodicPayload {

        private final String serialNumber;
        private final Measurement measurement;
        private final Integer batteryLevel;
        private final TimeStamp sensorStart;
        private final TimeStamp calibrationTime;
        private final RxBleConnectionState connectionState;
        private final AlertHistoryRepository alertHistories;

        private PeriodicPayload(Triple<Measurement, SensorConnectedState, AlertHistoryRepository> triple, String serialNumber,
                Integer batteryLevel, TimeStamp sensorStart, TimeStamp calibrationTime,
                RxBleConnectionState connectionState) {
            this.serialNumber = serialNumber;
            // Only the measurement and the alert histories are taken from the triple.
            this.measurement = triple.first;
            this.batteryLevel = batteryLevel;
            this.sensorStart = sensorStart;
            this.calibrationTime = calibrationTime;
            this.connectionState = connectionState;
            this.alertHistories = triple.third;
        }
    }
}
