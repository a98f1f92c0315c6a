/*
 * Draws two-line time labels, the time with an AM/PM marker below it, at the sub-range boundaries
 * of each visible range. drawAll walks the ranges, and drawTimeLabels asks resolveTime for the UTC
 * time of each boundary. It turns that time into local time with the range's offset, formats it,
 * and skips labels that would crowd an edge shared with a neighbouring range.
 */
package com.pririrex.graph.glucosechart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import app.chart.model.ChartDataSource;
import app.chart.util.TimeUtils;
import chart.view.ChartView;
import chart.view.LabelCache;
import com.pririrex.chart.chart_renderer.AxisLabelRenderer;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;

import java.util.List;

public class TimeLabelRenderer extends AxisLabelRenderer<Long> {
    private final int yOffset;
    private final Paint timePaint;
    private final Paint ampmPaint;
    private final Point labelPoint;
    private final int horizontalMargin = (int) (25 * density);

    public TimeLabelRenderer(Context context, LabelCache<Long> formatter, Paint labelPaint, int yOffset) {
        super(context, formatter);
        this.ampmPaint = new Paint();
        this.labelPoint = new Point();
        this.yOffset = yOffset;
        this.timePaint = labelPaint;
        ampmPaint.setAntiAlias(true);
        ampmPaint.setTextAlign(Paint.Align.CENTER);
        ampmPaint.setColor(0xFFFFFFFF);
        ampmPaint.setTextSize(labelTextSize());
    }

    /**
     * i == -1 stands for the start of the very first sub-range and is used only for range 0. Any
     * other i gives the end of sub-range i of range r, kept only when r is the last range or that
     * end lies inside visible; null means no label.
     */
    private Long resolveTime(int i, int r, ChartDataSource data, DataRange visible) {
        Long time;
        if (i == -1) {
            if (r != 0)
                return null;
            time = data.rangeBetween(0, 0).start;
        } else {
            int rangeCount = data.getVisibleCount();
            DataRange range = data.rangeBetween(r, i);
            time = (r == rangeCount - 1 || visible.contains(range.end)) ? range.end : null;
        }
        return time;
    }

    private int labelTextSize() {
        return (int) (density * 9f);
    }

    /**
     * True during the first 15 minutes of each hour. For 10:07, 420000 / 900000 is 0, so the Hour
     * format is used; for 10:20 the result is 1, so the Time format is used.
     */
    private boolean isNearHour(long time) {
        return (TimeUtils.modulo(time, 3600000L) / 900000L) == 0;
    }

    /**
     * The overflow checks apply only when closed is true, meaning another range borders that side.
     */
    private boolean overflowsRight(ChartDataSource data, DataRange range, int margin, float width, boolean closed) {
        return labelPoint.x + (width / 2f) > data.indexForTime(range.end) - margin && closed;
    }

    private boolean overflowsLeft(ChartDataSource data, DataRange range, int margin, float width, boolean closed) {
        return labelPoint.x - (width / 2f) < data.indexForTime(range.start) + margin && closed;
    }

    protected void drawTimeLabels(Canvas canvas, ChartDataSource data, Rect plot, DataRange visible, int maxIndex, int r) {
        for (int i = -1; i < maxIndex; ++i) {
            final Long utcTime = resolveTime(i, r, data, visible);
            if (utcTime == null)
                continue;
            final long localTimeMsec = utcTime + data.timeAt(r);

            labelPoint.y = plot.top + yOffset;
            labelPoint.x = data.indexForTime(utcTime);
            final String time = formatter.get(localTimeMsec, isNearHour(localTimeMsec) ? "Hour" : "Time");
            final String ampm = formatter.get(localTimeMsec, "AM/PM");
            final float textEstimateWidth = Math.max(timePaint.measureText(time), ampmPaint.measureText(ampm));
            // Here visible is range r itself, as passed by drawAll. The left edge is checked only
            // for ranges after the first and the right edge only for ranges before the last, using
            // a 25dp margin and the wider of the two text lines.
            if (overflowsLeft(data, visible, horizontalMargin, textEstimateWidth, r != 0) ||
                    overflowsRight(data, visible, horizontalMargin, textEstimateWidth, r != data.getVisibleCount() - 1)) {
                continue;
            }
            drawLabel(canvas, time, labelPoint, timePaint, VerticalAlign.BELOW);
            // The AM/PM line goes one text size below the time line.
            labelPoint.y += timePaint.getTextSize();
            drawLabel(canvas, ampm, labelPoint, ampmPaint, VerticalAlign.BELOW);
        }
    }


    private void drawAll(Canvas canvas, ChartDataSource data, Rect plot) {
        final int count = data.getVisibleCount();
        for (int r = 0; r < count; ++r)
            drawTimeLabels(canvas, data, plot, data.rangeAt(r), data.indexAt(r), r);
    }

    @Override
    public void render(ChartView view, Canvas canvas, ChartDataSource data, Rect chart, Rect plot, List<DataPointSeries> series) {
        drawAll(canvas, data, plot);
    }
}
