/*
 * Draws a filled, anti-aliased white rounded rectangle with a pointer hanging below it. The
 * constructor builds the pointer outline once at the origin and shifts it so its tip lands at
 * earXOffset. draw copies the outline, moves it down so the tip meets the bottom of the bounds,
 * and fills the rectangle everywhere except the bottom earHeight strip. Alpha and color filter are
 * applied to the one shared Paint, so they affect both shapes.
 */
package com.pririrex.guardian.ui.activities.home.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Renders the popover background: a rounded rectangle with a pointer below it at the given
 * horizontal offset.
 */
public final class PopoverBackground extends Drawable {
  private final CornerPathEffect cornerEffect;
  private final int rectRadius;
  private final int earHeight;

  private final Path path;

  private final Paint paint = new Paint();

  PopoverBackground(Context context, int earXOffset) {
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);

    int earRadius = context.getResources().getDimensionPixelSize(R.dimen.graph_navigation_popover_ear_radius);
    rectRadius = context.getResources().getDimensionPixelSize(R.dimen.graph_navigation_popover_rect_radius);
    earHeight = context.getResources().getDimensionPixelSize(R.dimen.graph_navigation_popover_ear_height);
    cornerEffect = new CornerPathEffect(earRadius);

    // pointer path
    path = new Path();
    path.moveTo(0, 0);
    path.rLineTo(0,earHeight);
    path.rLineTo(earRadius,0);
    path.rLineTo(earHeight * 0.8f, earHeight);
    path.rLineTo(earHeight * 0.8f, -earHeight);
    path.rLineTo(earRadius,0);
    path.rLineTo(0,-earHeight);
    path.lineTo(0,0);
    // Before the shift, the tip sits at x = earRadius + 0.8 * earHeight. With earHeight 10,
    // earRadius 4 and earXOffset 100, the shift is 88 and the tip lands at 100.
    path.offset((int)(earXOffset - earHeight * 0.8f - earRadius), 0);
  }

  @Override public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  @Override public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override public void draw(Canvas canvas) {
    Rect rect = getBounds();

    // Copying keeps the stored path at y 0, so repeated draws don't add up offsets.
    Path offsetPath = new Path(path);
    offsetPath.offset(0, rect.bottom - earHeight * 2);

    // Only the pointer gets the corner effect. It is cleared before drawRoundRect, which rounds
    // its corners by rectRadius itself.
    paint.setPathEffect(cornerEffect);
    canvas.drawPath(offsetPath, paint);
    paint.setPathEffect(null);

    canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom-earHeight, rectRadius, rectRadius, paint);
  }
}
