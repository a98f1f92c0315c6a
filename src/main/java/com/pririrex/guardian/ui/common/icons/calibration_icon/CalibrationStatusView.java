/*
 * A calibration status widget that pairs an icon holding a CalibrationDrawable with a progress
 * bar, and keeps GstStorage, its own fields and the drawable in step. The constructor injects
 * dependencies and reads the stored due time and calibratable state. onFinishInflate then finds
 * the child views, builds the drawable from those values and shows either the icon or the progress
 * bar. Each setter writes to storage first and then updates the drawable, and the status message
 * is formatted from the drawable's state. Methods that reach the drawable depend on
 * onFinishInflate having run.
 */
package com.pririrex.guardian.ui.common.icons.calibration_icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.data.GstStorage;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibrationDrawable.CalibrationState;
import com.pririrex.guardian.ui.common.icons.sensor.MessageProvider;

import javax.inject.Inject;

import org.joda.time.Duration;

public class CalibrationStatusView extends RelativeLayout implements MessageProvider {

    @Inject
    GstStorage calibrationManager;

    @Inject
    TimeSource timeSource;

    private TimeStamp calibrationDueTime;
    private CalibratableState calibratableState;
    private ImageView calibrationIcon;
    private ProgressBar progressBar;

    public CalibrationStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection must come before the two reads below, which use the injected storage.
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);

        calibrationDueTime = calibrationManager.getCalibrationTime();
        calibratableState = calibrationManager.getCalibratableState();
    }

    /**
     * The cast holds because onFinishInflate installs a CalibrationDrawable; before that,
     * calibrationIcon is null.
     */
    private CalibrationDrawable getCalibrationDrawable() {
        return (CalibrationDrawable) calibrationIcon.getDrawable();
    }

    @Override
    public String getMessage() {
        return getStatusMessage();
    }


    public boolean isCalibrationPermitted() {
        return CalibrationPermission.isPermitted(calibratableState);
    }

    /**
     * Forces a recompute from the drawable's current inputs before reading, whereas
     * getCalibrationState returns the last computed value.
     */
    public CalibrationState calibrateAndGetState() {
        CalibrationDrawable calibrationDrawable = getCalibrationDrawable();

        calibrationDrawable.refreshState();
        return calibrationDrawable.getCalibrationState();
    }


    public CalibrationState getCalibrationState() {
        return getCalibrationDrawable().getCalibrationState();
    }

    public String getStatusMessage() {
        CalibrationDrawable calibrationDrawable = getCalibrationDrawable();
        String message = calibrationDrawable.getStatusMessage();

        // For AVAILABLE_IN_X_MINS the resource text is a format string, filled with the time until
        // the due time as a day, hour or minute count from CalibrationTexts. When the required
        // flag is set, that helper returns the "now" text instead.
        if (calibrationDrawable.getCalibrationState() == CalibrationState.AVAILABLE_IN_X_MINS && calibrationDueTime != null) {
            Duration remainingTime = timeSource.currentTimeStamp().durationUntilStamp(calibrationDueTime);

            return String.format(message, CalibrationTexts.formatRelativeTime(remainingTime, calibrationManager.isCalibrationRequired()));
        }

        // Any other state without text falls back to the unavailable message.
        return (message.isEmpty()) ? getContext().getString(R.string.LS_Calibration_Unavailable) : message;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The type check guards against another drawable having replaced the icon; stopping the
        // refresh ends the drawable's per-minute reposting.
        if (calibrationIcon.getDrawable() instanceof CalibrationDrawable) {
            CalibrationDrawable calibrationDrawable = ((CalibrationDrawable) calibrationIcon.getDrawable());
            calibrationDrawable.stopRefresh();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        calibrationIcon = findViewById(R.id.calibrationStatusIcon);
        progressBar = findViewById(R.id.progress);
        // The drawable is built here because it is set on the inflated icon view. Calling
        // refreshState before setImageDrawable gives it a computed state for its first draw.
        CalibrationDrawable drawable = new CalibrationDrawable(getContext(), timeSource);
        drawable.setCalibrationDueTime(calibrationDueTime);
        drawable.setCalibratableState(calibratableState);
        drawable.setCalibrationRequired(calibrationManager.isCalibrationRequired());
        drawable.refreshState();
        calibrationIcon.setImageDrawable(drawable);

        // Applies the stored in-progress flag, which also writes the same value back to storage.
        setInProgress(calibrationManager.isCalibrationRequestInProgress());
    }

    /**
     * Unlike the other setters, this one does not call refreshState, so the drawable shows the new
     * flag only after its next refresh.
     */
    public void setCalRequired(boolean isCalibrationRequired) {
        calibrationManager.setCalibrationRequired(isCalibrationRequired);
        getCalibrationDrawable().setCalibrationRequired(isCalibrationRequired);
    }

    /**
     * Order: storage, then the local copy used by getStatusMessage, then the drawable, then a
     * refresh so the icon matches at once.
     */
    public void setCalibrationDueTime(TimeStamp calibrationDueTime) {
        calibrationManager.setCalibrationTime(calibrationDueTime);
        this.calibrationDueTime = calibrationDueTime;
        getCalibrationDrawable().setCalibrationDueTime(calibrationDueTime);
        getCalibrationDrawable().refreshState();
    }


    public void setCalibrationStatus(CalibratableState permission) {
        calibrationManager.setCalibratableState(permission);
        this.calibratableState = permission;
        getCalibrationDrawable().setCalibratableState(permission);
        getCalibrationDrawable().refreshState();
    }

    /**
     * Exactly one of the progress bar and the icon is visible; GONE also removes the hidden one
     * from layout.
     */
    public void setInProgress(boolean inProgress) {
        calibrationManager.setCalibrationRequestInProgress(inProgress);

        if (inProgress) {
            progressBar.setVisibility(View.VISIBLE);
            calibrationIcon.setVisibility(GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            calibrationIcon.setVisibility(VISIBLE);
        }
    }
}
