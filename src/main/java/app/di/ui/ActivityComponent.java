/*
 * Declares the activity-level injection methods and the plain module classes whose methods build
 * this UI layer's helpers. Most providers take the current BaseActivity and wrap it in a new
 * helper object. The factory classes in this package call these methods on every get(), so each
 * request gets a new object. ApplicationModule keeps the activity given to its constructor, and
 * AppManagerFactory returns that instance as the BaseActivity binding. Some providers consume
 * others' results: provideSyvaDorUi takes a DialogController and a ProgressView, and
 * provideNotificationPresenter takes an ActivityNavigator, the type provideOverlay returns.
 */
package app.di.ui;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import app.base.BaseActivity;
import app.data.AlertSettings;

import com.pririrex.guardian.common.android.InterruptionFilterMonitor;
import com.pririrex.guardian.common.android.NotificationPolicyMonitor;
import com.pririrex.guardian.common.android.RingerModeMonitor;
import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.ui.activities.about.AboutActivity;
import com.pririrex.guardian.ui.activities.about.acknowledgement.AboutAcknowledgementsActivity;
import com.pririrex.guardian.ui.activities.syvador.ProgressDialogHelper;
import com.pririrex.guardian.ui.activities.syvador.ProgressView;
import com.pririrex.guardian.ui.activities.syvador.SyncToSyvadorActivity;
import com.pririrex.guardian.ui.activities.logbook.LogbookActivity;
import com.pririrex.guardian.ui.activities.menu.ActionBarConfigurator;
import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;
import com.pririrex.guardian.ui.activities.menu.ToolbarSetup;
import com.pririrex.guardian.ui.activities.sensorsetup.MeasurementUnitsActivity;
import com.pririrex.guardian.ui.activities.sensorsetup.SensorSetupActivity;
import com.pririrex.guardian.ui.activities.sensorsetup.pairing.PairTransmitterActivity;
import com.pririrex.guardian.ui.activities.settings.LimitPickerActivity;
import com.pririrex.guardian.ui.activities.settings.MenuAlertSettingsFragment;
import com.pririrex.guardian.ui.activities.settings.SettingsCalibrationActivity;
import com.pririrex.guardian.ui.activities.settings.SettingsEventActivity;
import com.pririrex.guardian.ui.activities.settings.SettingsEventBloodGlucoseActivity;
import com.pririrex.guardian.ui.activities.settings.SettingsEventsMeal;
import com.pririrex.guardian.ui.activities.splash.SplashScreenActivity;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.SensorLauncher;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.SensorLauncherImpl;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.StartupMeasurementUnitsActivity;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.StartupSensorSetupActivity;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.pairtransmitter.StartupPairTransmitterActivity;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableActivity;
import com.pririrex.guardian.ui.common.ActivityDialogManager;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.ActivityStarter;
import com.pririrex.guardian.ui.common.DialogController;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentDialogView;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.FragmentNavigator;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.ui.common.tooltip.events.EventController;
import com.pririrex.guardian.ui.common.tooltip.events.NotificationPresenter;

import app.client.core.ui.common.alert.CollapsibleAlertPresenter;

public interface ActivityComponent {
    /**
     * Gives access to MainComponent, which is where MainActivity is injected; this interface has
     * no inject method for MainActivity itself.
     */
    MainComponent component();
    void injectAboutActivity(AboutActivity aboutActivity);
    void injectAboutAcknowledgementsActivity(AboutAcknowledgementsActivity activity);
    void injectSyncToSyvadorActivity(SyncToSyvadorActivity syncToSyvadorActivity);
    void injectLogbookActivity(LogbookActivity logbookActivity);
    void injectMeasurementUnitsActivity(MeasurementUnitsActivity measurementUnitsActivity);
    void injectSensorSetupActivity(SensorSetupActivity sensorSetupActivity);
    void injectPairTransmitterActivity(PairTransmitterActivity pairTransmitterActivity);
    void injectLimitPickerActivity(LimitPickerActivity limitPickerActivity);
    void injectMenuAlertSettingsFragment(MenuAlertSettingsFragment menuGlucoseAlertFragment);
    void injectSettingsCalibrationActivity(SettingsCalibrationActivity settingsCalibrationActivity);
    void injectSettingsEventActivity(SettingsEventActivity settingsEventActivity);
    void injectSettingsEventBloodGlucoseActivity(SettingsEventBloodGlucoseActivity settingsEventBloodGlucoseActivity);
    void injectSettingsEventsMeal(SettingsEventsMeal settingsEventsMeal);
    void injectSplashScreenActivity(SplashScreenActivity splashScreenActivity);
    void injectStartupMeasurementUnitsActivity(StartupMeasurementUnitsActivity startupMeasurementUnitsActivity);
    void injectStartupSensorSetupActivity(StartupSensorSetupActivity startupSensorSetupActivity);
    void injectStartupPairTransmitterActivity(StartupPairTransmitterActivity startupPairTransmitterActivity);
    void injectAppUnavailableActivity(AppUnavailableActivity appUnavailableActivity);
    /**
     * Takes the BaseActivity type rather than a specific screen, unlike the other inject methods,
     * which each name one concrete activity or fragment.
     */
    void injectManager(BaseActivity baseActivity);

    /**
     * The only module this builder accepts is ApplicationModule, the one that carries the activity
     * instance.
     */
    interface ActivityComponentBuilder {
        ActivityComponentBuilder setModule(ApplicationModule module);
        ActivityComponent build();
    }

    class OverlayModule {
        /**
         * Builds a new ActivityStarter around the activity and the blur helper on each call and
         * exposes it only through the ActivityNavigator interface.
         */
        public ActivityNavigator provideOverlay(BaseActivity activity, RenderScriptBlur blur) {
            return new ActivityStarter(activity, blur);
        }
    }

    class HandlerModule {
        public Handler provideHandler() {
            // Bound to the main looper, so work posted to this Handler runs on the UI thread
            // whichever thread created it or posts to it.
            return new Handler(Looper.getMainLooper());
        }
    }

    class ViewModule {
        public FragmentNavigation provideViewNotifier(BaseActivity activity) {
            // Only the activity's getSupportFragmentManager() result is passed on, not the activity
            // itself.
            return new FragmentNavigator(activity.getSupportFragmentManager());
        }
    }

    /**
     * These providers depend on each other. provideSyvaDorUi consumes the DialogController from
     * provideCommonUi and the ProgressView from provideSyvaDor, so all three are tied to the
     * activity those two receive.
     */
    class SyvaDorModule {
        public DialogController provideCommonUi(BaseActivity activity) {
            // A new FragmentDialogView on each call; provideSyvaDorUi receives this type as its
            // DialogController.
            return new FragmentDialogView(activity);
        }

        /**
         * Creates neither argument itself; the caller passes both in, and SyvaDorViewFactory
         * fetches them from its two providers.
         */
        public DialogManager provideSyvaDorUi(DialogController dialogController, ProgressView progressView) {
            return new ActivityDialogManager(dialogController, progressView);
        }

        public ProgressView provideSyvaDor(BaseActivity activity) {
            // Wraps the activity in a new ProgressDialogHelper, handed out as the ProgressView
            // that provideSyvaDorUi needs.
            return new ProgressDialogHelper(activity);
        }
    }

    class MenuViewModule {
        public ToolbarSetup provideMenuView(BaseActivity activity) {
            // Returns a new ActionBarConfigurator typed as ToolbarSetup; MenuModule below provides
            // ActionBarTitle instead.
            return new ActionBarConfigurator(activity);
        }
    }

    class MenuModule {
        public ActionBarTitle provideMenu(BaseActivity activity) {
            // Returns the same class it constructs, so there is no interface here to swap the
            // implementation behind.
            return new ActionBarTitle(activity);
        }
    }

    class ApplicationModule {
        /**
         * The activity this module was built for; set once in the constructor and never
         * reassigned.
         */
        private final BaseActivity activity;

        public ApplicationModule(BaseActivity activity) {
            this.activity = activity;
        }

        public NotificationManagerCompat provideCompat(BaseActivity activity) {
            // Uses its parameter, not the stored activity field, so the result follows whichever
            // BaseActivity the caller passes; NotificationCompatFactory passes its provider's
            // activity.
            return NotificationManagerCompat.from(activity);
        }

        public BaseActivity getActivity() {
            // AppManagerFactory returns this as the BaseActivity binding, and a null here makes
            // that factory throw.
            return activity;
        }

        public SensorLauncher bindSensorSetup(SensorLauncherImpl sensorLauncherImpl) {
            // Creates no object: the given SensorLauncherImpl comes straight back typed as
            // SensorLauncher, so its lifetime is whatever the caller supplied.
            return sensorLauncherImpl;
        }
    }

    class AlertsModule {
        public CollapsibleAlertPresenter provideAlerts(BaseActivity activity,
                                                RenderScriptBlur blur,
                                                AlertManager alertManager) {
            // Hands the activity, blur and alert manager unchanged to a new
            // CollapsibleAlertPresenter; AlertsFactory supplies all three from its providers on
            // each get().
            return new CollapsibleAlertPresenter(activity, blur, alertManager);
        }
    }

    class NotificationModule {
        public EventController provideNotificationPresenter(RingerModeMonitor monitor,
                                                     InterruptionFilterMonitor interruptionFilterMonitor,
                                                     NotificationPolicyMonitor notificationPolicyMonitor,
                                                     AlertSettings alertSettings,
                                                     NotificationManagerCompat notificationManagerCompat,
                                                     NotificationManager notificationManager,
                                                     ActivityNavigator activityNavigator) {
            // The seven inputs go unchanged and in this order to a new NotificationPresenter,
            // exposed as EventController. Both the androidx NotificationManagerCompat and the
            // platform NotificationManager are passed.
            return new NotificationPresenter(monitor,
                    interruptionFilterMonitor,
                    notificationPolicyMonitor,
                    alertSettings,
                    notificationManagerCompat,
                    notificationManager,
                    activityNavigator);
        }
    }

}
