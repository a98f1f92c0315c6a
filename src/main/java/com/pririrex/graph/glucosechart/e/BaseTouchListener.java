/*
 * Abstract base for chart touch listeners; its constructor accepts a chart but stores nothing.
 */
package com.pririrex.graph.glucosechart.e;

import app.chart.touch.ChartTouchListener;
import chart.view.ChartView;

public abstract class BaseTouchListener implements ChartTouchListener {
    public BaseTouchListener(ChartView chart) {
    }
}
