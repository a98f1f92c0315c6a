/*
 * Sign-in variant whose success dialog button notifies the host activity through SignInListener,
 * and whose no-account link opens the registration URL. The listener and the navigator are both
 * captured in onAttach(), before any sign-in or click can occur.
 */
package com.pririrex.guardian.ui.activities.syvador;

import android.content.Context;
import android.content.DialogInterface;

import butterknife.OnClick;

import app.base.BaseActivity;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.ActivityStarter;
import com.pririrex.guardian.ui.common.DialogName;

/**
 * SyvaDor sign-in fragment whose host must implement {@link SignInListener}.
 */

public class SyvaDorSignInFragment extends BaseSyvaDorSignInFragment {

    private SignInListener listener;
    private ActivityNavigator navigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement SignInListener.
        listener = (SignInListener) context;
        navigator = new ActivityStarter(getActivity(), ((BaseActivity) requireActivity()).getBlurManager());
    }

    /**
     * Callback for notification when sign in has been completed successfully.
     */
    public interface SignInListener {
        void onSignedIn();
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // Runs after the base class has dismissed the signing-in dialog; the listener is only
        // called when the user presses the dialog button.
        dialogs.showDialog(DialogName.SYVADOR_SIGN_IN_SUCCESS,
                new DialogInterface.OnClickListener[]{(dialog, which) -> listener.onSignedIn()});
    }

    @OnClick(R.id.syvador_signin_no_account)
    public void onClickSignInForgotPassword() {
        navigator.openUrl(SyvadorUrls.registrationUrl());
    }
}
