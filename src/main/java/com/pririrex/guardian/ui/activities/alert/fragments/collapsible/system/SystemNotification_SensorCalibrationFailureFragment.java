/*
 * Collapsible notification for a sensor calibration failure whose title and body text come from
 * the current alert's AlertType, not from fixed layout text. onCreateView lets the superclass
 * build and bind the view, then copies the header and detail into the two bound TextViews.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;

public class SystemNotification_SensorCalibrationFailureFragment extends CollapsibleFragment {

    @BindView(R.id.system_notification_title)
    TextView notificationTitle;
    @BindView(R.id.system_notification_text)
    TextView notificationText;

    /**
     * Writes the AlertType's detail into the text view and its header into the title view. It
     * needs alertInfo set and both views already bound.
     */
    private void removeFragment() {
        AlertType alertType = alertInfo.getAlertType();
        notificationText.setText(alertType.getDetail());
        notificationTitle.setText(alertType.getHeader());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Runs only after super.onCreateView, so the bound TextViews are already non-null.
        removeFragment();
        return v;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_notification_sensorcalibrationfailure;
    }
}
