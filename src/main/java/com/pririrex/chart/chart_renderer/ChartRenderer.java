package com.pririrex.chart.chart_renderer;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.chart.model.ChartDataSource;
import chart.view.ChartView;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;

import java.util.List;

/**
 * Something that can render a chart on a canvas.
 */
public interface ChartRenderer {
    /**
     * chartScale is the ChartDataSource that DataPoint.toScreen uses to map a point to screen
     * coordinates.
     */
    void render(ChartView chartView, Canvas canvas, ChartDataSource chartScale, Rect viewRect,
        Rect clipRect, List<DataPointSeries> data);

    // Adjusts the bounds available for rendering.
    Rect adjustBounds(Rect bounds);

    /**
     * A renderer that can refresh its cached state.
     */
    interface Refreshable extends ChartRenderer {
        /**
         * Clears cached state, such as formatted labels, so the next render rebuilds it.
         */
        void refresh();
    }

    interface DataChartRenderer extends ChartRenderer {
        void onPoint(DataPoint p);

        void finish();
    }
}
