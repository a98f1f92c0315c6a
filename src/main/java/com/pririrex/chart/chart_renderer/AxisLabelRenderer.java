/*
 * Base for renderers that draw axis labels. It keeps a label cache that refresh() empties, and
 * drawLabel() draws text at a point, moving the baseline so the text sits above, centred on, or
 * below that point.
 */
package com.pririrex.chart.chart_renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import chart.view.LabelCache;

public abstract class AxisLabelRenderer<InputType extends Number> extends BaseChartRenderer
    implements ChartRenderer.Refreshable {

    public enum VerticalAlign {
        ABOVE,
        CENTER,
        BELOW
    }

    protected LabelCache<InputType> formatter;

    public AxisLabelRenderer(Context context, LabelCache<InputType> formatter) {
        super(context);
        this.formatter = formatter;
    }

    @Override
    public void refresh() {
        formatter.clear();
    }

    protected void drawLabel(Canvas canvas, String label, Point position, Paint paint,
            VerticalAlign alignment) {
        Point labelPosition = new Point(position);

        if (alignment == VerticalAlign.BELOW) {
            // Android font ascent is negative, so subtracting it moves the baseline down by the
            // text height above it. The top of the text then lands on position.y.
            labelPosition.y -= paint.ascent();
        } else if (alignment == VerticalAlign.CENTER) {
            // Half of ascent plus descent is the glyph middle measured from the baseline, so this
            // centres the text on position.y. ABOVE leaves the baseline at position.y.
            labelPosition.y -= 0.5f * (paint.ascent() + paint.descent());
        }
        canvas.drawText(label, labelPosition.x, labelPosition.y, paint);
    }
}
