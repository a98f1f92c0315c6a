/*
 * Draws a black header strip 40dp tall across the top of the plot and stacks three label rows from
 * the given factory on it. adjustBounds moves the chart's top edge down by the header height.
 * render clips to the strip and fills it, then runs the top, middle and bottom renderers in that
 * order, so each can draw over the one before.
 */
package com.pririrex.graph.glucosechart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.chart.model.ChartDataSource;
import chart.view.ChartView;
import chart.view.LabelCache;
import com.pririrex.chart.chart_renderer.AxisLabelRenderer;
import com.pririrex.chart.data_point.DataPointSeries;

import java.util.List;

public class HeaderRenderer extends AxisLabelRenderer<Long> {
    private final AxisLabelRenderer<Long> topLabels;
    private final AxisLabelRenderer<Long> middleLabels;
    private final AxisLabelRenderer<Long> bottomLabels;
    private final Paint labelPaint;
    private final Paint backgroundPaint;
    private final Rect bounds;

    public HeaderRenderer(Context context, LabelCache<Long> formatter, AxisLabelRendererFactory factory) {
        super(context, formatter);
        labelPaint = new Paint();
        backgroundPaint = new Paint();
        bounds = new Rect();
        // The paints are set up before the row renderers are created because labelPaint is handed
        // to two of them.
        setupPaints();
        // yOffset places the icon and padded rows one text line plus 1dp below the text row. The
        // sizes are truncated to whole pixels, so a density of 2.625 gives 31 + 2 = 33 px.
        int yOffset = textSize() + smallPadding();
        topLabels = factory.createTextRenderer(context, formatter, labelPaint);
        middleLabels = factory.createIconRenderer(context, formatter, yOffset);
        bottomLabels = factory.createPaddedRenderer(context, formatter, labelPaint, yOffset);
    }

    private int smallPadding() {
        return (int) (density * 1f);
    }

    private int headerHeight() {
        return (int) (density * 40f);
    }

    private int textSize() {
        return (int) (density * 12f);
    }

    private void setupPaints() {
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(0xFFFFFFFF);
        labelPaint.setTextSize(textSize());
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0xFF000000);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public Rect adjustBounds(Rect chart) {
        return new Rect(chart.left, chart.top + headerHeight(), chart.right, chart.bottom);
    }

    @Override
    public void render(ChartView view, Canvas canvas, ChartDataSource data, Rect chart, Rect plot, List<DataPointSeries> series) {
        bounds.set(plot.left, plot.top, plot.right, plot.top + headerHeight());
        canvas.save();
        // The clip keeps every row's labels inside the strip, and restore removes it before later
        // renderers draw.
        canvas.clipRect(bounds);
        canvas.drawRect(bounds, backgroundPaint);
        topLabels.render(view, canvas, data, chart, plot, series);
        middleLabels.render(view, canvas, data, chart, plot, series);
        bottomLabels.render(view, canvas, data, chart, plot, series);
        canvas.restore();
    }
}
