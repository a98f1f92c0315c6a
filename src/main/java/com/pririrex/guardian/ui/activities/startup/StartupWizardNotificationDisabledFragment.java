/*
 * A notification wizard page variant that hides the back arrow; everything else comes from its
 * base.
 */
package com.pririrex.guardian.ui.activities.startup;

public class StartupWizardNotificationDisabledFragment extends BaseStartupWizardNotificationFragment {
    @Override
    protected boolean showsBackButton() {
        return false;
    }
}
