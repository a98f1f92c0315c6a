/*
 * Answers the chart's data-source queries from a snapshot that collectRenderData takes of the
 * chart's bounds, ranges and scale, along with grid data for each timezone piece computed through
 * ChartMath. collectRenderData must run before any coordinate or range query, because until then
 * bounds and ranges are null and the split lists are empty or null. The split ranges, their time
 * offsets, their grid offsets and their step counts are parallel lists indexed by piece.
 */
package com.pririrex.graph.glucosechart.data;

import android.graphics.PointF;
import android.graphics.Rect;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.chart.data_point.FloatRange;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import chart.view.ChartView;
import app.chart.model.ChartDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class GlucoseDataProvider implements ChartDataSource {
    /**
     * Set by collectRenderData; the point queries return an empty list while it is null.
     */
    protected ChartView chart;
    private final ChartMath calculator;
    private int verticalLabelCount;
    private List<DataRange> splitRanges;
    private List<Long> splitTimeOffsets;
    private float verticalStep;
    private Rect bounds;
    private FloatRange verticalRange;
    private DataRange horizontalRange;
    private PointF scale = new PointF(1.0f, 1.0f);
    /**
     * Holds the grid step from chooseTimeStep; rangeBetween uses it as the window length and
     * negatedRangeOffset as the alignment modulus.
     */
    private long baseTimeOffset;
    /**
     * The step count from countTimeSteps for each split piece, read back by indexAt.
     */
    private final List<Integer> pixelOffsets = new ArrayList<Integer>();
    /**
     * The grid offset from negatedRangeOffset for each split piece, read back by rangeBetween.
     */
    private final List<Long> rangeOffsets = new ArrayList<Long>();

    public GlucoseDataProvider(final ChartMath calculator) {
        this.calculator = calculator;
    }

    @Override
    public List<DataPoint> pointsNear(final PointF pointF, final float maxDistance) {
        // An empty list rather than null when no chart or data is bound, so callers can iterate
        // without checks.
        if (this.chart == null || this.chart.getChartData() == null || this.chart.getChartData().isEmpty()) {
            return new ArrayList<DataPoint>();
        }
        return this.calculator.findPointsWithinX(this, this.chart.getChartData(), pointF, maxDistance);
    }

    @Override
    public List<DataPoint> pointsAround(final PointF pointF, final float maxDistance) {
        if (this.chart == null || this.chart.getChartData() == null || this.chart.getChartData().isEmpty()) {
            return new ArrayList<DataPoint>();
        }
        return this.calculator.findPointsWithinY(this, this.chart.getChartData(), pointF, maxDistance);
    }

    @Override
    public List<DataPoint> pointsOfType(final GuardianDataTypes guardianDataTypes, final long time) {
        if (this.chart == null || this.chart.getChartData() == null || this.chart.getChartData().isEmpty()) {
            return new ArrayList<DataPoint>();
        }
        return this.calculator.interpolateEvents(this.chart.getChartData(), guardianDataTypes, time);
    }

    @Override
    public FloatRange getSeries(final int index) {
        // The index-th band of 50 value units, starting from the aligned offset stored by
        // collectRenderData.
        return this.calculator.shiftValueRange(this.verticalRange, this.verticalStep, 50.0f, index);
    }

    @Override
    public int getPointCount() {
        return this.verticalLabelCount;
    }

    @Override
    public long timeForX(final float x) {
        return this.calculator.xToTime(this.bounds, this.horizontalRange, x);
    }

    @Override
    public PointF getOrigin() {
        // Returns the per-unit scale, not a position; EventIconRenderer uses its x as pixels per
        // time unit.
        return this.scale;
    }

    @Override
    public int indexForX(final float value) {
        // Maps a data value to a pixel y, truncating the fraction toward zero.
        return (int)this.calculator.valueToY(this.bounds, this.verticalRange, this.scale.y, value);
    }

    @Override
    public int indexAt(final int index) {
        // The step count of a split piece; the index must be below getVisibleCount.
        return this.pixelOffsets.get(index);
    }

    @Override
    public void collectRenderData(final ChartView chart, final Rect bounds, final List<DataPointSeries> list) {
        // The order of the following steps matters: the scale and the step need the ranges, and
        // the offsets need both the split ranges and the sorted timezone points.
        this.chart = chart;
        this.bounds = bounds;
        this.horizontalRange = chart.getDataRange();
        this.verticalRange = chart.getVerticalRange();
        this.scale = this.calculator.computeScale(bounds, this.horizontalRange, this.verticalRange);
        this.baseTimeOffset = this.calculator.chooseTimeStep(this.horizontalRange);
        final List<DataPoint> timezoneChanges = this.calculator.collectTimezoneChanges(list);
        this.splitRanges = this.calculator.splitRangesAtTimezones(this.horizontalRange, timezoneChanges);
        this.splitTimeOffsets = this.calculator.computeTimeOffsets(this.splitRanges, timezoneChanges);
        // Cleared and refilled so each list holds one entry per split range after every layout.
        this.pixelOffsets.clear();
        this.rangeOffsets.clear();
        // computeTimeOffsets returns one entry per split range, so this iterator advances in step
        // with the loop.
        final ListIterator<Long> listIterator = this.splitTimeOffsets.listIterator();
        for (final DataRange dataRange : this.splitRanges) {
            final long longValue = listIterator.next();
            final long negatedRangeOffset = this.calculator.negatedRangeOffset(dataRange, longValue, this.baseTimeOffset);
            final int countTimeSteps = this.calculator.countTimeSteps(dataRange, negatedRangeOffset, this.baseTimeOffset);
            this.rangeOffsets.add(negatedRangeOffset);
            this.pixelOffsets.add(countTimeSteps);
        }
        // The vertical grid uses a fixed step of 50; verticalStep holds the start offset that
        // getSeries and the label count use.
        this.verticalStep = this.calculator.negatedVerticalOffset(this.verticalRange, 50.0f);
        this.verticalLabelCount = this.calculator.countValueSteps(this.verticalRange, this.verticalStep, 50.0f);
    }

    @Override
    public int indexForTime(final long time) {
        return (int)this.calculator.timeToX(this.bounds, this.horizontalRange, this.scale.x, time);
    }

    @Override
    public int getVisibleCount() {
        return this.splitRanges.size();
    }

    @Override
    public PointF pointPosition(final DataPoint dataPoint) {
        return new PointF(this.calculator.timeToX(this.bounds, this.horizontalRange, this.scale.x, dataPoint.horizontalPosition), this.calculator.valueToY(this.bounds, this.verticalRange, this.scale.y, dataPoint.verticalPosition));
    }

    @Override
    public DataRange rangeBetween(final int rangeIndex, final int step) {
        // Window number step of the chosen piece, shifted by that piece's stored offset so it
        // lands on the aligned grid.
        return this.calculator.shiftTimeRange(this.splitRanges.get(rangeIndex), this.rangeOffsets.get(rangeIndex), this.baseTimeOffset, step);
    }

    @Override
    public long timeAt(final int index) {
        return this.splitTimeOffsets.get(index);
    }

    @Override
    public DataRange rangeAt(final int index) {
        return this.splitRanges.get(index);
    }
}
