/*
 * A notification wizard page variant that shows the back arrow; only that answer differs from its
 * base.
 */
package com.pririrex.guardian.ui.activities.startup;

public class StartupWizardNotificationEnabledFragment extends BaseStartupWizardNotificationFragment {
    @Override
    protected boolean showsBackButton() {
        return true;
    }
}
