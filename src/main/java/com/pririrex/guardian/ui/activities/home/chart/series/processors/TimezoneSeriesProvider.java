/*
 * Adds a TIMEZONE_SET series to each loaded range to mark where the time offset changes. It pools
 * the points of the glucose and event series, sorts the pool by horizontal position, and emits a
 * TIMEZONE_CHANGE point at the start. It also emits one wherever DataPointTimes reports an
 * exceeded offset between neighbours. The series is added even when it has no points.
 */
package com.pririrex.guardian.ui.activities.home.chart.series.processors;

import app.chart.cache.DataRangeListener;
import app.connectivity.DataPointTimes;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Provides timezone series
 * <p>
 * Timezone series performs separate series of timezone changes identification.
 */
public class TimezoneSeriesProvider extends DataRangeListener {

    /**
     * Only series of these types contribute points, so the limit series and the timezone series
     * are left out.
     */
    private static final Set<GuardianDataTypes> mergeableTypes = EnumSet.of(
            GuardianDataTypes.GLUCOSE_HISTORY,
            GuardianDataTypes.GLUCOSE_SENSOR_HISTORY,
            GuardianDataTypes.GLUCOSE_EVENT,
            GuardianDataTypes.INSULIN_EVENT,
            GuardianDataTypes.MEAL_EVENT,
            GuardianDataTypes.EXERCISE_EVENT,
            GuardianDataTypes.OTHER_EVENT,
            GuardianDataTypes.CALIBRATION_EVENT);

    public TimezoneSeriesProvider() {
    }

    private DataPoint toTimezoneChange(DataPoint point) {
        // The new point gets the TIMEZONE_CHANGE type while the source point keeps its own type.
        DataPoint dataPoint = new DataPoint(point);
        dataPoint.type = GuardianDataTypes.TIMEZONE_CHANGE;
        return dataPoint;
    }

    private DataPointSeries buildTimezoneSeries(List<DataPointSeries> loadedSeries) {
        DataPointSeries timezoneSeries = new DataPointSeries(GuardianDataTypes.TIMEZONE_SET);
        // Points are gathered into a separate list, so sorting does not reorder the loaded series.
        // With no points, the returned series is empty.
        List<DataPoint> dataPoints = new ArrayList<>();
        for (DataPointSeries series : loadedSeries) {
            if (mergeableTypes.contains(series.type)) {
                dataPoints.addAll(series.points);
            }
        }
        if (!dataPoints.isEmpty()) {
            Collections.sort(dataPoints, new Comparator<DataPoint>() {
                @Override
                public int compare(DataPoint o1, DataPoint o2) {
                    return Long.compare(o1.horizontalPosition, o2.horizontalPosition);
                }
            });
            timezoneSeries.points.add(toInitialTimezoneChange(dataPoints.get(0)));

            DataPoint prev = null;
            // prev is null for the first point, so isOffsetExceeded decides whether that point
            // adds a second change after the initial one.
            for (DataPoint point : dataPoints) {
                if (DataPointTimes.isOffsetExceeded(point, prev)) {
                    timezoneSeries.points.add(toTimezoneChange(point));
                }
                prev = point;
            }
        }
        return timezoneSeries;
    }

    private DataPoint toInitialTimezoneChange(DataPoint dataPoint) {
        DataPoint initialTimezoneChange = toTimezoneChange(dataPoint);
        // Long.MIN_VALUE puts this marker ahead of every real position in the series.
        initialTimezoneChange.horizontalPosition = Long.MIN_VALUE;
        return initialTimezoneChange;
    }

    @Override
    public void onInvalidated() {
        // do nothing.
    }

    @Override
    public void onRangeLoaded(DataRange loadedRange, List<DataPointSeries> loadedSeries) {
        loadedSeries.add(buildTimezoneSeries(loadedSeries));
    }

    @Override
    public boolean needsReload(DataRange dataRange) {
        return false;
    }

}
