/*
 * Collapsible alert card for calibrate-now that picks one of two messages, depending on how long
 * the calibration timer in the alert settings has run. Injection in onCreate supplies the settings
 * before onCreateView sets the text.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;

public class SystemNotification_CalibrateNowFragment extends CollapsibleFragment {

    /**
     * Injected in onCreate and read in onCreateView to pick the message.
     */
    AlertSettings alertModel;

    @BindView (R.id.system_notification_text)
    TextView systemNotificationText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_notification_calibratenow;
    }

    private void updateNotificationText() {
        // getStandardHours truncates, so 23 h 59 min counts as 23 and gets the regular message; 24
        // hours or more gets the 24-hour message.
        if (alertModel.getCalibrationTimer().getStandardHours() >= 24) {
            systemNotificationText.setText(getString(R.string.LS_Alerts_SensorCalibration_CalibrateNow24HoursAlert));
        } else {
            systemNotificationText.setText(getString(R.string.LS_Alerts_SensorCalibration_CalibrateNowAlert));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The text update below needs the view, so it runs only after the parent has created it.
        View result = super.onCreateView(inflater, container, savedInstanceState);

        updateNotificationText();

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView reads alertModel.
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

}
