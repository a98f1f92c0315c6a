/*
 * Shows the licence-agreement page. Pressing agree opens a dialog with the agreement text, and
 * choosing Agree there tells the host activity through EulaListener and then closes the dialog.
 * The dialog helper is built in onViewCreated, so the click handler relies on the view existing
 * first. This page hides the back arrow.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.DialogController;
import com.pririrex.guardian.ui.common.FragmentDialogView;

public class StartupWizardEulaFragment extends StartupWizardBaseFragment {

    private EulaListener listener;
    private DialogController agreementDialog;

    public void updateToolbar() {
        showMessage(getString(R.string.LS_StartupWizard_EndUserLicenseAgreementTitle));
        super.updateToolbar();
    }

    /**
     * Passed with the Agree label in onAgreeButtonClick; no listener accompanies the Disagree
     * label there.
     */
    private final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // The host is told before dismissal, so the activity swaps in the consent page while
            // the dialog is still showing.
            listener.onEulaAccepted();
            agreementDialog.dismiss();
        }

    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        castContext(context);
        listener = (EulaListener) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilt on every view creation, so a recreated view gets a dialog tied to the current
        // activity.
        agreementDialog = new FragmentDialogView(getBaseActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_startupwizard_eula;
    }

    @OnClick(R.id.startup_eula_agreeButton)
    public void onAgreeButtonClick() {


        agreementDialog.showDialog(R.string.LS_StartupWizard_EndUserLicenseAgreementTitle, R.string.LS_StartupWizard_EndUserLicenseAgreementMessage,
                R.string.LS_Agree, dialogClickListener, R.string.LS_Disagree);

    }

    @Override
    protected boolean showsBackButton() {
        return false;
    }

    public interface EulaListener {
        void onEulaAccepted();
    }
}
