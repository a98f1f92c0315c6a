/*
 * Sign-in variant that hides the no-account link, shows a prompt asking for credentials, and
 * finishes its activity once the user confirms the success dialog.
 */
package com.pririrex.guardian.ui.activities.syvador;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.DialogName;

/**
 * Fragment for linking to a SyvaDor account without the ability to reset password.
 */
public class SyvaDorSignInFragmentWithHiddenForgotPassword extends BaseSyvaDorSignInFragment {

    @BindView(R.id.syvador_signin_prompt) TextView signInPrompt;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // INVISIBLE rather than GONE hides the link but keeps its space in the layout.
        forgotPassword.setVisibility(View.INVISIBLE);
        signInPrompt.setText(R.string.LS_Settings_Syvador_SignInEnterYourCredentials);
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // Confirming the dialog finishes the host activity, which for ChangeSyvadorSignInActivity
        // returns the user to the previous screen.
        getDialogHelper().showDialog(DialogName.SYVADOR_SIGN_IN_SUCCESS,
                new DialogInterface.OnClickListener[]{(d, w) -> getActivity().finish()});
    }
}
