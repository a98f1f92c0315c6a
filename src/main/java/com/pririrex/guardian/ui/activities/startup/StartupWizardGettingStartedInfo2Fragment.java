/*
 * Shows the second getting-started info page. Its next button calls the host's
 * onInfo2NextRequested through Info2Listener, after which the activity opens the sign-in page.
 * onAttach throws ClassCastException if the host does not implement that interface. The back arrow
 * is shown.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.content.Context;

import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupWizardGettingStartedInfo2Fragment extends StartupWizardBaseFragment {

    private Info2Listener listener;

    @Override
    public void updateToolbar() {
        showMessage(getString(R.string.LS_StartupWizard_EndUserLicenseAgreementTitle));
        super.updateToolbar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        castContext(context);
        listener = (Info2Listener) context;
    }

    @OnClick(R.id.startup_gettingstarted_next)
    public void onClick_nextButton() {
        // Reached only through the bound next button, after onAttach has set the listener.
        listener.onInfo2NextRequested();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_startupwizard_gettingstarted_info_2;
    }

    @Override
    protected boolean showsBackButton() {
        return true;
    }

    public interface Info2Listener {
        void onInfo2NextRequested();
    }
}
