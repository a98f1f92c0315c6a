/*
 * Shows the first getting-started info page. Its next button calls the host activity's
 * onInfo1NextRequested through Info1Listener, and onAttach throws ClassCastException if the host
 * does not implement it. This page shows the back arrow.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.content.Context;

import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupWizardGettingStartedInfo1Fragment extends StartupWizardBaseFragment {

    private Info1Listener listener;

    @Override
    public void updateToolbar() {
        showMessage(getString(R.string.LS_StartupWizard_EndUserLicenseAgreementTitle));
        super.updateToolbar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        castContext(context);
        listener = (Info1Listener) context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_startupwizard_gettingstarted_info_1;
    }

    @OnClick(R.id.startup_gettingstarted_next)
    public void onClickNextButton() {
        // Runs only from the bound next button; the listener is assigned in onAttach, so it is set
        // by then.
        listener.onInfo1NextRequested();
    }

    @Override
    protected boolean showsBackButton() {
        return true;
    }

    public interface Info1Listener {
        void onInfo1NextRequested();
    }

}
