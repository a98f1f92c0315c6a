/*
 * Slides the chart's data range during an animation, moving a fixed start range by a fraction of a
 * total distance on each frame.
 */
package com.pririrex.graph.glucosechart.e;

import android.animation.ValueAnimator;

import com.pririrex.chart.data_point.DataRange;
import chart.view.ChartView;

class RangeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final ChartView chart;
    private final long distance;
    private final DataRange startRange;

    RangeAnimationListener(ChartView chart, long distance, DataRange startRange) {
        this.chart = chart;
        this.distance = distance;
        this.startRange = startRange;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value runs from 0 to 1; e.g. distance 600000 at 0.5 shifts both ends by
        // 300000, so the range keeps its length.
        long delta = (long) (distance * (Float) animation.getAnimatedValue());
        chart.setDataRange(new DataRange(startRange.start + delta, startRange.end + delta));
    }
}
