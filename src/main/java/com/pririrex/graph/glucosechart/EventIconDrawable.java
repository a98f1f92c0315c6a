/*
 * Drawable that paints an event icon scaled to the height of its bounds, with a left-to-right
 * gradient that begins two thirds across the icon and fades to transparent at the right edge.
 * layout() has to set the bounds from a screen point and sizes before draw(). draw() works the
 * icon width out again from the bounds height using the same aspect ratio. Alpha and colour filter
 * are passed to both the icon and the gradient.
 */
package com.pririrex.graph.glucosechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.resources.IconIds;

/**
 * Draw event icon with fade on the right.
 */
public class EventIconDrawable extends Drawable {

    protected Drawable icon;
    protected GradientDrawable gradient = new GradientDrawable();

    public EventIconDrawable(Context context) {
        icon = context.getDrawable(IconIds.icon_event_exercise);
        gradient.setOrientation(
                GradientDrawable.Orientation.LEFT_RIGHT);
        gradient.setColors(new int[]{0x6E00FF00, 0, 0});
    }
    
    public void layout(PointF point, float eventDurationPixels, long duration, float maxExtension){
    	// Icon width is the height times the icon's width-to-height ratio. A height of 40 with a
    	// 20x10 icon gives 80.
    	float width = eventDurationPixels * icon.getIntrinsicWidth()/icon.getIntrinsicHeight();
    	
    	// The trail length is duration times maxExtension. Above 30 pixels the bounds stretch by
    	// the trail plus the icon width; otherwise the bounds width is zero. For example, duration
    	// 10 with maxExtension 5 gives 50, so with width 80 the right edge is left + 130.
    	int durationPixels = (duration*maxExtension > 30f) ? (int) (duration*maxExtension + width) : 0;
    	
    	// Centres the icon horizontally and vertically on the given point.
    	int left = (int) (point.x - width/2);
        int top = (int) (point.y - eventDurationPixels/2);
    	
        this.setBounds(
        		left, 
        		top, 
                durationPixels + left,
        		top+(int)eventDurationPixels);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        // Recomputes the icon width from the bounds height so the icon keeps its intrinsic aspect
        // ratio.
        float iconWidth = bounds.height()/(float)icon.getIntrinsicHeight()*icon.getIntrinsicWidth();

        // Draw icon.
        icon.setBounds(
                bounds.left,
                bounds.top,
                (int)iconWidth + bounds.left,
                bounds.bottom );
        icon.draw(canvas);

        // Draw the fading gradient.
        gradient.setBounds(
                bounds.left + (int)(iconWidth * .67f),
                bounds.top,
                bounds.right,
                bounds.bottom);
        gradient.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
        gradient.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
        gradient.setColorFilter(colorFilter);
    }
}
