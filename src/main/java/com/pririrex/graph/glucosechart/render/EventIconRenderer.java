/*
 * Draws an icon for each point of the event series types, centred on the point's chart position
 * and clipped to the plot area. Icons come from the injected factory by event type. Exercise icons
 * lay themselves out from the event's duration and the source's x scale. Every other icon gets a
 * fixed height, with its width following the drawable's intrinsic aspect ratio.
 */
package com.pririrex.graph.glucosechart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pririrex.chart.chart_renderer.BaseChartRenderer;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.graph.glucosechart.EventIconDrawable;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import chart.view.ChartView;
import app.chart.model.ChartDataSource;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

public class EventIconRenderer extends BaseChartRenderer
{
    private final EventIconFactory iconProvider;
    /**
     * The six series types this renderer draws; series of any other type are skipped.
     */
    private final EnumSet<GuardianDataTypes> eventTypes;

    public EventIconRenderer(final EventIconFactory iconProvider, final Context context) {
        super(context);
        this.eventTypes = EnumSet.noneOf(GuardianDataTypes.class);
        this.eventTypes.add(GuardianDataTypes.GLUCOSE_EVENT);
        this.eventTypes.add(GuardianDataTypes.CALIBRATION_EVENT);
        this.eventTypes.add(GuardianDataTypes.EXERCISE_EVENT);
        this.eventTypes.add(GuardianDataTypes.INSULIN_EVENT);
        this.eventTypes.add(GuardianDataTypes.MEAL_EVENT);
        this.eventTypes.add(GuardianDataTypes.OTHER_EVENT);
        this.iconProvider = iconProvider;
    }

    /**
     * A rect of the given size centred on center, truncated to ints; center (100, 50) with height
     * 20 and width 30 gives left 85, top 40, right 115 and bottom 60.
     */
    private Rect createEventBounds(final PointF center, final float height, final float width) {
        final float top = center.y - height / 2.0f;
        final float left = center.x - width / 2.0f;
        return new Rect((int)left, (int)top, (int)(left + width), (int)(top + height));
    }

    private void drawEvent(final Canvas canvas, final ChartDataSource chartDataSource, final DataPoint dataPoint) {
        final PointF pointPosition = chartDataSource.pointPosition(dataPoint);
        final float iconSize = this.getIconSize();
        final Drawable eventIcon = this.iconProvider.getEventIcon(dataPoint.type);
        if (dataPoint.type.equals(GuardianDataTypes.EXERCISE_EVENT)) {
            // The cast requires the factory to return an EventIconDrawable for exercise; it
            // receives the duration and getOrigin().x, the pixels per time unit.
            final EventIconDrawable eventIconDrawable = (EventIconDrawable)eventIcon;
            eventIconDrawable.layout(pointPosition, iconSize, dataPoint.duration, chartDataSource.getOrigin().x);
        }
        else {
            // Height is the icon size and width keeps the intrinsic ratio, so a drawable 40 wide
            // and 20 high becomes 40 by 20 at size 20.
            eventIcon.setBounds(this.createEventBounds(pointPosition, iconSize, eventIcon.getIntrinsicWidth() * iconSize / eventIcon.getIntrinsicHeight()));
        }
        eventIcon.draw(canvas);
    }

    /**
     * Icon height in pixels: 20 density-independent units.
     */
    protected float getIconSize() {
        return 20.0f * this.density;
    }

    @Override
    public void render(final ChartView chartView, final Canvas canvas, final ChartDataSource chartDataSource, final Rect rect, final Rect plotRect, final List<DataPointSeries> list) {
        // Saving and restoring around the clip keeps it from affecting whatever draws on this
        // canvas afterwards.
        canvas.save();
        canvas.clipRect(plotRect);
        for (final DataPointSeries dataPointSeries : list) {
            if (!this.eventTypes.contains(dataPointSeries.type)) {
                continue;
            }
            final Iterator<DataPoint> iterator = dataPointSeries.points.iterator();
            while (iterator.hasNext()) {
                this.drawEvent(canvas, chartDataSource, iterator.next());
            }
        }
        canvas.restore();
    }
}
