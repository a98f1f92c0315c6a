/*
 * Screen shown when the app needs a reset. onCreateView first injects a StorageDatabase from the
 * application component and then inflates the blurred layout. Pressing OK calls endTransaction on
 * that database and then restarts the app: it schedules the splash screen and exits the process.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.OnClick;

import app.storage.StorageDatabase;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.ui.activities.splash.SplashScreenActivity;
import com.pririrex.guardian.ui.common.blur.BlurFragment;

public class AppUnavailableResetRequiredFragment extends BlurFragment {

    /**
     * Set by the injection in applyArgumentBackdrop during onCreateView. onOkButtonClicked
     * therefore works only after the view has been created.
     */
    @Inject
    StorageDatabase presenter;

    // Schedules the splash screen shortly ahead and terminates the process so the app restarts.
    private void killApp(Context context) {
        AppLog.logDebug("AppUnavailableResetRequiredFragment", "Kill the App");

        Intent splashScreenIntent = new Intent(context, SplashScreenActivity.class);
        // Request code 7 together with FLAG_CANCEL_CURRENT cancels any earlier pending intent with
        // the same code and target. Repeated presses therefore leave at most one pending launch.
        PendingIntent intent = PendingIntent.getActivity(context, 7, splashScreenIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time, and the alarm must be registered before the exit call below,
        // because no code of this process runs after it.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, intent);
        // exit does not return. Shutdown hooks run, and the process then terminates with status 0.
        Runtime.getRuntime().exit(0);
    }

    private void applyArgumentBackdrop() {
        // Despite its name, this method only injects dependencies into this fragment; it must run
        // before presenter is used.
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        applyArgumentBackdrop();
        return createBlurView(R.layout.fragment_app_unavailable_reset_required, inflater, container);
    }

    @OnClick(R.id.app_unavailable_button_ok)
    public void onOkButtonClicked() {
        // Runs before killApp, so the database call finishes before the process ends.
        presenter.endTransaction();
        killApp(requireContext());
    }
}
