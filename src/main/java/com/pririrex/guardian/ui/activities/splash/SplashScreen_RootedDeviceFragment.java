/*
 * Shows a warning for a rooted device during the splash flow and colors the window's status bar.
 * Its continue button resumes the flow at the welcome step.
 */
package com.pririrex.guardian.ui.activities.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.base.ButterKnifeFragment;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;

public class SplashScreen_RootedDeviceFragment extends ButterKnifeFragment {

    private SplashScreenActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a SplashScreenActivity, or this cast throws. It is stored before
        // configureWindow runs, because configureWindow reads it.
        activity = ( SplashScreenActivity ) getActivity();
        configureWindow();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick( R.id.rooted_device_continue )
    protected void onRootedDeviceContinueClicked() {
        // Re-enters the splash state machine at WELCOME. When the startup view is disabled,
        // WELCOME skips straight to the whitelist check.
        activity.transitionTo( SplashScreenActivity.STATE.WELCOME );
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_device_is_rooted_warning;
    }

    public void configureWindow() {
        Window window = activity.getWindow();
        window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
        window.setStatusBarColor( ContextCompat.getColor( activity, R.color.colorSplashScreenBackgroundDark ) );
    }
}
