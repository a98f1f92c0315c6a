/*
 * Applies a tap's point selection once the scroll animation finishes. The constructor finds the
 * nearest point from the tap position and the points within a 30dp radius, ranked by the given
 * NearestPointFinder. onAnimationEnd selects that point, or clears the selection when none was
 * found.
 */
package com.pririrex.graph.glucosechart.e;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.chart.model.ChartDataSource;
import com.pririrex.chart.data_point.DataPoint;
import chart.view.ChartView;

import java.util.List;

class TapAnimationListener extends AnimatorListenerAdapter {
    private final ChartView chart;
    private final float touchRadius;
    private final DataPoint nearestPoint;

    TapAnimationListener(ChartView chart, MotionEvent tapEvent, NearestPointFinder tapPriority) {
        this.chart = chart;
        touchRadius = chart.getContext().getResources().getDisplayMetrics().density * 30.0F;
        // Computed in the constructor, before the range animates, so screen positions match the
        // range shown at tap time.
        nearestPoint = findNearestPoint(new PointF(tapEvent.getX(), tapEvent.getY()), tapPriority);
    }

    private DataPoint findNearestPoint(PointF point, NearestPointFinder finder) {
        ChartDataSource ruler = this.chart.getChartRuler();
        List<DataPoint> pointsNear = ruler.pointsNear(point, touchRadius);

        return finder.findNearest(pointsNear, ruler, point);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (nearestPoint == null) {
            chart.clearSelection();
        } else {
            chart.setSelection(nearestPoint);
        }
    }
}
