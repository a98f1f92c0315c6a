package com.pririrex.guardian.ui.activities.splash;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import app.di.ui.ActivityComponent;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.util.IntSource;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.RootDetector;
import com.pririrex.guardian.services.notification.FirebaseDataReceiver;
import com.pririrex.guardian.services.notification.NotificationActions;
import com.pririrex.guardian.ui.activities.alert.other.LabeledValueParcel;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableActivity;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableResetActivity;
import com.pririrex.guardian.ui.activities.whitelist.LocalWhitelistCheckTask;
import com.pririrex.guardian.ui.activities.whitelist.LocalWhitelistCheckTask.LocalWhitelistCheckCallback;
import com.pririrex.guardian.ui.activities.whitelist.RemoteWhitelistCheckTask.RemoteWhitelistCallback;
import com.pririrex.guardian.ui.activities.whitelist.RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory;
import com.pririrex.guardian.whitelist.WhitelistChecker2;
import com.pririrex.guardian.whitelist.WhitelistResult;

import javax.inject.Inject;

/**
 * Splash flow run as a state machine: loading, an optional rooted-device warning, welcome,
 * whitelist check or update, database check, then the startup wizard or home screen.
 */
public class SplashScreenActivity extends BaseActivity implements LocalWhitelistCheckCallback,
        RemoteWhitelistCallback {

    @Inject
    RemoteWhitelistTaskFactory whitelistUpdater;

    @Inject
    WhitelistChecker2 whitelistChecker;

    @Inject
    NotificationActions notificationActions;

    @Inject
    IntSource clock;

    public enum STATE {
        NONE,
        LOADING,
        LOADED_COMPLETE,
        LOADED_TIMEOUT,
        WELCOME,
        WELCOME_TIMEOUT,
        WHITELIST_CHECK,
        WHITELIST_UPDATE,
        WHITELIST_OK,
        WHITELIST_FAIL,
        DATABASE_CHECK,
        DATABASE_OK,
        DATABASE_FAIL,
        STARTUP_WIZARD
    }

    public enum SCREEN {
        NONE,
        LOADING,
        WELCOME,
        APP_UNAVAILABLE,
        APP_RESET,
        STARTUP_WIZARD,
        HOME_SCREEN,
        ROOTED_DEVICE_SCREEN
    }

    private STATE state = STATE.NONE;

    /**
     * Whether the database file is as the app last left it, read once when the splash is created.
     */
    private boolean databaseIntact;

    /**
     * Bound to the main looper, so timeout runnables run on the UI thread, where transitionTo
     * swaps fragments and starts activities.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void inject(ActivityComponent component) {
        component.injectSplashScreenActivity(this);
    }

    /**
     * Set the splash screen state.
     *
     * @param state splash screen state
     */
    public void setState(STATE state) {
        this.state = state;
    }

    /**
     * Both timeouts are posted with a 2500 ms delay. Any later transition cancels them before they
     * fire.
     */
    private final Runnable loadedTimeoutTask = () -> transitionTo(STATE.LOADED_TIMEOUT);

    private final Runnable welcomeTimeoutTask = () -> transitionTo(STATE.WELCOME_TIMEOUT);

    /**
     * Remote check result: only SUPPORTED passes, and any other result leads to the unavailable
     * screen.
     */
    @Override
    public void onResult(WhitelistResult result) {
        transitionTo(result == WhitelistResult.SUPPORTED ? STATE.WHITELIST_OK : STATE.WHITELIST_FAIL);
    }

    /**
     * Local check result: a supported phone passes. Otherwise the flow enters WHITELIST_UPDATE,
     * which checks against the whitelist from the server.
     */
    @Override
    public void onResult(boolean supported) {
        transitionTo(supported ? STATE.WHITELIST_OK : STATE.WHITELIST_UPDATE);
    }

    /**
     * Transition from one state to another.
     *
     * @param state new splash screen state
     * @return true if the state was handled, false otherwise
     */
    public boolean transitionTo(STATE state) {
        // Pass-through states recurse into transitionTo, so the returned value comes from the
        // final showScreen call or task start.
        this.state = state;

        // Cancel pending timeouts.
        handler.removeCallbacksAndMessages(null);

        // Not a first run: the welcome and startup wizard screens are skipped
        if (!preferences.isStartupViewEnabled()) {
            // If welcome is already completed, skip to the whitelist check
            if (this.state == STATE.WELCOME)
                return transitionTo(STATE.WHITELIST_CHECK);

            // If startup wizard is completed, skip straight to the main activity
            if (this.state == STATE.STARTUP_WIZARD)
                return showScreen(SCREEN.HOME_SCREEN);
        }

        switch (this.state) {
            case NONE:
                return true;
            case LOADING: {
                // App is loading and has not loaded yet.
                handler.postDelayed(loadedTimeoutTask, 2500L);

                // These four checks run synchronously on the UI thread before the loading screen
                // appears, and their string results are discarded.
                subscribeSplashRedirect();

                restartNotificationService();

                probeBooleanCheck();

                checkWhitelist("");
                return showScreen(SCREEN.LOADING);
            }

            case LOADED_TIMEOUT:
            // A rooted device stops at a warning fragment. Its continue button re-enters at
            // WELCOME, so the root check is not repeated.
            case LOADED_COMPLETE:
            {
                // Check if the device has been rooted for warning
                if (new RootDetector().isDeviceRooted( this ) ) {
                    return showScreen(SCREEN.ROOTED_DEVICE_SCREEN);
                // Otherwise, continue as normal
                } else
                    return transitionTo(STATE.WELCOME);
            }

            case WELCOME: {
                handler.postDelayed(welcomeTimeoutTask, 2500L);
                return showScreen(SCREEN.WELCOME);
            }

            case WELCOME_TIMEOUT: {
                // Let the window draw the system bar backgrounds.
                applyWindowFlags();

                return transitionTo(STATE.WHITELIST_CHECK);
            }

            // Runs on the shared thread pool. The outcome comes back through
            // onResult(boolean).
            case WHITELIST_CHECK: {
                AppLog.logInfo("Whitelist", "Checking whitelist locally...");
                new LocalWhitelistCheckTask(this, whitelistChecker)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
                return true;
            }

            case WHITELIST_UPDATE: {
                AppLog.logInfo("Whitelist", "Updating Whitelist...");
                whitelistUpdater.create(this, whitelistChecker)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
            }

            case WHITELIST_FAIL: {
                // Whitelist check failed, bring up an unsupported screen.
                return showScreen(SCREEN.APP_UNAVAILABLE);
            }

            // The database is checked only after the whitelist has passed and the global flag is
            // set.
            case WHITELIST_OK: {
                // Setting global whitelist pass
                preferences.setSuppressWhitelistCheck(true);

                return transitionTo(STATE.DATABASE_CHECK);
            }

            case DATABASE_CHECK: {
                return transitionTo(databaseIntact ? STATE.DATABASE_OK : STATE.DATABASE_FAIL);
            }

            case DATABASE_FAIL: {
                return showScreen(SCREEN.APP_RESET);
            }

            case DATABASE_OK: {
                return transitionTo(STATE.STARTUP_WIZARD);
            }

            // For returning users this state is intercepted above and goes to HOME_SCREEN instead.
            case STARTUP_WIZARD: {
                return showScreen(SCREEN.STARTUP_WIZARD);
            }
        }

        // Every current STATE value returns earlier. False is reached only if a new value is added
        // without a case.
        return false;
    }

    /**
     * Launch the given activity in a new task that replaces the current one, then finish this
     * activity.
     *
     * @param activityClass the target activity
     */
    private void launchActivity(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        // NEW_TASK with CLEAR_TASK drops the splash and everything beneath it, so Back from the
        // target cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAfterTransition();
    }

    /**
     * Dynamically swap an appropriate child fragment into the splash screen depending on the
     * current stage.
     *
     * @param screen page flag
     * @return true if the next part was resolved, false otherwise
     */
    private boolean showScreen(SCREEN screen) {
        // Fragment screens break out to the transaction below. Activity screens return early and
        // leave the container untouched.
        final BaseFragment fragment;
        final FragmentTransaction t;
        switch (screen) {
            case NONE:
                return true;
            case LOADING:
                fragment = new SplashLoadingFragment();
                break;
            case WELCOME:
                fragment = new SplashWelcomeFragment();
                break;
            case APP_UNAVAILABLE:
                uiHelper.open(AppUnavailableActivity.class);
                return true;
            case APP_RESET:
                uiHelper.open(AppUnavailableResetActivity.class);
                return true;
            case STARTUP_WIZARD:
                launchActivity(preferences.getStartupProgressClass());
                return true;
            case HOME_SCREEN:
                launchActivity(MainActivity.class);
                return true;
            case ROOTED_DEVICE_SCREEN:
                fragment = new SplashScreen_RootedDeviceFragment();
                break;
            default:
                return false;
        }

        t = getSupportFragmentManager().beginTransaction();
        t.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        t.replace(R.id.splashScreenContainer, fragment);
        t.addToBackStack((String) null);
        t.commit();

        return true;
    }

    /**
     * Forward a pending push notification carried by the given intent.
     *
     * @param intent the intent from the notification
     */
    private void handleNotificationIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        // The extras key holds the message send time, which is used as the lookup key into
        // FirebaseDataReceiver. A missing key reads as 0.
        long sentTime = extras.getLong("google.sent_time");
        Bundle bundle = FirebaseDataReceiver.takeBundle(sentTime);
        if (bundle != null) {
            LabeledValueParcel labeledValue = new LabeledValueParcel(
                    bundle.getString("title"),
                    bundle.getString("body"),
                    Math.abs(clock.nextInt())
            );
            notificationActions.sendPushNotification(labeledValue);
        }
    }

    public String checkWhitelist( String ignresult ) {
        return Boolean.toString( whitelistChecker.checkValue( ignresult ) );
    }

    public String subscribeSplashRedirect() {
        return Boolean.toString( whitelistChecker.checkText( null ) );
    }

    public String restartNotificationService() { return Boolean.toString( whitelistChecker.checkEntry( null ) ); }

    public String probeBooleanCheck() { return  Boolean.toString( whitelistChecker.checkFlag( null ) ); }

    public void applyWindowFlags() {
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Judged as this launch found the file: each write of the launch renews the stored checksum.
        databaseIntact = userSession.isConnected();
        setContentView(R.layout.activity_splash_screen);
    }

    @Override
    public void onPause() {
        // Clearing callbacks here stops a timeout from firing while paused. onResume restarts at
        // LOADING, so the whole flow reruns on every resume.
        super.onPause();
        // Cancel pending timeouts.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        AppLog.logDebug( "Whitelist", "onResume started" );

        super.onResume();

        // The notification is forwarded before the state machine restarts, so it is not lost if
        // the flow launches another activity.
        if (getIntent() != null)
            handleNotificationIntent(getIntent());

        transitionTo(STATE.LOADING);
    }
}
