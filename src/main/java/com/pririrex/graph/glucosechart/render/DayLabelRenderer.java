/*
 * Draws one day label for each range built by RangeLabelSet, along the top edge of the plot. On
 * every frame, render first refreshes the set from the data, the visible range and the series.
 * Each label then follows the plot centre while staying inside its own range, and a range too
 * narrow for its text gets no label.
 */
package com.pririrex.graph.glucosechart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import app.chart.model.ChartDataSource;
import chart.view.ChartView;
import chart.view.LabelCache;
import com.pririrex.chart.chart_renderer.AxisLabelRenderer;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;

import java.util.List;

public class DayLabelRenderer extends AxisLabelRenderer<Long> {
    private final Paint labelPaint;
    private final RangeLabelSet rangeSet;
    private final Point labelPoint;

    public DayLabelRenderer(Context context, LabelCache<Long> formatter, RangeLabelSet rangeSet, Paint labelPaint) {
        super(context, formatter);
        this.labelPoint = new Point();
        this.rangeSet = rangeSet;
        this.labelPaint = labelPaint;
    }

    private void drawLabel(Canvas canvas, ChartDataSource data, Rect plot, RangeLabel label) {
        DataRange range = label.getRange();
        String date = label.getText();
        final int start = data.indexForTime(range.start);
        final int end = data.indexForTime(range.end);
        final float width = labelPaint.measureText(date);
        // midpoint0 and midpoint1 are the leftmost and rightmost centres that keep the text plus
        // its padding inside the range. Example: with start 0, end 200, width 40 and padding 12,
        // they are 26 and 174, and a plot centre of 300 places the label at 174.
        int midpoint0 = (int) (start + ((width + textPadding()) * 0.5f));
        int midpoint1 = (int) (end - ((width + textPadding()) * 0.5f));
        // When the two bounds meet or cross, the text plus padding is wider than the range, so no
        // label is drawn.
        if (midpoint0 < midpoint1) {
            labelPoint.x = Math.max(midpoint0, Math.min(plot.centerX(), midpoint1));
            labelPoint.y = plot.top;
            drawLabel(canvas, date, labelPoint, labelPaint, VerticalAlign.BELOW);
        }
    }

    private void drawLabels(Canvas canvas, DataRange range, List<DataPointSeries> series, ChartDataSource data, Rect plot) {
        // The update has to come before size and labelAt, because both read the lists that it
        // rebuilds.
        rangeSet.update(data, range, series);
        for (int i = 0; i < rangeSet.size(); i++)
            drawLabel(canvas, data, plot, rangeSet.labelAt(i, formatter));
    }

    private int textPadding() {
        return (int) (6 * density);
    }

    @Override
    public void render(ChartView view, Canvas canvas, ChartDataSource data, Rect chart, Rect plot, List<DataPointSeries> series) {
        drawLabels(canvas, view.getDataRange(), series, data, plot);
    }
}
