/*
 * Shared SyvaDor sign-in form. onCreate() injects storage and settings, onViewCreated() sets up
 * the password field and a text watcher, and a submit starts a PatientProfileTask with the trimmed
 * credentials. The task reports back through RequestCallback: onFailure() replaces the progress
 * dialog with a failure dialog, and onSuccess() only dismisses dialogs, leaving the follow-up to
 * subclasses. A submit can come from the button, from the keyboard done or enter action, or from
 * onConfirmed() after the cannot-connect dialog. The watcher enables the button only while both
 * fields hold text.
 */
package com.pririrex.guardian.ui.activities.syvador;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import app.data.AlertSettings;
import app.data.SyvaDorStorage;
import app.connectivity.AndroidConnectivityChecker;
import app.connectivity.ConnectivityChecker;
import app.signin.RequestCallback;
import app.signin.task.PatientProfileTask;
import app.base.ButterKnifeFragment;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.DialogName;

/**
 * Contains all the common stuff for variants of SyvaDor sign in fragment.
 */
public abstract class BaseSyvaDorSignInFragment extends ButterKnifeFragment implements RequestCallback, ConfirmListener {
    /**
     * Both injected fields are filled by the inject call in onCreate() and are handed to every
     * PatientProfileTask started from this fragment.
     */
    @Inject
    AlertSettings repository;
    @Inject
    SyvaDorStorage apiClient;

    /**
     * These views are bound by the $$ViewBinder classes and become null after unbinding, which is
     * why the text watcher checks them for null.
     */
    @BindView(R.id.syvador_signin_no_account) View forgotPassword;
    @BindView(R.id.syvador_signinUsername) TextView username;
    @BindView(R.id.syvador_signinPassword) TextView password;
    @BindView(R.id.syvador_signin_button) Button signInButton;

    protected DialogManager dialogs;
    private ConnectivityChecker connectivityChecker;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_syvador_signin;
    }

    @Override
    public void onResume() {
        // The cast assumes the host is an AppCompatActivity that has a support action bar.
        showMessage(getString(R.string.LS_Settings_SyvaDor_SignIn));
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before any sign-in callback arrives, because onFailure(), onSuccess() and
        // onClickSignInButton() use dialogs without a null check.
        dialogs = getDialogHelper();

        connectivityChecker = new AndroidConnectivityChecker(requireContext());

        password.setTypeface(Typeface.DEFAULT);
        password.setTransformationMethod(new PasswordTransformationMethod());

        // Both fields share one watcher, so editing either one re-evaluates whether the button is
        // enabled.
        username.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The null check covers a fragment that is no longer attached to an activity when it
            // stops.
            hideKeyboard(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills repository and apiClient; this must happen before any sign-in, because every
        // PatientProfileTask receives both.
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    @Override
    public void onFailure() {
        dialogs.dismissAll();
        dialogs.showDialog(DialogName.SYVADOR_SIGN_IN_FAILED);
    }

    @Override
    public void onSuccess() {
        dialogs.dismissAll();
    }

    @Override
    public void onConfirmed() {
        // Confirming the cannot-connect dialog runs the whole sign-in again, including the
        // connectivity check.
        onClickSignInButton();
    }

    @OnClick(R.id.syvador_signin_button)
    public void onClickSignInButton() {
        // Empty fields return silently; this also covers the keyboard path through
        // onDonePressed(), which does not go through the button's enabled state.
        if (username.getText().length() == 0 || password.getText().length() == 0) {
            return;
        }

        hideKeyboard(getActivity());

        // When connected, the SIGNING_IN dialog stays up until onSuccess() or onFailure()
        // dismisses all dialogs. When offline, the dialog's listener is given this fragment as its
        // ConfirmListener.
        if (connectivityChecker.isConnected()) {
            dialogs.showDialog(DialogName.SIGNING_IN);
            // Both values are trimmed. A field holding only "  " passes the length check above and
            // reaches the task as an empty string.
            new PatientProfileTask(username.getText().toString().trim(), password.getText().toString().trim(), this,
                    apiClient, repository).execute();
        } else {
            dialogs.showDialog(DialogName.SYVADOR_CANNOT_CONNECT, new ConfirmClickListener(this));
        }
    }

    @OnEditorAction(R.id.syvador_signinPassword)
    public boolean onDonePressed(int actionId, KeyEvent event) {
        // Returning true consumes the action; any other action returns false, so the TextView
        // keeps its default handling.
        if (isSubmitAction(actionId, event)) {
            onClickSignInButton();
            return true;
        }
        return false;
    }

    private void hideKeyboard(FragmentActivity activity) {
        InputMethodManager inputMethodManager = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        View currentFocusedView = activity.getCurrentFocus();
        // When nothing has focus, a new View is used so there is still a View to take a window
        // token from.
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    private boolean isSubmitAction(int actionId, KeyEvent event) {
        // Accepts the IME Done action or a hardware Enter key-down. event can be null, hence the
        // null check, and requiring ACTION_DOWN stops the key's up event from submitting a second
        // time.
        return actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if (signInButton != null) {
                // Enabled only when both views are bound and both texts are non-empty; for
                // example, typing "a" into username while password is empty leaves the button
                // disabled.
                signInButton.setEnabled(username != null && password != null
                        && username.getText() != null && password.getText() != null
                        && username.getText().length() != 0
                        && password.getText().length() != 0);
            }
        }
    };
}
