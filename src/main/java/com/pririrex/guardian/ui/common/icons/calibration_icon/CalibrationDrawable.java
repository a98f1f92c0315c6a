/*
 * Draws a calibration status icon: a bitmap chosen from the current CalibrationState and, for the
 * timed states, an arc drawn by CalibrationRing. The owner sets the calibratable state, due time
 * and required flag, then calls refreshState. That runs computeState and invalidates the drawable,
 * so the next draw picks up the new icon. A RefreshTask posted on the constructing thread's looper
 * recomputes the state every minute and reposts itself; stopRefresh detaches the task so its later
 * runs do nothing.
 */
package com.pririrex.guardian.ui.common.icons.calibration_icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;

import java.util.Collection;
import java.util.EnumSet;

import org.joda.time.Duration;

public class CalibrationDrawable extends Drawable {
    private final Context context;
    private final CalibrationRing progressRing;
    private final TimeSource timeSource;
    private final RefreshTask refreshTask;

    /**
     * Display states. durationToCalibrationState tests the predicates in declaration order and
     * returns the first match, so the timed constants must stay sorted from the longest threshold
     * down. Each predicate receives the duration from now until the due time (see getElapsedTime).
     */
    public enum CalibrationState {
        /**
         * At least 12 hours: compareTo greater than -1 means equal or longer.
         */
        TWELVE(R.mipmap.calibration_ring_green,
                -1,
                duration -> duration.compareTo(Duration.standardHours(12)) > -1),

        TWELVE_NINE(R.mipmap.calibration_ring_green,
                -1,
                duration -> duration.isLongerThan(Duration.standardHours(9))),

        NINE(R.mipmap.calibration_ring_green,
                -1,
                duration -> duration.isLongerThan(Duration.standardHours(8))),

        NINE_SIX(R.mipmap.calibration_ring_green,
                -1,
                duration -> duration.isLongerThan(Duration.standardHours(6))),

        SIX(R.mipmap.calibration_ring_green,
                -1,
                duration -> duration.isLongerThan(Duration.standardHours(5))),

        FIVE(R.mipmap.calibration_ring_green,
                -1,
                duration -> duration.isLongerThan(Duration.standardHours(3))),

        THREE(R.mipmap.calibration_ring_orange,
                -1,
                duration -> duration.isLongerThan(Duration.standardHours(1))),

        ONE(R.mipmap.calibration_ring_red,
                -1,
                duration -> true),

        DUE(R.mipmap.calibration_due,
                -1,
                duration -> false),

        UNKNOWN(R.mipmap.calibration_unknown,
                -1,
                duration -> true),

        /**
         * computeState picks NOT_PERMITTED and AVAILABLE_IN_X_MINS directly, not by duration. They
         * are the only constants that carry a message resource.
         */
        NOT_PERMITTED(R.drawable.calibration_not_available,
                R.string.LS_Calibration_Unavailable,
                null),

        AVAILABLE_IN_X_MINS(R.drawable.calibration_not_available,
                R.string.LS_Calibration_Available,
                null);

        private final int iconId;
        /**
         * String resource id, or -1 when the state has no status text.
         */
        private final int message;
        private final DurationPredicate durationComparator;

        CalibrationState(int iconId, int message, DurationPredicate durationComparator) {
            this.iconId = iconId;
            this.message = message;
            this.durationComparator= durationComparator;
        }

        /**
         * Example: 10 h fails TWELVE and matches TWELVE_NINE (over 9 h); 7 h matches NINE_SIX; 2 h
         * matches THREE, with the orange ring; exactly 1 h, 30 min, zero or a negative duration
         * match ONE, because isLongerThan is strict and ONE accepts everything. The scan therefore
         * never goes past ONE.
         */
        public static CalibrationState durationToCalibrationState(Duration elapsedTime) {
            for (CalibrationState state: CalibrationState.values()) {
                if (state.durationComparator.test(elapsedTime)) {
                    return state;
                }
            }

            return UNKNOWN;
        }

        /**
         * TWELVE through ONE in declaration order. Only these states get the progress arc, so a
         * new timed constant has to sit inside this range.
         */
        public static Collection<CalibrationState> getStatesWithSweep() {
            return EnumSet.range(CalibrationState.TWELVE, CalibrationState.ONE);
        }

        public int getIconId() {
            return iconId;
        }

        public int getMessage() {
            return message;
        }
    }

    /**
     * Starts as UNKNOWN so draw has an icon before the first refreshState.
     */
    private CalibrationState calibrationState = CalibrationState.UNKNOWN;
    private CalibratableState calibratableState;
    private TimeStamp dueTime;
    private boolean calibrationRequired;
    private Handler handler;
    private Drawable iconDrawable;
    private int alpha = 255;
    private ColorFilter colorFilter;

    public CalibrationDrawable(Context context, TimeSource timeSource) {
        this.context = context;
        this.progressRing = new CalibrationRing(context.getResources());
        this.timeSource = timeSource;
        this.refreshTask = new RefreshTask(this);
        startRefresh();
    }

    /**
     * Null is ignored and the previous state is kept; invalidateSelf asks the host view to redraw.
     */
    private void setCalibrationState(CalibrationState calibrationState) {
        if (calibrationState != null) {
            this.calibrationState = calibrationState;
            invalidateSelf();
        }
    }

    /**
     * Derives the display state from the three inputs set by the owner. It only reads them, except
     * that the PERMITTED branch also reschedules the refresh.
     */
    private CalibrationState computeState() {

        if (calibratableState == null) {
            return CalibrationState.UNKNOWN;
        }

        // An UNKNOWN calibratable state matches no case and falls through to UNKNOWN below.
        switch (calibratableState) {
            case PERMITTED:
                // The required flag outranks the due time, so a required calibration shows DUE
                // however much time is left.
                if (calibrationRequired) {
                    return CalibrationState.DUE;
                }
                if (dueTime != null) {
                    // Restarts the one-minute timer, so the next recompute comes a minute after
                    // this one.
                    scheduleRefresh();
                    return CalibrationState.durationToCalibrationState(getElapsedTime());
                }
                else {
                    return CalibrationState.UNKNOWN;
                }

            // A due time still in the future means calibration opens later (AVAILABLE_IN_X_MINS);
            // a past or missing due time shows NOT_PERMITTED.
            case BLOCKED:
                if (dueTime != null && dueTime.isBefore(timeSource.currentTimeStamp())) {
                    return CalibrationState.NOT_PERMITTED;
                }
                if (dueTime == null) {
                    return CalibrationState.NOT_PERMITTED;
                } else {
                    return CalibrationState.AVAILABLE_IN_X_MINS;
                }

            case NOT_PERMITTED:
                return CalibrationState.NOT_PERMITTED;
        }

        return CalibrationState.UNKNOWN;
    }

    private Integer getMinutesSinceCalibration() {
        Duration duration = getElapsedTime();
        // Truncates to whole minutes; a null duration gives null, which makes draw skip the ring.
        return duration == null ? null : (int) duration.getStandardMinutes();
    }

    /**
     * Removing first keeps at most one RefreshTask pending. Within a single run this method is
     * reached twice, once through computeState and once from run itself.
     */
    private void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, Duration.standardMinutes(1).getMillis());
    }

    private void startRefresh() {
        // The handler is bound to the calling thread's looper, so refreshes run on the thread that
        // built the drawable. It must exist before computeState can reach scheduleRefresh.
        handler = new Handler(Looper.myLooper());
        scheduleRefresh();
    }

    public CalibrationState getCalibrationState() {
        return calibrationState;
    }

    public void setCalibrationDueTime(TimeStamp calibrationDueTime) {
        this.dueTime = calibrationDueTime;
    }

    public void setCalibratableState(CalibratableState calibratableState) {
        this.calibratableState = calibratableState;
    }

    public void setCalibrationRequired(boolean calibrationRequired) {
        this.calibrationRequired = calibrationRequired;
    }

    /**
     * Returns the duration from the current time stamp until dueTime; the state thresholds and the
     * ring's minute count both come from it.
     */
    Duration getElapsedTime() {
        return timeSource.currentTimeStamp().durationUntilStamp(dueTime);
    }

    /**
     * Only NOT_PERMITTED and AVAILABLE_IN_X_MINS have text; every other state gives an empty
     * string.
     */
    public String getStatusMessage() {
        int message = calibrationState.getMessage();

        return (message == -1) ? "" : (context.getResources().getString(message));
    }

    /**
     * Clears the task's reference instead of removing the callback. A run that is already posted
     * still fires, but it does nothing and does not repost, which ends the cycle.
     */
    public void stopRefresh() {
        refreshTask.clear();
    }

    /**
     * As a static nested class it has no implicit outer reference, so clearing the field drops its
     * only link to the drawable.
     */
    public static final class RefreshTask implements Runnable {
        private CalibrationDrawable drawable;

        public RefreshTask(CalibrationDrawable calibrationDrawable) {
            this.drawable = calibrationDrawable;
        }

        private void clear() {
            drawable = null;
        }

        @Override
        public void run() {
            // Recomputes, then reposts itself one minute later; a cleared task stops here.
            if (drawable != null) {
                drawable.refreshState();
                drawable.scheduleRefresh();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The icon is reloaded on every draw, so it always matches the current state; the alpha
        // and colour filter set on this drawable are applied to it each time.
        iconDrawable = context.getDrawable(calibrationState.getIconId());
        iconDrawable.setAlpha(alpha);
        iconDrawable.setColorFilter(colorFilter);
        iconDrawable.setBounds(canvas.getClipBounds());
        iconDrawable.draw(canvas);

        // A null minute count skips the ring. CalibrationRing itself draws a zero sweep for
        // non-timed states or for more than 720 minutes.
        Integer minutes = getMinutesSinceCalibration();
        if (minutes != null) {
            progressRing.drawRing(canvas, calibrationState, minutes);
        }
    }

    public void refreshState() {
        setCalibrationState(computeState());
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public int getOpacity() {
        // Reports unknown opacity, since the bitmap drawn changes with the state.
        return PixelFormat.UNKNOWN;
    }
}
