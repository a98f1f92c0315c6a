/*
 * Turns stored events and glucose readings for a requested time range into chart data points, and
 * passes them through a cache base class to three range listeners registered in the constructor:
 * limit series, timezone series and sensor-series merging. fetchPoints queries the repository
 * twice, once for events between the range's start and end and once for readings in its interval.
 * It maps each record to a DataPoint and hands event points to appendAll before reading points. A
 * subscription to the repository's ready signal tells every range listener its data is cleared,
 * and dispose ends that subscription.
 */
package com.pririrex.guardian.ui.activities.home.chart.series;

import app.chart.cache.AbstractCachedSource;
import app.chart.cache.CacheFactory;
import app.chart.cache.LoadListener;
import app.cache.store.RecordRepository;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.graph.glucosechart.GuardianDataTypes;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.storage.model.GlucoseReading;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.storage.model.event.BloodGlucoseEvent;
import com.pririrex.guardian.storage.model.event.ExerciseEvent;
import com.pririrex.guardian.ui.activities.home.chart.series.processors.LimitsSeriesProvider;
import com.pririrex.guardian.ui.activities.home.chart.series.processors.SensorSeriesMerger;
import com.pririrex.guardian.ui.activities.home.chart.series.processors.TimezoneSeriesProvider;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

public class ChartDataLoader extends AbstractCachedSource {

    public interface ChartDataLoaderFactory {
        ChartDataLoader create();
    }

    private final RecordRepository repository;
    private final Subscription subscription;

    /**
     * The three listeners are added before the subscription is made, so they are already
     * registered when the ready signal first arrives.
     */
    public ChartDataLoader(RecordRepository repository) {
        super(new CacheFactory());
        this.repository = repository;

        addListener(new LimitsSeriesProvider());
        addListener(new TimezoneSeriesProvider());
        addListener(new SensorSeriesMerger());

        subscription = repository.whenReady().subscribe(new Action1<RecordRepository>() {
            @Override
            public void call(RecordRepository repository) {
                ChartDataLoader.this.notifyListeners();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Clamps a blood glucose event's reading into 50..390 for its vertical position: a reading of
     * 30 becomes 50, and 420 becomes 390.
     */
    private float heightForGlucoseEvent(BloodGlucoseEvent event) {
        return clamp(event.getReading(), 390, 50);
    }

    /**
     * The argument order is max before min. Values inside the bounds pass through unchanged, so
     * clamp(120, 390, 50) returns 120.
     */
    private long clamp(final long value, final int max, final int min) {
        long result = value;
        if (value > max) {
            result = max;
        } else if (value < min) {
            result = min;
        }
        return result;
    }

    /**
     * A reading with no glucose value and no out-of-range status becomes a GLUCOSE_SENSOR_HISTORY
     * point fixed at height 43. Otherwise it becomes a GLUCOSE_HISTORY point whose height is
     * clamped to 43..397, with the unclamped value passed alongside; a reading of 450 is drawn at
     * 397 but still carries 450.
     */
    private DataPoint toSensorPoint(GlucoseReading reading) {
        Long sensorGlucose = reading.getGlucose();
        TimeStamp ts = reading.getTimeStamp();
        Set<SensorStatus> statuses = reading.getActiveStatuses();
        if (sensorGlucose == null && !statuses.contains(SensorStatus.SENSOR_GLUCOSE_BELOW_VALID_RANGE) && !statuses.contains(SensorStatus.SENSOR_GLUCOSE_ABOVE_VALID_RANGE)) {
            return new DataPoint(GuardianDataTypes.GLUCOSE_SENSOR_HISTORY,
                    43.0F,
                    ts.getUtcTime().getMillis(),
                    ts.getCompositeOffset(),
                    0L,
                    reading);
        } else {
            // getSensorValue checks the statuses before unboxing getGlucose. A null glucose that
            // has an out-of-range status therefore maps to 43 or 397 and is never unboxed.
            long glucose = getSensorValue(reading);
            long clampedGlucose = clamp(glucose, 397, 43);
            long utcMillis = ts.getUtcTime().getMillis();
            return new DataPoint(GuardianDataTypes.GLUCOSE_HISTORY,
                    clampedGlucose,
                    utcMillis,
                    glucose,
                    utcMillis,
                    ts.getCompositeOffset(),
                    0L,
                    reading);
        }
    }

    /**
     * MEAL and OTHER keep the default height 75, and INSULIN and EXERCISE sit at 375. Glucose and
     * calibration events use their clamped reading. Only EXERCISE fills extra, with its duration
     * in milliseconds, and any other event type yields null.
     */
    private DataPoint toEventPoint(BaseEvent event) {
        float height = 75.0F;
        long extra = 0;
        TimeStamp ts = event.getOccurredAt();
        GuardianDataTypes type;
        switch (event.getType()) {
            case BLOODGLUCOSE:
                type = GuardianDataTypes.GLUCOSE_EVENT;
                height = heightForGlucoseEvent((BloodGlucoseEvent) event);
                break;
            case EXERCISE:
                type = GuardianDataTypes.EXERCISE_EVENT;
                extra = ((ExerciseEvent) event).getDuration().getMillis();
                height = 375.0F;
                break;
            case INSULIN:
                type = GuardianDataTypes.INSULIN_EVENT;
                height = 375.0F;
                break;
            case MEAL:
                type = GuardianDataTypes.MEAL_EVENT;
                break;
            case OTHER:
                type = GuardianDataTypes.OTHER_EVENT;
                break;
            case BLOODGLUCOSECALIBRATION:
                type = GuardianDataTypes.CALIBRATION_EVENT;
                height = heightForGlucoseEvent((BloodGlucoseEvent) event);
                break;
            default:
                return null;
        }
        return new DataPoint(type,
                height,
                ts.getUtcTime().getMillis(),
                ts.getCompositeOffset(),
                extra,
                event);
    }

    private long getSensorValue(GlucoseReading reading) {
        long glucose;
        if (reading.getActiveStatuses().contains(SensorStatus.SENSOR_GLUCOSE_BELOW_VALID_RANGE)) {
            glucose = 43L;
        } else if (reading.getActiveStatuses().contains(SensorStatus.SENSOR_GLUCOSE_ABOVE_VALID_RANGE)) {
            glucose = 397L;
        } else {
            glucose = reading.getGlucose();
        }
        return glucose;
    }

    /**
     * Calls onCleared on every listener in the inherited rangeListeners.
     */
    private void notifyListeners() {
        for (LoadListener listener : rangeListeners) {
            listener.onCleared();
        }
    }

    /**
     * After unsubscribing, later ready signals no longer reach the listeners of a disposed loader.
     */
    @Override
    public void dispose() {
        super.dispose();
        subscription.unsubscribe();
    }

    @Override
    protected List<DataPoint> fetchPoints(DataRange dataRange) {
        LinkedList<DataPoint> points = new LinkedList<>();

        DateTime start = new DateTime(dataRange.start);
        DateTime end = new DateTime(dataRange.end);

        // Events are looked up with DateTimes built from the range's start and end, while readings
        // below use the range's interval. Each record is mapped to exactly one list entry.
        List<BaseEvent> events = repository.findEventsBetween(start, end);
        List<DataPoint> dataEvents = new ArrayList<>(events.size());
        for (BaseEvent event : events) {
            dataEvents.add(toEventPoint(event));
        }
        appendAll(dataEvents, points);

        List<GlucoseReading> glucoseData = repository.findRecordsInInterval(dataRange.toInterval());
        ArrayList<DataPoint> mappedGlucose = new ArrayList<>(glucoseData.size());
        mappedGlucose.ensureCapacity(events.size());
        for (GlucoseReading reading : glucoseData) {
            mappedGlucose.add(toSensorPoint(reading));
        }
        appendAll(mappedGlucose, points);

        return points;
    }

}
