/*
 * A cursor renderer that moves the bubble's movableContent sideways on each render. It centres the
 * content on the selected point's screen x when it fits between the bubble's left and right edges,
 * and otherwise pins it 5 px in from one side. The current point comes from a clone of the
 * inherited moveAnimator, and a point outside the chart's data range cancels that clone and stops.
 */
package com.pririrex.guardian.ui.activities.home.databubble;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import chart.view.ChartView;
import app.chart.model.ChartDataSource;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.graph.glucosechart.render.CursorRenderer;

import java.util.List;

public class MovableContentAnimator extends CursorRenderer {

    /**
     * Holds the clone made in the latest render, so reset cancels that clone.
     */
    private ValueAnimator animator = new ValueAnimator();
    private final DataBubble bubble;

    public MovableContentAnimator(Context context, ChartView chartView, DataBubble bubble) {
        super(context, chartView);
        this.bubble = bubble;
    }

    @Override
    protected void reset() {
        animator.cancel();
    }

    /**
     * Compares the content's half-width span around x with the bubble's own edge coordinates.
     */
    private boolean fitsLeft(float x, float width) {
        float left = x - width / 2;
        return left >= bubble.getLeft();
    }

    private boolean fitsRight(float x, float width) {
        float right = x + width / 2;
        return right <= bubble.getRight();
    }

    private boolean fits(float x, int width) {
        return fitsLeft(x, width) && fitsRight(x, width);
    }

    @Override
    public void render(
            ChartView chartView,
            Canvas canvas,
            ChartDataSource ds,
            Rect rect, Rect clip,
            List<DataPointSeries> seriesList) {

        // Without a selected point there is nothing to place.
        if (selectedPoint == null)
            return;

        animator = (ValueAnimator) this.moveAnimator.clone();
        DataPoint value = (DataPoint) animator.getAnimatedValue();
        if (!chartView.getDataRange().contains(value.horizontalPosition)) {
            reset();
            return;
        }
        float x = value.toScreen(ds).x;
        int moveProjectedWidth = bubble.movableContent.getWidth();

        if (fits(x, moveProjectedWidth)) {
            bubble.movableContent.setX(x - moveProjectedWidth / 2.0F);
        } else {
            // If the right side fits, only the left overflows, so the content is pinned at the
            // left edge. For example, with a bubble from 0 to 1000, width 200 and x 50, the left
            // edge is -50, which fails, and the right edge 150 fits, so X is 5. With x 950, X is
            // 1000 - 200 - 5 = 795.
            int spacing = 5;
            if (fitsRight(x, moveProjectedWidth))
                bubble.movableContent.setX(spacing);
            else {
                bubble.movableContent.setX(bubble.getRight() - moveProjectedWidth - spacing);
            }
        }
    }
}
