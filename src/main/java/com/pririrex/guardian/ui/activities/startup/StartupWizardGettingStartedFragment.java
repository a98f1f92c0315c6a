/*
 * Shows the getting-started page. Its button tells the host activity through
 * GettingStartedListener, and onAttach throws ClassCastException if the host does not implement
 * it. The page sets a toolbar message and hides the back arrow.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.content.Context;

import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupWizardGettingStartedFragment extends StartupWizardBaseFragment {

    private GettingStartedListener listener;

    @Override
    public void updateToolbar() {
        showMessage(getString(R.string.LS_StartupWizard_EndUserLicenseAgreementTitle));
        super.updateToolbar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        castContext(context);
        listener = (GettingStartedListener) context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_startupwizard_gettingstarted;
    }

    @OnClick(R.id.startup_eula_agreeButton)
    public void onAgreeClicked() {
        // Reached through the view binder's debounced listener; listener was set in onAttach, so
        // it is present once attached.
        listener.onGettingStartedAccepted();
    }

    @Override
    protected boolean showsBackButton() {
        return false;
    }

    public interface GettingStartedListener {
        void onGettingStartedAccepted();
    }
}
