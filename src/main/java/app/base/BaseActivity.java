/*
 * Base for the app's activities: it injects shared helpers in onCreate, then ties receivers, a
 * subscription and the alert service to the lifecycle. onStart starts the alert presenter,
 * registers the alert-clear receiver and checks a restart flag that may send the user to the
 * splash screen, and onStop undoes all three and drops the alert service. onResume registers the
 * dialog-name receiver, restarts the notification service and, when the helper started in onPause
 * is ready, checks the connection and resets upload and graph state. Gaining window focus binds
 * the alert service once the app is in the foreground, and alert list changes reach the presenter
 * on the main thread.
 */
package app.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.connectivity2.ConnectionChecker;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.di.ui.ActivityComponent;
import app.service.ServiceConnector;
import app.client.core.ui.common.AlertClearReceiver;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.DialogNameReceiver;
import app.client.core.ui.common.TimeRetriever;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;
import app.util.debug.DebugLog;
import app.rx.SubscriptionUtil;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.alert.reactor.AlertListReactor;
import com.pririrex.guardian.services.alert.type.AlertDismissalType;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.coordination.CoordinationService;
import com.pririrex.guardian.services.notification.NotificationService;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.pririrex.guardian.services.syvador.integrator.SyvaDorService;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;
import com.pririrex.guardian.ui.activities.alert.other.AlertSnapshotParcel;
import com.pririrex.guardian.ui.activities.syvador.ChangeSyvadorSignInActivity;
import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;
import com.pririrex.guardian.ui.activities.splash.SplashScreenActivity;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableResetActivity;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.DialogName;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * The protected and package-private fields are filled by BaseActivity_MembersInjector during
 * onCreate and are null before that.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements AlertListReactor.AlertListener, AlertClearReceiver.AlertClearListener, DialogNameReceiver.DialogNameListener
{

    protected ActivityNavigator uiHelper;

    protected ApplicationStorage preferences;

    protected ConnectionChecker userSession;

    protected WhitelistVersionResolver whitelist;

    protected ChainedWhitelistChecker whitelistPrefs;

    protected RenderScriptBlur blurManager;

    protected DialogManager dialogManager;

    protected FragmentNavigation fragmentLookup;

    protected TimeSource timeProvider;

    GraphStorage syncState;

    ActionBarTitle menuController;

    SyvaDorStorage syvadorSession;

    CollapsibleAlertPresenter alertCoordinator;

    DelayedFlag reconnectionHelper;

    TimeRetriever lifecycleHelper;

    /**
     * Splash-redirect subscription, created in onStart and released in onStop.
     */
    private Subscription subscription;

    private AlertClearReceiver alertClearReceiver;

    private DialogNameReceiver notificationReceiver;

    /**
     * Set by onSaveInstanceState and cleared by onCreate, onRestoreInstanceState and onResume.
     */
    private boolean stateSaved = false;

    private boolean paused = false;

    /**
     * Binding runs bindAlertService and teardown runs unbindAlertService; binding happens after
     * window focus, unbinding in onStop.
     */
    private final ServiceConnector<AlertService> alertServiceHolder = new ServiceConnector<>(AlertService.class, this::bindAlertService, this::unbindAlertService);

    /**
     * Asks the application-wide component for an activity-level component tied to this instance;
     * onCreate passes it to inject.
     */
    private ActivityComponent getAppComponent()
    {
        return GuardianApplication.getInstance()
                                  .getComponent()
                                  .request(this);
    }

    private void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter)
    {
        LocalBroadcastManager.getInstance(this)
                             .registerReceiver(receiver, filter);
    }

    /**
     * The listener is added before refreshAlerts so that the refreshed list reaches
     * onAlertsChanged.
     */
    private void bindAlertService(ServiceConnector<AlertService> connector)
    {
        connector.getService()
                 .addListener(this);
        connector.getService()
                 .refreshAlerts();
    }

    /**
     * Replays a credentials dialog left pending in preferences. onCredentialsFailed resets the
     * ordinal to -1, which no enum ordinal equals because ordinals start at 0, so a shown dialog
     * is not replayed.
     */
    private void checkSyvadorCredentials()
    {
        if (preferences.getPendingDialogOrdinal() == DialogName.SYVADOR_UPLOAD_FAILED_CREDENTIALS.ordinal())
        {
            onCredentialsFailed();
        }
    }

    private void unbindAlertService(ServiceConnector<AlertService> connector)
    {
        // The null check lets this run when no service is held.
        AlertService service = connector.getService();

        if (service != null)
        {
            service.removeListener(this);
        }
    }

    private boolean isCollapsibleFragmentVisible(Fragment fragment)
    {
        return fragment instanceof CollapsibleFragment && ((CollapsibleFragment) fragment).isExtended();
    }

    /**
     * Reads and clears the restart flag on an io thread, then on the main thread opens the splash
     * screen when the flag was set and this activity is not the splash screen. Example: flag true
     * in a settings screen gives true && !false, so it redirects, and the flag is now false so the
     * next onStart does not. In the splash screen the flag is still cleared but nothing opens.
     */
    private void subscribeSplashRedirect()
    {
        // The check compares simple class names, so a differently named subclass of
        // SplashScreenActivity counts as another screen.
        subscription = Observable.just(Pair.create(preferences, SplashScreenActivity.class.getSimpleName()
                                                                                       .equals(getClass().getSimpleName())))
                         .observeOn(rx.schedulers.Schedulers.io())
                         .map(pair -> {
                             boolean launchOnStart = pair.first.isAppRestarting() && !pair.second;
                             pair.first.setAppRestarting(false);
                             return launchOnStart;
                         })
                         .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                         .subscribe(shouldRedirect -> {
                             if (shouldRedirect)
                             {
                                 uiHelper.openFromScreen(SplashScreenActivity.class);
                             }
                         }, DebugLog::logIgnoredError);
    }

    /**
     * Runs on every resume unless the startup view is enabled; ContextCompat calls
     * startForegroundService on API 26 and later and startService before that.
     */
    private void restartNotificationService()
    {
        if (!preferences.isStartupViewEnabled())
        {
            AppLog.logDebug("BaseActivity", "Notification service is restarted. Class: " + getClass().getName());
            Intent intent = new Intent(getApplicationContext(), NotificationService.class);
            androidx.core.content.ContextCompat.startForegroundService(getApplicationContext(), intent);
        }
    }

    /**
     * Foreground if the first reported process has foreground importance or better (lower values
     * rank higher) and carries the app's process name; otherwise the app counts as foreground
     * while NotificationService is running. Polled from onWindowFocusChanged.
     */
    public boolean isAppInForeground()
    {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        if (appProcessInfos != null && appProcessInfos.get(0).importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && appProcessInfos.get(0).processName.equals("com.pririrex.diabetes.guardianconnect"))
        {
            return true;
        }
        return ServiceManager.isServiceRunning(this, NotificationService.class);
    }

    @Override
    public ComponentName startService(Intent intent)
    {
        return super.startService(intent);
    }

    protected void setupToolbar(Toolbar toolbar)
    {
        setSupportActionBar(toolbar);
    }

    protected void updateTitle()
    {
        if (getSupportActionBar() != null)
        {
            menuController.showTitle(getTitle().toString());
        }
    }

    public ActivityNavigator getUiHelper()
    {
        return uiHelper;
    }

    public ApplicationStorage getPreferences()
    {
        return preferences;
    }

    public RenderScriptBlur getBlurManager()
    {
        return blurManager;
    }

    public DialogManager getDialogManager()
    {
        return dialogManager;
    }

    /**
     * hasVisibleCollapsible looks up the fragment held in this container.
     */
    public int getContentViewId()
    {
        return android.R.id.content;
    }

    public View getContentView()
    {
        return findViewById(android.R.id.content);
    }

    public boolean isStateSaved()
    {
        return stateSaved;
    }

    /**
     * True between onPause and the next onResume.
     */
    public boolean isPaused()
    {
        return paused;
    }

    /**
     * Default back handling is suppressed while an extended CollapsibleFragment occupies the
     * content container.
     */
    protected void onBackPressedFallback()
    {
        if (!hasVisibleCollapsible())
        {
            super.onBackPressed();
        }
    }

    protected boolean hasVisibleCollapsible()
    {
        return isCollapsibleFragmentVisible(fragmentLookup.findFragment(getContentViewId()));
    }

    public boolean isFullScreen()
    {
        return false;
    }

    @Override
    public void onAlertCleared(AlertType type)
    {
        // Called by the alert-clear receiver; the dismissal is tagged AUTOCLEAR, not as a user
        // action.
        alertCoordinator.dismissFragment(AlertDismissalType.AUTOCLEAR, type);
    }

    @Override
    public void onDialogName(DialogName dialogName)
    {
        // A dialog name that arrives while another dialog is showing is dropped, not queued.
        if (!dialogManager.isShowing())
        {
            dialogManager.showDialog(dialogName);
        }
    }

    @Override
    public void onAlertsChanged(List<AlertSnapshotParcel> alertSnapshotParcelList)
    {
        // Posting to the main looper delivers the list on the UI thread whatever thread the
        // service calls from; alertCoordinator is checked because the post runs later.
        new Handler(getMainLooper()).post(() -> {
            if (alertCoordinator != null)
            {
                alertCoordinator.onAlertsChanged(alertSnapshotParcelList);
            }
        });
    }

    /**
     * Shows only if upload is enabled and no dialog is already up. Otherwise the pending ordinal
     * is kept, so checkSyvadorCredentials tries again on the next resume. The first button
     * disables upload and the second opens the sign-in screen.
     */
    @Override
    public void onCredentialsFailed()
    {
        if (syvadorSession.isRemindControlDialog() && !dialogManager.isShowing())
        {
            // Cleared before showing so checkSyvadorCredentials does not reopen the dialog on the
            // next resume.
            preferences.setPendingDialogOrdinal(-1);
            dialogManager.showDialog(DialogName.SYVADOR_UPLOAD_FAILED_CREDENTIALS,
                    new DialogInterface.OnClickListener[] {(dialog, which) -> syvadorSession.setRemindControlDialog(false),
                                                           (dialog, which) -> uiHelper.open(ChangeSyvadorSignInActivity.class)});
        }
    }

    @Override
    public void onBackPressed()
    {
        // With a dialog up, back only dismisses pending dialogs and otherwise does nothing, so the
        // activity is not closed underneath a dialog.
        if (dialogManager.isShowing())
        {
            if (dialogManager.isDialogPending())
            {
                dialogManager.dismissAll();
            }
        }
        else
        {
            onBackPressedFallback();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate, so the injected fields are still null while
        // super.onCreate runs.
        inject(getAppComponent());
        stateSaved = false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Paired with onResume: the dialog receiver is registered only while resumed, and
        // reconnectionHelper started here is queried with isReady there.
        paused = true;
        LocalBroadcastManager.getInstance(this)
                             .unregisterReceiver(notificationReceiver);
        reconnectionHelper.start();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState)
    {
        super.onRestoreInstanceState(savedState);
        stateSaved = false;
        AppLog.logDebug("BaseActivity", "onRestoreInstanceState, this: " + this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        paused = false;
        AppLog.logDebug("BaseActivity", "resumed: " + getClass().getName());
        restartNotificationService();
        stateSaved = false;
        // Runs when reconnectionHelper, started in the last onPause, reports ready. If the session
        // is disconnected and no app-unavailable flow is under way, the reset screen opens; the
        // three resets below run either way.
        if (reconnectionHelper.isReady())
        {
            if (!userSession.isConnected() && !preferences.isAppUnavailableInProgress())
            {
                reconnectionHelper.stop();
                uiHelper.openFromScreen(AppUnavailableResetActivity.class);
            }
            syvadorSession.setRemindControlDialog(true);
            syncState.setUseSavedDataRange(false);
            lifecycleHelper.retrieve();
        }
        // Stopped on every resume, whether or not it was ready.
        reconnectionHelper.stop();
        // A new receiver is created on each resume and kept in notificationReceiver so that
        // onPause unregisters the same instance.
        registerLocalReceiver(notificationReceiver = new DialogNameReceiver(this),
                new IntentFilter("DialogNamesAlert"));
        updateTitle();
        // Runs after the receiver is registered; this path and onDialogName both check
        // dialogManager.isShowing, so whichever dialog shows first stays.
        checkSyvadorCredentials();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        stateSaved = true;
        AppLog.logDebug("BaseActivity", "onSaveInstanceState, this: " + this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The presenter, the alert-clear receiver and the splash subscription all live between
        // onStart and onStop.
        alertCoordinator.start();
        registerLocalReceiver(alertClearReceiver = new AlertClearReceiver(this),
                new IntentFilter("com.pririrex.guardian.ALERTCLEARRESPONDER"));
        subscribeSplashRedirect();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // The listener is removed before unbinding, so this activity is no longer registered with
        // the service when the connection drops.
        unbindAlertService(alertServiceHolder);
        alertServiceHolder.unbind(this);

        alertCoordinator.stop();

        LocalBroadcastManager.getInstance(this)
                             .unregisterReceiver(alertClearReceiver);

        SubscriptionUtil.unsubscribeIfPresent(subscription);
    }

    /**
     * Subclasses can override this to call a component method that takes their own type.
     */
    protected void inject(ActivityComponent component)
    {
        component.injectManager(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        AppLog.logDebug("BaseActivity", "Window focus changed: " + hasFocus + ", " + getClass().getName());
        // Each focus gain starts a new poll. interval emits 0, 1, 2 and so on every 200 ms on a
        // background scheduler, so tick 5 comes about 1200 ms after focus. The filter's count == 5
        // caps the wait, and the check in subscribe tells a timeout apart from a real foreground
        // result.
        if (hasFocus)
        {
            // Polls every 200 ms until the app is in the foreground; on tick 5 it stops and binds only if foreground
            Observable.interval(200L, TimeUnit.MILLISECONDS)
               .filter(count -> this.isAppInForeground() || count == 5L)
               .take(1)
               .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
               .subscribe(count -> {
                   if (count == 5L && !this.isAppInForeground())
                   {
                       return;
                   }
                   AppLog.logDebug("BaseActivity", "Binding AlertService, count = " + String.valueOf(count));
                   alertServiceHolder.bind(this);

                   // CoordinationService and SyvaDorService (the cloud upload) are started only if
                   // CoordinationService is not already running, after the AlertService bind.
                   if (!ServiceManager.isServiceRunning(this, CoordinationService.class))
                   {
                       AppLog.logDebug("BaseActivity", "start CoordinationService");
                       ServiceManager.getInstance()
                                     .startServices(this, CoordinationService.class, SyvaDorService.class);
                   }
               }, e -> {});
        }
    }
}
