/*
 * Shows the indication-of-use page. On resume it sets the header message and, after layout, widens
 * the dosing text when it overflows. The OK button opens a confirmation dialog whose agree button
 * reports to the host activity through UsageAlertListener. The dialog controller is created in
 * onViewCreated, so onOkClick relies on the view having been created first.
 */
package com.pririrex.guardian.ui.activities.sensorsetup.pairing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.ButterKnifeFragment;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.DialogController;
import com.pririrex.guardian.ui.common.FragmentDialogView;

/**
 * Pairing stage that displays the indication of use and asks the user to agree to it.
 */
public class PairTransmitterUsageAlertFragment extends ButterKnifeFragment {
    private UsageAlertListener listener;
    private DialogController confirmationDialog;
    @BindView(R.id.textview_dosing_decisions)
    TextView dosingDesicionsText;

    private void adjustDosingTextMargins() {
        // The check is posted so it runs after layout, when getLineCount reflects the measured
        // text rather than an unlaid-out view.
        dosingDesicionsText.post(() -> {
            if (dosingDesicionsText.getLineCount() > dosingDesicionsText.getMaxLines()) {
                // The cast requires the text view's parent to be a RelativeLayout; any other
                // parent throws ClassCastException.
                RelativeLayout.LayoutParams textViewLayoutParams = (RelativeLayout.LayoutParams) dosingDesicionsText.getLayoutParams();
                // Left and right margins become 50 pixels while top and bottom keep their current
                // values. setLayoutParams below applies the change.
                textViewLayoutParams.setMargins(50, textViewLayoutParams.topMargin, 50, textViewLayoutParams.bottomMargin);
                dosingDesicionsText.setLayoutParams(textViewLayoutParams);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pair_transmitter_usage_alert;
    }

    @Override
    public void onResume() {
        showMessage(getString(R.string.LS_StartupWizard_Disclaimer_UsingGuardianConnect));
        adjustDosingTextMargins();
        super.onResume();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        castContext(activity);
        // Throws ClassCastException if the host activity does not implement UsageAlertListener.
        listener = (UsageAlertListener) activity;

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmationDialog = new FragmentDialogView(getBaseActivity());
    }

    @OnClick(R.id.fragment_pair_transmitter_usage_alertButton)
    public void onOkClick() {
        // Only the agree button gets a callback here; the disagree button is passed just its
        // label.
        confirmationDialog.showDialog(R.string.LS_StartupWizard_DisclaimerTitle,
                R.string.LS_Agree, (dialog, which) -> {
                    listener.onAgreed();
                }, R.string.LS_Disagree);
    }

    public interface UsageAlertListener {
        void onAgreed();
    }
}
