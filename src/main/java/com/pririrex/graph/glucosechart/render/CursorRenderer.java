/*
 * Draws an animated selection cursor, a dot at the selected data point with a vertical line rising
 * from it toward the top of the chart. onPoint selects a point and finish starts hiding it.
 * fadeAnimator runs from 0 to 1 over 300 ms to grow the line, and its reverse shrinks the line
 * again. moveAnimator uses the DataPoint evaluator to slide the position between the old and new
 * points. Both animators invalidate the chart on every update, and render reads selectedPoint,
 * dismissing and both animator values, so every method must keep that shared state consistent.
 */
package com.pririrex.graph.glucosechart.render;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import chart.view.ChartView;
import app.chart.model.ChartDataSource;
import com.pririrex.chart.chart_renderer.BaseChartRenderer;
import com.pririrex.chart.chart_renderer.ChartRenderer;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;

import java.util.List;

public class CursorRenderer extends BaseChartRenderer implements ChartRenderer.DataChartRenderer {
    protected final ChartView chart;
    private final ValueAnimator fadeAnimator;
    protected final ValueAnimator moveAnimator;

    private final Paint cursorPaint;

    private boolean dismissing;
    protected DataPoint selectedPoint;

    public CursorRenderer(Context context, ChartView chart) {
        super(context);
        this.chart = chart;
        fadeAnimator = ValueAnimator.ofFloat(0, 1);
        moveAnimator = new ValueAnimator();
        cursorPaint = new Paint();
        setupAnimators();
    }

    /**
     * When a point is already selected, the cursor slides from it to the new point. Otherwise the
     * move animator is parked at its end, 300 ms, which equals its duration, with the new point at
     * both ends, so render gets that position at once while the fade plays.
     */
    private void animateTo(DataPoint point) {
        DataPoint start = selectedPoint;
        selectedPoint = point;
        dismissing = false;
        ValueAnimator animator;
        if (start != null) {
            moveAnimator.setObjectValues(start, point);
            moveAnimator.setCurrentPlayTime(0);
            animator = moveAnimator;
        } else {
            moveAnimator.cancel();
            moveAnimator.setObjectValues(selectedPoint, selectedPoint);
            moveAnimator.setCurrentPlayTime(300);
            animator = fadeAnimator;
        }
        animator.start();
    }

    private void setupAnimators() {
        cursorPaint.setColor(0xFFFFFFFF);
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cursorPaint.setStrokeWidth(density * 1f);
        fadeAnimator.setDuration(300);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                chart.invalidate();
                // When a reverse fade reaches 0 during dismissal, the selection is dropped and
                // render stops drawing the cursor.
                if (dismissing && (Float) fadeAnimator.getAnimatedValue() == 0f) {
                    dismissing = false;
                    selectedPoint = null;
                }
            }
        });
        moveAnimator.setDuration(300);
        // These placeholder points give the animator a pair of values before any selection exists;
        // animateTo replaces them.
        moveAnimator.setObjectValues(new DataPoint(), new DataPoint());
        moveAnimator.setEvaluator(DataPoint.DataPointEvaluator.getInstance());
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator objectAnimator) {
                chart.invalidate();
            }
        });
    }

    private void beginHide() {
        if (!dismissing && selectedPoint != null) {
            dismissing = true;
            // A fade that is already at 0 has nothing to reverse, so it is cancelled and the
            // selection is cleared at once.
            if ((Float) fadeAnimator.getAnimatedValue() > 0)
                fadeAnimator.reverse();
            else {
                fadeAnimator.cancel();
                dismissing = false;
                selectedPoint = null;
                chart.invalidate();
            }
        }
    }

    @Override
    public void render(ChartView view, Canvas canvas, ChartDataSource source, Rect chart, Rect plot, List<DataPointSeries> series) {
        if (selectedPoint == null)
            return;
        // The animated value is used rather than selectedPoint, so during a move the cursor sits
        // between the old and new points.
        final DataPoint point = (DataPoint) moveAnimator.getAnimatedValue();
        // When scrolling takes the point out of the visible data range, the cursor is reset
        // completely rather than drawn off screen.
        if (!view.getDataRange().contains(point.horizontalPosition)) {
            reset();
            return;
        }
        canvas.save();
        // The clip is horizontal to the plot but vertical to the whole chart, so the line can rise
        // above the plot up to chart.top.
        canvas.clipRect(plot.left, chart.top, plot.right, chart.bottom);
        final PointF hPos = point.toScreen(source);
        float y = hPos.y - chart.top;
        // The line covers the fade fraction of the distance up to chart.top. Example: with the
        // point at y 300, chart.top at 100 and a fraction of 0.5, y is 200 and y1 is 300 - 100 =
        // 200.
        final float y1 = hPos.y - ((int) (fadeAnimator.getAnimatedFraction() * y));
        canvas.drawLine(hPos.x, hPos.y, hPos.x, y1, cursorPaint);
        final float cursorRadius = 3.2f * density;
        canvas.drawCircle(hPos.x, hPos.y, cursorRadius, cursorPaint);
        canvas.restore();
    }

    @Override
    public void onPoint(DataPoint point) {
        // A fade that is already running restarts from the beginning, so the line grows again for
        // the new selection.
        if (fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
            fadeAnimator.start();
        }
        animateTo(point);
    }

    @Override
    public void finish() {
        beginHide();
    }

    /**
     * Besides clearing the selection, this sets the fade back to 0, so the next selection starts
     * from an empty line.
     */
    protected void reset() {
        selectedPoint = null;
        dismissing = false;
        moveAnimator.cancel();
        fadeAnimator.cancel();
        fadeAnimator.setCurrentPlayTime(0);
    }
}
