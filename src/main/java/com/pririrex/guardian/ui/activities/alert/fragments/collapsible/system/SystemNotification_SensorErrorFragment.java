/*
 * Collapsible sensor-error notification whose title and body text come from the current alert's
 * AlertType. After the superclass inflates and binds the view, onCreateView copies the header into
 * the title view and the detail into the text view.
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

public class SystemNotification_SensorErrorFragment extends CollapsibleFragment {

    @BindView(R.id.system_notification_title)
    TextView notificationTitle;
    @BindView(R.id.system_notification_text)
    TextView notificationText;

    /**
     * Fills the title view from the AlertType header and the text view from its detail. alertInfo
     * and both bound views must already be non-null.
     */
    private void removeFragment() {
        AlertType alertType = alertInfo.getAlertType();
        notificationTitle.setText(alertType.getHeader());
        notificationText.setText(alertType.getDetail());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super.onCreateView; before binding, the TextView fields are still null.
        removeFragment();
        return v;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_notification_sensorerror;
    }
}
