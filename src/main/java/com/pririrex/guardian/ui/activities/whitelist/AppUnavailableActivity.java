/*
 * Runs a remote whitelist check in an AsyncTask and shows one BlurFragment per WhitelistResult. A
 * LoadingFragment is shown first, and when it completes, a fresh task is executed. Its result then
 * arrives in onResult, which opens the caller's activity or adds a fragment. A connectivity
 * receiver lives between onResume and onPause and restarts the check when a connection appears.
 * The taskStarted flag allows one automatic retry for network or update results before the
 * no-connection screen is shown. onDestroy cancels a running task.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import app.di.ui.ActivityComponent;
import app.base.BaseActivity;

import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.FragmentNavigator;
import com.pririrex.guardian.ui.common.blur.BlurFragment;
import com.pririrex.guardian.whitelist.WhitelistChecker2;
import com.pririrex.guardian.whitelist.WhitelistResult;

public class AppUnavailableActivity extends BaseActivity implements RemoteWhitelistCheckTask.RemoteWhitelistCallback,
        LoadingFragment.LoadingListener {
    private FragmentNavigation fragmentNavigator;
    @Inject
    RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory whitelistTaskFactory;
    @Inject
    WhitelistChecker2 whitelistChecker;
    private ConnectivityReceiver connectivityReceiver;

    private RemoteWhitelistCheckTask whitelistTask;
    /**
     * True after onResult has started one automatic retry. onLoadingComplete clears it, so each
     * loading cycle gets one retry.
     */
    private boolean taskStarted = false;
    private WhitelistResult whitelistResult;

    /**
     * Cancels the task and clears whitelistTask only when it is RUNNING. Otherwise the method does
     * nothing.
     */
    private void getAppComponent() {
        final boolean running = whitelistTask != null && whitelistTask.getStatus() == AsyncTask.Status.RUNNING;
        if (running) {
            whitelistTask.cancel(true);
            whitelistTask = null;
        }
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.injectAppUnavailableActivity(this);
    }

    @Override
    public void onResult(WhitelistResult result) {
        // A stored whitelistResult takes precedence over the task's result when it is set.
        WhitelistResult resolved = whitelistResult != null ? whitelistResult : result;
        BlurFragment fragment;
        switch (resolved) {
            case SUPPORTED:
                // Redirects only when FROM_CALABASH is absent or false. The target is the class
                // named in the FROM_CLASS extra this activity was started with.
                boolean redirect = subscribeSplashRedirect();
                if (redirect) {
                    String className = getIntent().getStringExtra("FROM_CLASS");
                    uiHelper.openByClassName(className);
                }
                return;
            case UNSUPPORTED_DEVICE_BLACK_LISTED:
            case UNSUPPORTED_DEVICE_NOT_LISTED:
                fragment = new AppUnavailableUnsupportedDevice();
                break;
            case UNSUPPORTED_OS_BLACK_LISTED:
            case UNSUPPORTED_OS_WHITE_LISTED:
                fragment = new AppUnavailableUnsupportedOSFragment();
                break;
            case UNTESTED_DEVICE:
                fragment = new AppDeviceGraylistedFragment();
                break;
            case UNTESTED_OS:
                fragment = new AppDeviceOSGraylistedFragment();
                break;
            case NETWORK_ERROR:
            case REQUIRES_UPDATE:
                // Trace: online with taskStarted false leads to a new task and a return. If that
                // task reports NETWORK_ERROR again, taskStarted is now true, so
                // NoInternetConnectionFragment is shown. Offline shows it right away.
                if (!whitelistChecker.isConnected()) {
                    fragment = new NoInternetConnectionFragment();
                } else if (taskStarted) {
                    fragment = new NoInternetConnectionFragment();
                    break;
                } else {
                    // A new task is created because an AsyncTask instance can be executed only
                    // once.
                    whitelistTask = whitelistTaskFactory.create(this, whitelistChecker);
                    whitelistTask.execute();
                    taskStarted = true;
                    return;
                }
                break;
            default:
                fragment = new AppUnavailableResetRequiredFragment();
                break;
        }
        // Every branch that did not return reaches here with a fragment set.
        isCollapsibleFragmentVisible(fragment);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The task is created but not executed here. It starts from restartNotificationService or
        // the retry branch.
        whitelistTask = whitelistTaskFactory.create(this, whitelistChecker);
        fragmentNavigator = new FragmentNavigator(getSupportFragmentManager());
        // A restored instance or an existing content fragment skips the initial loading screen.
        if (state == null && fragmentNavigator.getContentFragment() == null) {
            checkSyvadorCredentials();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so a still-running check cannot call back into a destroyed
        // activity's UI.
        getAppComponent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. The receiver exists only while the activity is
        // resumed.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Each resume with a connection either restarts the check or brings up a LoadingFragment
        // again.
        if (whitelistChecker.isConnected()) {
            checkSyvadorCredentials();
        }
    }

    private void checkSyvadorCredentials() {
        // If loading is already on screen, the check is restarted directly. Otherwise a
        // LoadingFragment is added, and its completion callback starts the check.
        if (fragmentNavigator.getContentFragment() instanceof LoadingFragment) {
            restartNotificationService();
        } else {
            isCollapsibleFragmentVisible(new LoadingFragment());
        }
    }

    private void isCollapsibleFragmentVisible(Fragment fragment) {
        // Fragments are not added while the activity is finishing. Each fragment receives the
        // FROM_CLASS extra as an argument.
        if (!isFinishing()) {
            final Bundle data = new Bundle();
            data.putString("FROM_CLASS", getIntent().getStringExtra("FROM_CLASS"));
            fragment.setArguments(data);
            fragmentNavigator.addContentFragment(fragment);
        }
    }

    private boolean subscribeSplashRedirect() {
        return !getIntent().getBooleanExtra("FROM_CALABASH", false);
    }

    private void restartNotificationService() {
        // Does nothing while a check is RUNNING, so overlapping triggers from resume, connectivity
        // and loading completion do not start a second task.
        if (whitelistTask != null && whitelistTask.getStatus() != AsyncTask.Status.RUNNING) {
            getAppComponent();
            whitelistTask = whitelistTaskFactory.create(this, whitelistChecker);
            whitelistTask.execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on every resume, to match the unregister in onPause.
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onLoadingComplete() {
        // Resetting the flag before starting the task restores the one automatic retry for the new
        // cycle.
        taskStarted = false;
        restartNotificationService();
    }

    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared as well as the connection state, so only connectivity
            // broadcasts that find a connection restart the check.
            boolean connectionChange = ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction());
            if (connectionChange && whitelistChecker.isConnected()) {
                checkSyvadorCredentials();
            }
        }
    }
}
