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
 * Welcome variant of the splash page. It uses the darker background color for the status bar.
 */
public class SplashWelcomeFragment extends BaseFragment {

    private SplashScreenActivity activity;

    public SplashWelcomeFragment() {
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException under any other host. The activity field stays null until this
        // runs, and a0() and configureStatusBar depend on it.
        this.activity = (SplashScreenActivity)this.m();
        View view = inflater.inflate(R.layout.fragment_splash_welcome, container, false);
        this.configureStatusBar();
        return view;
    }

    @Override
    public void a0() {
        super.a0();
        // Tells the host which splash state is showing.
        this.activity.setState(SplashScreenActivity.STATE.WELCOME);
    }

    public void configureStatusBar() {
        Window window = this.activity.getWindow();
        // let the window draw the system bar backgrounds so the status bar color applies
        window.addFlags(-2147483648);
        window.setStatusBarColor(ContextCompat.a(this.activity, R.color.colorSplashScreenBackgroundDark));
    }
}
