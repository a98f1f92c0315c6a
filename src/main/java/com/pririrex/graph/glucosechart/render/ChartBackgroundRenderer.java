/*
 * Paints the plot background of the time chart: fills of at most one hour in black, day or night
 * colour, optional slice outlines, outlined horizontal bands and dashed vertical markers. render
 * clips to the plot rectangle and calls drawSegments, drawBands and drawTimezones in that order,
 * so each later pass paints over the earlier ones. The save/restore pair keeps the clip from
 * affecting renderers that run afterwards. Paints are built once in the constructor and reused on
 * every frame, and their sizes scale with the inherited density.
 */
package com.pririrex.graph.glucosechart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import app.chart.model.ChartDataSource;
import app.chart.util.TimeUtils;
import app.resources.GraphColorIds;
import chart.view.ChartView;
import com.pririrex.chart.chart_renderer.BaseChartRenderer;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.chart.data_point.FloatRange;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import java.util.List;

import org.joda.time.Duration;

public class ChartBackgroundRenderer extends BaseChartRenderer {
    private final Paint dayBackgroundPaint;
    private final Paint nightBackgroundPaint;
    private final Paint lineStrokePaint;
    private final Paint blackPaint;
    private final Paint dashedPaint;

    public ChartBackgroundRenderer(Context context) {
        super(context);
        dayBackgroundPaint = new Paint();
        dayBackgroundPaint.setStyle(Paint.Style.FILL);
        dayBackgroundPaint.setColor(context.getResources().getColor(GraphColorIds.graph_background_day));

        nightBackgroundPaint = new Paint();
        nightBackgroundPaint.setStyle(Paint.Style.FILL);
        nightBackgroundPaint.setColor(context.getResources().getColor(GraphColorIds.graph_background_night));

        blackPaint = new Paint();
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(Color.argb(255, 0, 0, 0));

        lineStrokePaint = new Paint();
        lineStrokePaint.setStyle(Paint.Style.STROKE);
        // The OVERLAY mode blends the outline colour with the pixels underneath instead of
        // covering them, so the same outline shows on black, day and night fills.
        lineStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        lineStrokePaint.setColor(context.getResources().getColor(GraphColorIds.graph_line));
        lineStrokePaint.setStrokeWidth(density * 1.2f);

        dashedPaint = new Paint();
        final float dashSize = density * 1.5f;
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setColor(0xFFFFFFFF);
        dashedPaint.setStrokeWidth(dashSize);
        // Dashes are 3dp on and 3dp off, and the phase equal to the stroke width shifts where the
        // pattern starts along each line.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{density * 3f, density * 3f}, dashSize));
    }

    /**
     * Adding utcOffset turns the UTC time into local time. inRange excludes its upper bound, so
     * local hours 6 through 20 get the day paint and the rest get the night paint; for example,
     * 21:30 local is hour 21 and is painted as night.
     */
    private Paint pickPaint(long time, long utcOffset) {
        final int hour = TimeUtils.hourOfDay(time + utcOffset);
        if (inRange(hour, 6, 21))
            return dayBackgroundPaint;
        return nightBackgroundPaint;
    }

    /**
     * For each of the getPointCount entries, indexForX maps the series max to the top edge and its
     * min to the bottom edge. Both edges are clamped to the plot, and the full-width rectangle is
     * drawn with the stroke paint, so only its outline appears.
     */
    private void drawBands(ChartDataSource data, Canvas canvas, Rect plot) {
        int count = data.getPointCount();
        for (int i = 0; i < count; i++) {
            FloatRange series = data.getSeries(i);
            final int startY = data.indexForX(series.max);
            final int endY = data.indexForX(series.min);
            final int top = Math.max(startY, plot.top);
            final int bottom = Math.min(endY, plot.bottom);
            canvas.drawRect(plot.left, top, plot.right, bottom, lineStrokePaint);
        }
    }

    /**
     * Only TIMEZONE_SET series count here, and each of their points becomes a dashed vertical line
     * across the full plot height at that point's time.
     */
    private void drawTimezones(ChartDataSource data, Canvas canvas, Rect plot, List<DataPointSeries> series) {
        for (DataPointSeries s : series) {
            if (s.type.equals(GuardianDataTypes.TIMEZONE_SET)) {
                for (DataPoint point : s.points) {
                    final int x = data.indexForTime(point.horizontalPosition);
                    Path path = new Path();
                    path.moveTo(x, plot.top);
                    path.lineTo(x, plot.bottom);
                    canvas.drawPath(path, dashedPaint);
                }
            }
        }
    }

    /**
     * For each visible range i, timeAt(i) is the offset that turns UTC into local time, and start
     * and end are the pixel edges of that range. Each of its indexAt(i) sub-ranges is cut into
     * slices of at most one hour, measured from the sub-range start rather than from clock hours,
     * and each slice is filled with a colour chosen from its start time.
     */
    private void drawSegments(ChartDataSource data, Canvas canvas, Rect plot, boolean hours) {
        int count = data.getVisibleCount();
        for (int i = 0; i < count; i++) {
            DataRange r = data.rangeAt(i);
            final int start = data.indexForTime(r.start);
            final int end = data.indexForTime(r.end);
            final long offset = data.timeAt(i);
            final int valid = data.indexAt(i);
            for (int k = 0; k < valid; ++k) {
                DataRange range = data.rangeBetween(i, k);
                long hourEnd;
                // Example: a 10:30 to 12:00 sub-range gives the slices 10:30 to 11:30 and 11:30 to
                // 12:00. m becomes 60 and then 90 minutes, which equals the length and ends the
                // loop, and a zero-length sub-range draws nothing.
                for (long m = 0; range.length() - m > 0; m = hourEnd - range.start) {
                    long time = range.start + m;
                    hourEnd = Math.min(time + 3600000L, range.end);
                    // even local hours are drawn black, the others by time of day
                    Paint paint = (TimeUtils.modulo(TimeUtils.hourOfDay(time + offset), 2L) == 0) ? blackPaint : pickPaint(time, offset);
                    int x1 = data.indexForTime(time);
                    int x2 = data.indexForTime(hourEnd);
                    // Clamping to the pixel edges of range i keeps a slice from spilling into a
                    // neighbouring range.
                    x1 = Math.max(x1, start);
                    x2 = Math.min(x2, end);
                    canvas.drawRect(x1, plot.top, x2, plot.bottom, paint);
                    if (hours)
                        canvas.drawRect(x1, plot.top, x2, plot.bottom, lineStrokePaint);
                }
            }
        }
    }

    private boolean inRange(int value, int min, int max) {
        return value >= min && value < max;
    }

    @Override
    public void render(ChartView view, Canvas canvas, ChartDataSource data, Rect chart, Rect plot, List<DataPointSeries> series) {
        canvas.save();
        canvas.clipRect(plot);
        final DataRange visible = view.getDataRange();
        final Duration duration = new Duration(visible.length());
        // Slice outlines appear only while the visible span is shorter than 7200000 ms (two
        // hours); for example, a 90 minute view shows them and an exact two hour view does not.
        final boolean hours = duration.isShorterThan(new Duration(7200000L));
        drawSegments(data, canvas, plot, hours);
        drawBands(data, canvas, plot);
        drawTimezones(data, canvas, plot, series);
        canvas.restore();
    }
}
