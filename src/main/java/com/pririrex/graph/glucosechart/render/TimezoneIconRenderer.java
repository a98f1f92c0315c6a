/*
 * Draws a time-change icon near the top of the plot for each point of the timezone-set series,
 * horizontally centred on the point's pixel x. The icon's width is fixed by density, and its
 * height follows the drawable's intrinsic aspect ratio. Points whose position is Long.MIN_VALUE
 * are skipped. No text is drawn here.
 */
package com.pririrex.graph.glucosechart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pririrex.chart.chart_renderer.AxisLabelRenderer;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import chart.view.ChartView;
import chart.view.LabelCache;
import app.chart.model.ChartDataSource;

import java.util.List;

public class TimezoneIconRenderer extends AxisLabelRenderer<Long>
{
    private final int iconTopOffset;
    private final TimeChangeIconProvider iconProvider;

    public TimezoneIconRenderer(final Context context, final LabelCache<Long> labelCache, final int iconTopOffset, final TimeChangeIconProvider iconProvider) {
        super(context, labelCache);
        this.iconTopOffset = iconTopOffset;
        this.iconProvider = iconProvider;
    }

    private void drawTimezoneIcons(final Canvas canvas, final ChartDataSource chartDataSource, final Rect rect, final List<DataPointSeries> list) {
        for (final DataPointSeries dataPointSeries : list) {
            if (dataPointSeries.type != GuardianDataTypes.TIMEZONE_SET) {
                continue;
            }
            // Fetched once per series and given new bounds for each point, so one drawable is
            // drawn repeatedly at different positions.
            final Drawable timeChangeIcon = this.iconProvider.getTimeChangeIcon(this.context);
            final int iconSize = this.getIconSize();
            // The height keeps the aspect ratio: the width of 25 units is 50 pixels at density 2,
            // so a drawable 40 wide and 24 high gets a height of 30.
            final int iconHeight = (int)((float)iconSize * timeChangeIcon.getIntrinsicHeight() / timeChangeIcon.getIntrinsicWidth());
            for (final DataPoint dataPoint : dataPointSeries.points) {
                if (!this.hasValidTime(dataPoint)) {
                    continue;
                }
                // Centres the icon on the point's x; integer division drops the odd pixel of an
                // odd size.
                final int left = chartDataSource.indexForTime(dataPoint.horizontalPosition) - iconSize / 2;
                final int top = rect.top + this.iconTopOffset;
                timeChangeIcon.setBounds(left, top, left + iconSize, top + iconHeight);
                timeChangeIcon.draw(canvas);
            }
        }
    }

    private int getIconSize() {
        return (int)(this.density * 25.0f);
    }

    private boolean hasValidTime(final DataPoint dataPoint) {
        // Points at Long.MIN_VALUE are treated as having no time and get no icon.
        return dataPoint.horizontalPosition != Long.MIN_VALUE;
    }

    @Override
    public void render(final ChartView chartView, final Canvas canvas, final ChartDataSource chartDataSource, final Rect rect, final Rect plotRect, final List<DataPointSeries> list) {
        // plotRect is passed as the rect, so icons sit iconTopOffset below the top of the plot,
        // not below the top of the outer rect.
        this.drawTimezoneIcons(canvas, chartDataSource, plotRect, list);
    }
}
