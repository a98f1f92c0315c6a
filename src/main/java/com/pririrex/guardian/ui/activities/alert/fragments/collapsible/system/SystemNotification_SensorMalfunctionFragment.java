/*
 * Collapsible system-notification fragment that only names its layout resource and inherits all
 * other behaviour.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;

public class SystemNotification_SensorMalfunctionFragment extends CollapsibleFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_notification_sensormalfunction;
    }
}
