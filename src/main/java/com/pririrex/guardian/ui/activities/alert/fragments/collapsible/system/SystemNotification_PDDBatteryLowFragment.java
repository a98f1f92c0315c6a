/*
 * Collapsible alert card that fills its title and text from the header and detail of the alert
 * type held in the inherited alertInfo field.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;

public class SystemNotification_PDDBatteryLowFragment extends CollapsibleFragment {

    @BindView (R.id.system_notification_title)
    TextView notificationTitle;

    @BindView (R.id.system_notification_text)
    TextView notificationText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_notification_calibrateschedule;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = super.onCreateView(inflater, container, savedInstanceState);

        // Both texts come straight from the alert type, so this card needs no injection of its
        // own.
        notificationTitle.setText(alertInfo.getAlertType().getHeader());
        notificationText.setText(alertInfo.getAlertType().getDetail());

        return result;
    }

}
