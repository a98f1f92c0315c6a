/*
 * Screen with an OK button. Dependencies are injected from the application component in onCreate.
 * OK sets the flag that suppresses the whitelist check and opens the activity named by the
 * "FROM_CLASS" argument through an ActivityStarter.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.os.Bundle;

import butterknife.OnClick;

import app.data.ApplicationStorage;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.ui.common.ActivityStarter;
import com.pririrex.guardian.ui.common.blur.BlurFragment;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

public class ContextAwareUnavailableFragment extends BlurFragment {

    /**
     * Filled by ContextAwareUnavailableFragmentMembersInjector through direct field access, which
     * requires package-level visibility.
     */
    ApplicationStorage controller;

    /**
     * Holds a RenderScriptBlur despite its name; it is passed to the ActivityStarter.
     */
    RenderScriptBlur navigator;

    private void injectDependencies() {
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before any click can reach onOkClicked, so both fields are
        // set when they are used.
        injectDependencies();
    }

    // Returns to the screen whose class name was passed in the arguments.
    protected void applyArgumentBackdrop() {
        // Stays null when there are no arguments or the key is absent, and is still passed to
        // openByClassName.
        String activityName = null;
        Bundle args = getArguments();
        if (args != null) {
            activityName = args.getString("FROM_CLASS", null);
        }
        // The suppression flag is stored before the next activity is started.
        controller.setSuppressWhitelistCheck(true);
        ActivityStarter activityStarter = new ActivityStarter(getActivity(), navigator);
        activityStarter.openByClassName(activityName);
    }

    @OnClick(R.id.app_unavailable_button_ok)
    public void onOkClicked() {
        applyArgumentBackdrop();
    }
}
