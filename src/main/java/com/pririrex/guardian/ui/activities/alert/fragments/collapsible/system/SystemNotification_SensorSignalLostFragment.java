/*
 * Collapsible system-notification fragment that only supplies its layout resource;
 * CollapsibleFragment does the rest.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;

public class SystemNotification_SensorSignalLostFragment extends CollapsibleFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_notification_sensorsignallost;
    }
}
