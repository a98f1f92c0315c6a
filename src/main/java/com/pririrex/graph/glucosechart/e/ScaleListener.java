/*
 * Turns pinch gestures into chart zooms centred on the time under the pinch focus.
 */
package com.pririrex.graph.glucosechart.e;

import android.view.ScaleGestureDetector;

import app.chart.model.ChartDataSource;
import chart.view.ChartView;

public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final ChartView chart;
    private final ChartDataSource ruler;

    public ScaleListener(ChartView chart) {
        this.chart = chart;
        ruler = chart.getChartRuler();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        long center = ruler.timeForX(detector.getFocusX());

        // Cubing the scale factor of each frame amplifies the zoom; e.g. 1.1 becomes about 1.331
        // and 0.9 about 0.729.
        double dramaticScaleFactor = Math.pow(scale, 3);
        chart.zoom(dramaticScaleFactor, center);
        return true;
    }
}
