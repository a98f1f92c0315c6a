/*
 * Holds the coordinate arithmetic behind the glucose chart: it maps times and values to pixels and
 * back, picks a time step from the visible span, and splits the visible time range at
 * timezone-change points so each piece gets its own clock offset. GlucoseDataProvider calls
 * collectTimezoneChanges, then splitRangesAtTimezones, then computeTimeOffsets, then
 * negatedRangeOffset and countTimeSteps for each piece. The lists these return line up by index.
 * The only state is the clock source, which is read only when no timezone points exist.
 */
package com.pririrex.graph.glucosechart.data;

import android.graphics.PointF;
import android.graphics.Rect;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.chart.data_point.FloatRange;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import app.chart.clock.ClockSource;
import app.chart.util.MathUtils;
import app.chart.model.ChartDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ChartMath
{
    /**
     * Consulted only by computeTimeOffsets, as the fallback offset when the data carries no
     * timezone points.
     */
    private final ClockSource source;

    public ChartMath(final ClockSource source) {
        this.source = source;
    }

    private long getSourceTimeOffset() {
        return this.source.compositeOffset();
    }

    /**
     * Open on the left and closed on the right: with start 100 and end 200, positions 100 and 201
     * fail and 200 passes, so a point exactly at a piece's start is not split on again.
     */
    private boolean isInRange(final DataRange dataRange, final DataPoint dataPoint) {
        return dataPoint.horizontalPosition > dataRange.start && dataPoint.horizontalPosition <= dataRange.end;
    }

    /**
     * Linear map from time to pixel, with scaleX as computed by computeScale; a time before start
     * gives an x left of rect.left, since nothing clamps it.
     */
    public float timeToX(final Rect rect, final DataRange dataRange, final float scaleX, final long time) {
        return rect.left + (time - dataRange.start) * scaleX;
    }

    /**
     * Screen y grows downward, so the value's distance above min is subtracted from rect.bottom;
     * with bottom 500, min 40, scaleY 2 and value 90, y is 400.
     */
    public float valueToY(final Rect rect, final FloatRange floatRange, final float scaleY, final float value) {
        return rect.bottom - (value - floatRange.min) * scaleY;
    }

    /**
     * Negated remainder of the range minimum by step, as defined by MathUtils.mod; the provider
     * passes it as the offset to shiftValueRange and countValueSteps.
     */
    public float negatedVerticalOffset(final FloatRange floatRange, final float step) {
        return -MathUtils.mod(floatRange.min, step);
    }

    /**
     * Rounds up the number of steps that fit once the offset is removed from the length; with
     * length 3600, offset -600 and step 900, this is ceil(4200 / 900) = 5.
     */
    public int countTimeSteps(final DataRange dataRange, final long offset, final long step) {
        return (int)Math.round(Math.ceil((dataRange.length() - offset) / (float)step));
    }

    /**
     * Same rounding-up count as countTimeSteps, over the value span; with span 300, offset -20 and
     * step 50, it is ceil(320 / 50) = 7.
     */
    public int countValueSteps(final FloatRange floatRange, final float offset, final float step) {
        return (int)Math.round(Math.ceil((floatRange.span() - offset) / step));
    }

    public long xToTime(final Rect rect, final DataRange dataRange, final float x) {
        // Measures from the left edge and divides by width. With left 0, width 100, x 25, start
        // 1000 and length 4000, this returns 2000.
        return dataRange.start + Math.round((x - rect.left) / (float)rect.width() * dataRange.length());
    }

    /**
     * Picks a coarser grid step as the visible span grows, and each threshold is inclusive: a
     * length of exactly 5400000 still gets 900000, while 5400001 gets 1800000.
     */
    public long chooseTimeStep(final DataRange dataRange) {
        final long length = dataRange.length();
        if (length <= 5400000L) {
            return 900000L;
        }
        if (length <= 10800000L) {
            return 1800000L;
        }
        if (length <= 25200000L) {
            return 3600000L;
        }
        return 7200000L;
    }

    /**
     * Pixels per unit on each axis; a zero-length range or zero span divides by zero in float,
     * giving infinity or NaN rather than throwing.
     */
    public PointF computeScale(final Rect rect, final DataRange dataRange, final FloatRange floatRange) {
        return new PointF(rect.width() / (float)dataRange.length(), rect.height() / floatRange.span());
    }

    /**
     * Returns the index-th step-long window after start plus offset; with start 1000, offset -100,
     * step 300 and index 2, the window runs from 1500 to 1800.
     */
    public DataRange shiftTimeRange(final DataRange dataRange, final long offset, final long step, final int index) {
        final long rangeStart = dataRange.start + offset + index * step;
        return new DataRange(rangeStart, rangeStart + step);
    }

    /**
     * Float version of shiftTimeRange; with min 40, offset -40, step 50 and index 1, the band runs
     * from 50 to 100.
     */
    public FloatRange shiftValueRange(final FloatRange floatRange, final float offset, final float step, final int index) {
        final float rangeMin = floatRange.min + offset + index * step;
        return new FloatRange(rangeMin, rangeMin + step);
    }

    /**
     * Collects every point of every series whose projected x lies within maxDistance of pointF, as
     * measured by MathUtils.distanceX. Results keep series order, then point order. The projection
     * comes from the data source, so it reflects that source's last layout.
     */
    public List<DataPoint> findPointsWithinX(final ChartDataSource chartDataSource, final List<DataPointSeries> list, final PointF pointF, final float maxDistance) {
        final ArrayList<DataPoint> result = new ArrayList<DataPoint>();
        for (final DataPointSeries dataPointSeries : list) {
            final Iterator<DataPoint> iterator = dataPointSeries.points.iterator();
            while (iterator.hasNext()) {
                final DataPoint dataPoint = iterator.next();
                if (MathUtils.distanceX(chartDataSource.pointPosition(dataPoint), pointF) <= maxDistance) {
                    result.add(dataPoint);
                }
            }
        }
        return result;
    }

    /**
     * Same scan as findPointsWithinX, but filtering on vertical distance through
     * MathUtils.distanceY.
     */
    public List<DataPoint> findPointsWithinY(final ChartDataSource chartDataSource, final List<DataPointSeries> list, final PointF pointF, final float maxDistance) {
        final ArrayList<DataPoint> result = new ArrayList<DataPoint>();
        for (final DataPointSeries dataPointSeries : list) {
            final Iterator<DataPoint> iterator = dataPointSeries.points.iterator();
            while (iterator.hasNext()) {
                final DataPoint dataPoint = iterator.next();
                if (MathUtils.distanceY(chartDataSource.pointPosition(dataPoint), pointF) <= maxDistance) {
                    result.add(dataPoint);
                }
            }
        }
        return result;
    }

    /**
     * Starts with a copy of the whole range. For each timezone-change point inside the current
     * piece, it splits that piece at the point and appends what splitAt returns, which becomes the
     * piece later points are tested against. The points must be in position order, since a point
     * before the current piece is skipped.
     */
    public List<DataRange> splitRangesAtTimezones(final DataRange dataRange, final List<DataPoint> list) {
        final ArrayList<DataRange> ranges = new ArrayList<DataRange>();
        DataRange currentRange = new DataRange(dataRange);
        ranges.add(currentRange);
        for (final DataPoint dataPoint : list) {
            if (dataPoint.type != GuardianDataTypes.TIMEZONE_CHANGE) {
                continue;
            }
            if (!this.isInRange(currentRange, dataPoint)) {
                continue;
            }
            try {
                currentRange = currentRange.splitAt(dataPoint.horizontalPosition);
            }
            catch (DataRange.SplittingOutsideRangeException ex) {
                ex.printStackTrace();
            }
            ranges.add(currentRange);
        }
        return ranges;
    }

    /**
     * Merges the points of every timezone-set series and sorts them by DataPoint's natural
     * ordering, giving the single list used by the split and offset steps.
     */
    public List<DataPoint> collectTimezoneChanges(final List<DataPointSeries> list) {
        final ArrayList<DataPoint> changes = new ArrayList<DataPoint>();
        for (final DataPointSeries dataPointSeries : list) {
            if (dataPointSeries.type != GuardianDataTypes.TIMEZONE_SET) {
                continue;
            }
            changes.addAll(dataPointSeries.points);
        }
        Collections.sort(changes);
        return changes;
    }

    /**
     * For each series of the requested type, walks consecutive pairs to find the one bracketing
     * the position (left inclusive, right exclusive) and adds one evaluated point, so a series
     * yields at most one. With points at 10, 20 and 30, position 25 interpolates between 20 and
     * 30, while positions 5 and 30 add nothing.
     */
    public List<DataPoint> interpolateEvents(final List<DataPointSeries> list, final GuardianDataTypes eventType, final long horizontalPosition) {
        final ArrayList<DataPoint> result = new ArrayList<DataPoint>();
        for (final DataPointSeries dataPointSeries : list) {
            if (eventType != dataPointSeries.type) {
                continue;
            }
            int index = 0;
            while (index < -1 + dataPointSeries.points.size()) {
                final DataPoint leftBound = dataPointSeries.points.get(index);
                final DataPoint rightBound = dataPointSeries.points.get(index + 1);
                if (horizontalPosition < leftBound.horizontalPosition) {
                    break;
                }
                if (horizontalPosition < rightBound.horizontalPosition) {
                    final DataPoint dataPoint = DataPoint.DataPointEvaluator.getInstance().evaluateAt(horizontalPosition, leftBound, rightBound);
                    result.add(dataPoint);
                    break;
                }
                ++index;
            }
        }
        return result;
    }

    /**
     * Returns one offset per range, in range order. Each range takes the offset of the last
     * timezone point at or before its start. A range that starts before every point keeps the
     * first point's offset, and with no points every range uses the clock source. With points at
     * 100 (A) and 300 (B), ranges starting at 50, 100 and 300 get A, A and B.
     */
    public List<Long> computeTimeOffsets(final List<DataRange> ranges, final List<DataPoint> timezoneChanges) {
        final ArrayList<Long> offsets = new ArrayList<Long>();
        long timeOffset;
        if (timezoneChanges.isEmpty()) {
            timeOffset = this.getSourceTimeOffset();
        }
        else {
            timeOffset = timezoneChanges.get(0).timeOffset;
        }
        for (final DataRange dataRange : ranges) {
            for (final DataPoint dataPoint : timezoneChanges) {
                if (dataPoint.horizontalPosition <= dataRange.start) {
                    timeOffset = dataPoint.timeOffset;
                }
            }
            offsets.add(timeOffset);
        }
        return offsets;
    }

    /**
     * Aligns the grid to multiples of step after adding the piece's time offset; with start 1000,
     * offset 250 and step 500, mod yields 250 and this returns -250.
     */
    public long negatedRangeOffset(final DataRange dataRange, final long timeOffset, final long step) {
        return -MathUtils.mod(dataRange.start + timeOffset, step);
    }
}
