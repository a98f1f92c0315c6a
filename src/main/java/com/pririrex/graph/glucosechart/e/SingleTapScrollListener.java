/*
 * Handles single taps above the draw port by animating the data range so the tapped time moves to
 * the centre, then selecting the point nearest the tap. The nearest point is looked up when the
 * tap happens, before the range moves. TapAnimationListener applies it when the 200 ms slide ends.
 * Taps elsewhere return the superclass's default result.
 */
package com.pririrex.graph.glucosechart.e;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.pririrex.chart.data_point.DataRange;
import chart.view.ChartView;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

public class SingleTapScrollListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Tap priority that includes sensor history but not calibration events, unlike
     * GestureConfig.eventPriority.
     */
    private final NearestPointFinder tapPriority = new NearestPointFinder(
            GuardianDataTypes.GLUCOSE_EVENT,
            GuardianDataTypes.GLUCOSE_HISTORY,
            GuardianDataTypes.GLUCOSE_SENSOR_HISTORY,
            GuardianDataTypes.INSULIN_EVENT,
            GuardianDataTypes.MEAL_EVENT,
            GuardianDataTypes.EXERCISE_EVENT,
            GuardianDataTypes.OTHER_EVENT
    );

    private final ChartView chart;

    public SingleTapScrollListener(ChartView chart) {
        this.chart = chart;
    }

    /**
     * Distance to move the range start so the tapped time sits in the middle; e.g. range [0, 1000]
     * tapped at time 800 gives [300, 1300], an offset of 300.
     */
    private long computeCenterOffset(MotionEvent event, DataRange startRange) {
        long centering = chart.getChartRuler().timeForX(event.getX());
        long history = startRange.length() / 2;
        DataRange centeredRange = new DataRange(centering - history, centering + history);
        return centeredRange.start - startRange.start;
    }

    private void animateScroll(DataRange startRange, long distance, Animator.AnimatorListener answerCard) {
        ValueAnimator slideAnimation = new ValueAnimator();
        // Fraction from 0 to 1 that RangeAnimationListener multiplies by the distance.
        slideAnimation.setFloatValues(0, 1);
        slideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimation.setDuration(200).addUpdateListener(new RangeAnimationListener(chart, distance, startRange));
        slideAnimation.addListener(answerCard);
        slideAnimation.start();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (e.getY() < chart.getCurrentDrawPort().top) {
            DataRange startRange = chart.getDataRange();
            long distance = computeCenterOffset(e, startRange);
            animateScroll(startRange, distance, new TapAnimationListener(chart, e, tapPriority));
            return true;
        } else {
            // Taps at or below the top of the draw port are not scrolled.
            return super.onSingleTapConfirmed(e);
        }
    }
}
