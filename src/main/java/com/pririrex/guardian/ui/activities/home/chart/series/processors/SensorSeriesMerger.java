/*
 * Splits loaded glucose history into separately drawn segments. onRangeLoaded removes the first
 * GLUCOSE_HISTORY and the first GLUCOSE_SENSOR_HISTORY series, joins their points (GLUCOSE_HISTORY
 * first) into one list, and walks that list pairwise. Only GLUCOSE_HISTORY points are placed in
 * segments. The sensor-history series is put back unchanged, and segments are added only when a
 * GLUCOSE_HISTORY series was present.
 */
package com.pririrex.guardian.ui.activities.home.chart.series.processors;

import app.chart.cache.DataRangeListener;
import app.events.DurationConstants;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.graph.glucosechart.GuardianDataTypes;
import com.pririrex.guardian.storage.model.GlucoseReading;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.joda.time.Duration;

/**
 * Loaded data series come in separate parts: historical android glucose and historical gst glucose.
 * To facilitate successful rendereing these parts merged and segmented into separate entities.
 * Segmentation applied when:
 * - temporal border between two adjacent points exceeds amount defined in DurationConstants.twelveMinutesAlt.
 * - segmentation gap identified in points gstIds
 * - sensor macAddress changed
 */
public class SensorSeriesMerger extends DataRangeListener {

    @Override
    public void onRangeLoaded(DataRange loadedRange, List<DataPointSeries> loadedSeries) {
        // Removing the originals keeps their points from appearing both in a raw series and in the
        // new segments.
        DataPointSeries phoneHistory = removeFirstOfType(loadedSeries, GuardianDataTypes.GLUCOSE_HISTORY);
        DataPointSeries gstHistory = removeFirstOfType(loadedSeries, GuardianDataTypes.GLUCOSE_SENSOR_HISTORY);
        ArrayList<DataPoint> glucosePoints = mergeSeries(phoneHistory, gstHistory);
        if (phoneHistory != null) {
            loadedSeries.addAll(groupIntoSegments(glucosePoints));
        }
        if (gstHistory != null) {
            loadedSeries.add(gstHistory);
        }
    }

    @Override
    public void onInvalidated() {
        // do nothing.
    }

    @Override
    public boolean needsReload(DataRange dataRange) {
        return false;
    }

    /**
     * Returns null past the end, which startsNewSegment treats as the close of the last segment.
     */
    private DataPoint itemAt(List<DataPoint> points, int i) {
        return i >= points.size() ? null : points.get(i);
    }

    private DataPointSeries removeFirstOfType(List<DataPointSeries> loadedSeries, GuardianDataTypes type) {
        ListIterator<DataPointSeries> iterator = loadedSeries.listIterator();
        while (iterator.hasNext()) {
            DataPointSeries series = iterator.next();
            if (series.type == type) {
                iterator.remove();
                return series;
            }
        }
        return null;
    }

    private ArrayList<DataPoint> mergeSeries(DataPointSeries phoneHistory, DataPointSeries gstHistory) {
        ArrayList<DataPoint> glucosePoints = new ArrayList<>();
        CollectionUtils.addAll(pointsOf(phoneHistory), glucosePoints);
        CollectionUtils.addAll(pointsOf(gstHistory), glucosePoints);
        return glucosePoints;
    }

    private List<DataPoint> pointsOf(DataPointSeries series) {
        return series != null ? series.points : new ArrayList<DataPoint>();
    }

    /**
     * A segment is closed after the current point whenever the following point must start a new
     * one, and a fresh series is then begun. For example, points with gstIds 10, 11 and 13 from
     * one sensor, with no time gap over twelveMinutesAlt, give segments {10, 11} and {13}.
     */
    private List<DataPointSeries> groupIntoSegments(List<DataPoint> glucosePoints) {
        List<DataPointSeries> segments = new ArrayList<>();
        DataPointSeries series = new DataPointSeries(GuardianDataTypes.GLUCOSE_HISTORY);
        for (int i = 0; i < glucosePoints.size(); i++) {
            DataPoint curr = itemAt(glucosePoints, i);
            DataPoint next = itemAt(glucosePoints, i + 1);
            if (curr.type == GuardianDataTypes.GLUCOSE_HISTORY) {
                series.points.add(curr);
            }
            if (startsNewSegment(curr, next)) {
                segments.add(series);
                series = new DataPointSeries(GuardianDataTypes.GLUCOSE_HISTORY);
            }
        }
        return segments;
    }

    /**
     * The null check comes first, so the later checks, which cast both extras to GlucoseReading,
     * never see a missing next point. A sensor-history point also ends the segment before it.
     */
    private boolean startsNewSegment(DataPoint curr, DataPoint next) {
        return next == null
                || isSensorHistory(next)
                || hasGap(curr, next)
                || exceedsGap(curr, next)
                || differsInSensor(curr, next);
    }

    private boolean isSensorHistory(DataPoint dataPoint) {
        return dataPoint.type == GuardianDataTypes.GLUCOSE_SENSOR_HISTORY;
    }

    private boolean differsInSensor(DataPoint curr, DataPoint next) {
        return !((GlucoseReading) curr.extra).getMacAddress().equals(((GlucoseReading) next.extra).getMacAddress());
    }

    /**
     * Consecutive readings in one segment must have gstIds that differ by exactly one.
     */
    private boolean hasGap(DataPoint curr, DataPoint next) {
        return ((GlucoseReading) curr.extra).getGstId() + 1 != ((GlucoseReading) next.extra).getGstId();
    }

    /**
     * Measures the time from curr to next using their horizontal positions in milliseconds. A gap
     * exactly equal to twelveMinutesAlt stays in the segment, because only a longer gap splits it.
     */
    private boolean exceedsGap(DataPoint curr, DataPoint next) {
        return new Duration(curr.horizontalPosition, next.horizontalPosition).isLongerThan(DurationConstants.twelveMinutesAlt);
    }
}
