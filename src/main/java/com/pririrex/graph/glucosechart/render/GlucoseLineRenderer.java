/*
 * Draws one series type as a polyline with round dots at its first and last points, clipped to the
 * plot area. Each point is mapped to pixels through the data source's indexForTime and indexForX,
 * after values at or above 397 are pulled down to 397. The line and the dots share one colour, and
 * the dot radius equals the stroke width; both are scaled by screen density once, in the
 * constructor.
 */
package com.pririrex.graph.glucosechart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pririrex.chart.chart_renderer.BaseChartRenderer;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import chart.view.ChartView;
import app.chart.model.ChartDataSource;

import java.util.List;
import java.util.ListIterator;

public class GlucoseLineRenderer extends BaseChartRenderer
{
    protected final Paint linePaint;
    /**
     * Only series whose type is this one are drawn; enum identity is compared.
     */
    protected GuardianDataTypes dataType;
    protected int color;
    private final Paint dotPaint;
    private final float baseStrokeWidth;
    /**
     * The dot radius, copied from baseStrokeWidth in initPaints.
     */
    private float strokeWidth;

    public GlucoseLineRenderer(final Context context, final GuardianDataTypes dataType, final int color, final float baseStrokeWidth) {
        super(context);
        this.linePaint = new Paint();
        this.dotPaint = new Paint();
        this.dataType = dataType;
        this.color = color;
        // Scaled before initPaints runs, because initPaints copies it into both the stroke width
        // and the dot radius.
        this.baseStrokeWidth = baseStrokeWidth * this.density;
        this.initPaints();
    }

    // Values at or above the chart ceiling are drawn at the ceiling.
    private float clampVerticalPosition(final DataPoint dataPoint) {
        return (dataPoint.verticalPosition >= 397.0F) ? 397.0F : dataPoint.verticalPosition;
    }

    private void initPaints() {
        this.strokeWidth = this.baseStrokeWidth;
        this.linePaint.setColor(this.color);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(this.baseStrokeWidth);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.dotPaint.setColor(this.color);
        this.dotPaint.setAntiAlias(true);
        this.dotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The data source truncates pixel coordinates to ints before the dot is drawn.
     */
    protected void drawPoint(final Canvas canvas, final ChartDataSource chartDataSource, final DataPoint dataPoint) {
        canvas.drawCircle((float)chartDataSource.indexForTime(dataPoint.horizontalPosition), (float)chartDataSource.indexForX(this.clampVerticalPosition(dataPoint)), this.strokeWidth, this.dotPaint);
    }

    /**
     * Draws a segment for each consecutive pair, carrying the previous end point forward so each
     * point is projected only once; a one-point list draws no segment.
     */
    protected void drawPolyline(final Canvas canvas, final ChartDataSource chartDataSource, final List<DataPoint> list) {
        if (list.isEmpty()) {
            return;
        }
        final ListIterator<DataPoint> listIterator = list.listIterator();
        final DataPoint dataPoint = listIterator.next();
        float startX = (float)chartDataSource.indexForTime(dataPoint.horizontalPosition);
        float startY = (float)chartDataSource.indexForX(this.clampVerticalPosition(dataPoint));
        while (listIterator.hasNext()) {
            final DataPoint nextPoint = listIterator.next();
            final float endX = (float)chartDataSource.indexForTime(nextPoint.horizontalPosition);
            final float endY = (float)chartDataSource.indexForX(this.clampVerticalPosition(nextPoint));
            canvas.drawLine(startX, startY, endX, endY, this.linePaint);
            startY = endY;
            startX = endX;
        }
    }

    @Override
    public void render(final ChartView chartView, final Canvas canvas, final ChartDataSource chartDataSource, final Rect rect, final Rect plotRect, final List<DataPointSeries> list) {
        canvas.save();
        canvas.clipRect(plotRect);
        for (final DataPointSeries dataPointSeries : list) {
            if (dataPointSeries.type != this.dataType) {
                continue;
            }
            final List<DataPoint> points = dataPointSeries.points;
            if (points.isEmpty()) {
                continue;
            }
            // A series with a single point gets only this dot.
            this.drawPoint(canvas, chartDataSource, points.get(0));
            if (points.size() <= 1) {
                continue;
            }
            this.drawPolyline(canvas, chartDataSource, points);
            // The last dot is drawn after the line, so it sits on top of the final segment.
            this.drawPoint(canvas, chartDataSource, points.get(-1 + points.size()));
        }
        canvas.restore();
    }
}
