/*
 * Collapsible system-notification fragment whose only own behaviour is choosing the layout
 * resource it displays.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;

public class SystemNotification_TransmitterBatteryDepletedFragment extends CollapsibleFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_notification_transmitterbatterydepleted;
    }
}
