/*
 * Draws the countdown arc over the calibration icon with a black anti-aliased stroke; the stroke
 * width and inset come from dimension resources.
 */
package com.pririrex.guardian.ui.common.icons.calibration_icon;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.pririrex.diabetes.guardianconnect.R;

public class CalibrationRing {
    private final Paint paint;
    private final float inset;

    public CalibrationRing(Resources resources) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.BLACK);
        this.paint.setStrokeWidth(resources.getDimension(R.dimen.calibration_progress_stroke));
        this.paint.setStyle(Paint.Style.STROKE);

        this.inset = resources.getDimension(R.dimen.calibration_progress_offset);
    }

    private float computeSweep(CalibrationDrawable.CalibrationState state, int totalMinutesSinceCalibration) {
        final int minimumDisplayMinutes = 5;
        float sweep = 0;
        // The arc grows as the minute count drops: sweep = (1 - max(minutes, 5) / 720) * 360.
        // Example: 180 minutes gives 270 degrees; 2 minutes is raised to 5 and gives 357.5; above
        // 720 minutes, or for a state outside TWELVE..ONE, the sweep is 0.
        if (totalMinutesSinceCalibration <= 12 * 60 && CalibrationDrawable.CalibrationState.getStatesWithSweep().contains(state)) {
            sweep = (1 - ((float) Math.max(totalMinutesSinceCalibration, minimumDisplayMinutes) / (float) (12 * 60))) * 360;
        }
        return sweep;
    }

    public void drawRing(Canvas canvas,
                         CalibrationDrawable.CalibrationState state,
                         int totalMinutesSinceCalibration) {

        float sweep = computeSweep(state, totalMinutesSinceCalibration);

        // Starts at -90 degrees (12 o'clock) and sweeps clockwise, inside a rectangle inset on
        // every side by the offset dimension.
        canvas.drawArc(inset,
                       inset,
                       canvas.getWidth() - inset,
                       canvas.getHeight() - inset, -90, sweep,
                       false, paint);
    }
}
