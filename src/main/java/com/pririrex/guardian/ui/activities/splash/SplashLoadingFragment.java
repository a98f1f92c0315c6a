package com.pririrex.guardian.ui.activities.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.base.BaseFragment;

import androidx.core.content.ContextCompat;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Splash page shown while loading. It only works inside a SplashScreenActivity.
 */
public class SplashLoadingFragment extends BaseFragment {

    private SplashScreenActivity activity;

    public SplashLoadingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException under any other host. The activity field stays null until this
        // runs, and onStart() and configureStatusBar depend on it.
        this.activity = (SplashScreenActivity)this.getActivity();
        View view = inflater.inflate(R.layout.fragment_splash_loading, container, false);
        this.configureStatusBar();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tells the host which splash state is showing.
        this.activity.setState(SplashScreenActivity.STATE.LOADING);
    }

    public void configureStatusBar() {
        Window window = this.activity.getWindow();
        // let the window draw the system bar backgrounds so the status bar color applies
        window.addFlags(-2147483648);
        window.setStatusBarColor(ContextCompat.getColor(this.activity, R.color.colorSplashScreenBackground));
    }
}
