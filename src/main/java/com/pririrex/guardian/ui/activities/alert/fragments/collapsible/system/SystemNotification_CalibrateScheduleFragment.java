/*
 * Collapsible alert card whose title shows the time of day by which to calibrate. The time comes
 * from stored calibration data, or from the clock when none is stored. Injection happens inside
 * onCreateView, right before the title is built.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import app.data.GstStorage;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;
import com.pririrex.guardian.ui.common.TimeFormatter;

public class SystemNotification_CalibrateScheduleFragment extends CollapsibleFragment {

    @BindView (R.id.system_notification_title)
    TextView notificationTitle;

    GstStorage calibrationInfo;

    TimeSource clock;

    TimeFormatter timeFormatter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_notification_calibrateschedule;
    }

    private String buildTitle() {
        TimeStamp calibrateTime = calibrationInfo.getCalibrationTime();
        // When no calibration time is stored, the current time is used, so the title shows the
        // time now.
        if (calibrateTime == null) {
            calibrateTime = clock.currentTimeStamp();
        }
        // Only the local time of day is shown; the date part is dropped.
        String formattedTime = timeFormatter.formatTimeWithPeriod(calibrateTime.getAndroidDateTime().toLocalTime());
        return getString(R.string.LS_Alerts_SensorCalibration_CalibrateBy_Title, formattedTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = super.onCreateView(inflater, container, savedInstanceState);

        // Injection happens here, after the parent has created the view and before buildTitle
        // reads calibrationInfo, clock and timeFormatter.
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);

        notificationTitle.setText(buildTitle());

        return result;
    }

}
