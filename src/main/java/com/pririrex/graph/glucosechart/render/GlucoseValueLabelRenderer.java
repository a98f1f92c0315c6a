/*
 * Draws the value-axis labels in a black strip along the right edge of the plot, with white
 * left-aligned text vertically centred on each tick. Tick values come from the injected
 * TickValueSource, given the chart's vertical maximum. Each tick is placed at its pixel y through
 * the data source and formatted by the inherited formatter under the key GlucoseValue.
 * adjustBounds trims the same strip width from the right of the rect it is given.
 */
package com.pririrex.graph.glucosechart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.pririrex.chart.chart_renderer.AxisLabelRenderer;
import com.pririrex.chart.data_point.DataPointSeries;

import chart.view.ChartView;
import chart.view.LabelCache;
import app.chart.model.ChartDataSource;

import java.util.List;

public class GlucoseValueLabelRenderer extends AxisLabelRenderer<Float>
{
    private final Point tickPoint;
    private final Paint textPaint;
    private final Paint backgroundPaint;
    private final TickValueSource tickValueSource;

    public GlucoseValueLabelRenderer(final Context context, final LabelCache<Float> labelCache, final TickValueSource tickValueSource) {
        super(context, labelCache);
        this.tickPoint = new Point();
        this.textPaint = new Paint();
        this.backgroundPaint = new Paint();
        this.tickValueSource = tickValueSource;
        this.initPaints();
    }

    private float getTextSize() {
        return 14.0f * this.density;
    }

    private void initPaints() {
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        // -1 is the packed ARGB value for opaque white.
        this.textPaint.setColor(-1);
        this.textPaint.setTextSize(this.getTextSize());
        this.backgroundPaint.setColor(Color.BLACK);
        this.backgroundPaint.setAntiAlias(true);
    }

    @Override
    public Rect adjustBounds(final Rect rect) {
        return new Rect(rect.left, rect.top, rect.right - this.getReservedWidth(), rect.bottom);
    }

    @Override
    public void render(final ChartView chartView, final Canvas canvas, final ChartDataSource chartDataSource, final Rect rect, final Rect plotRect, final List<DataPointSeries> list) {
        canvas.drawRect((float)(plotRect.right - this.getReservedWidth()), (float)plotRect.top, (float)plotRect.right, (float)plotRect.bottom, this.backgroundPaint);
        // Text starts one padding inside the strip's left edge, and the x is shared by every
        // label.
        this.tickPoint.x = plotRect.right - this.getReservedWidth() + this.getLabelPadding();
        for (final float floatValue : this.tickValueSource.getTickValues(chartView.getVerticalRange().max)) {
            // indexForX maps the tick value to a pixel y, truncated to an int.
            this.tickPoint.y = (int)chartDataSource.indexForX(floatValue);
            this.drawLabel(canvas, this.formatter.get(Float.valueOf(floatValue), "GlucoseValue"), this.tickPoint, this.textPaint, VerticalAlign.CENTER);
        }
    }

    protected int getLabelPadding() {
        return (int)(this.density * 10.0f);
    }

    /**
     * The strip width is 40 density-independent units: at density 2, that is 80 pixels, with
     * labels starting 20 pixels inside it.
     */
    protected int getReservedWidth() {
        return (int)(this.density * 40.0f);
    }
}
