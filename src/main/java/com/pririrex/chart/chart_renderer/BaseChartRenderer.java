/*
 * Shared base for chart renderers. It keeps the context and reads the display density once, in the
 * constructor. Subclasses must supply render(), and adjustBounds() hands back the given bounds
 * unchanged unless it is overridden.
 */
package com.pririrex.chart.chart_renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.chart.model.ChartDataSource;
import chart.view.ChartView;
import com.pririrex.chart.data_point.DataPointSeries;

import java.util.List;

public abstract class BaseChartRenderer implements ChartRenderer {

    protected Context context;

    /**
     * Display scale factor from dp to pixels, fixed when the renderer is built.
     */
    protected final float density;

    public BaseChartRenderer(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public abstract void render(ChartView chartView, Canvas canvas, ChartDataSource chartScale,
        Rect viewRect, Rect clipRect, List<DataPointSeries> data);

    @Override
    public Rect adjustBounds(Rect bounds) {
        return bounds;
    }
}
