/*
 * Hosts the startup sensor-setup wizard. It shows the fragment named by the stored startup
 * progress, moves between the setup, alert, notification, do-not-disturb and audio screens as the
 * fragments call back, and stores the progress class at fixed steps so a later onCreate resumes
 * there. Sensor search runs through the injected SensorLauncher against the bound BleService, and
 * its dialog requests come back through DialogListener. Skipping alerts, or going back from the
 * settings menu, leaves the wizard: this cancels the search, updates startup preferences and
 * replaces the activity with MainActivity.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import app.base.BaseActivity;
import app.di.ui.ActivityComponent;
import notification.dnd.DndController;
import app.events.IntentTransformer;
import app.service.ServiceConnector;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.notification.NotificationActions;
import com.pririrex.guardian.ui.activities.alert.other.AlertSnapshotParcel;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.activities.sensorsetup.SensorSetupFragmentProvider;
import com.pririrex.guardian.ui.activities.settings.SettingsMenuFragment;
import com.pririrex.guardian.ui.activities.startup.BaseStartupWizardNotificationFragment;
import com.pririrex.guardian.ui.activities.startup.StartupAudioFragment;
import com.pririrex.guardian.ui.activities.startup.StartupDoNotDisturbFragment;
import com.pririrex.guardian.ui.activities.startup.StartupLowGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.startup.StartupWizardActivity;
import com.pririrex.guardian.ui.activities.startup.StartupWizardNotificationEnabledFragment;
import com.pririrex.guardian.ui.activities.startup.StartupWizardNotificationDisabledFragment;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.DialogName;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.FragmentNavigator;

import java.util.Iterator;
import java.util.List;

public class StartupSensorSetupActivity
        extends BaseActivity
        implements SensorSetupInstructionsFragment.InstructionsListener,
        SensorSetupStartNewFragment.StartNewListener, SensorSetupAlertsFragment.AlertsListener,
        BaseStartupWizardNotificationFragment.NotificationListener,
        StartupAudioFragment.AudioListener,
        StartupLowGlucoseAlertFragment.AlertListener,
        StartupDoNotDisturbFragment.DoNotDisturbListener {

    private static final String LOG_TAG = "StartupSensorSetupActiv";

    SensorSetupFragmentProvider sensorSetupHelper;
    SensorLauncher sensorLauncher;
    NotificationActions notificationController;
    DndController wizardHelper;

    private FragmentNavigation fragmentNavigator;

    private final ServiceConnector<BleService> bleServiceConnection =
            new ServiceConnector<>(BleService.class);
    /**
     * One listener object is kept so the same instance is registered in onCreate; the launcher
     * drops it on stop in onDestroy.
     */
    private final SensorLauncher.SensorLauncherListener sensorLauncherListener = new DialogListener();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentNavigator = new FragmentNavigator(getSupportFragmentManager());

        // The initial screen is added only when there is no content fragment, so a fragment
        // already held by the fragment manager is kept rather than replaced by the stored progress
        // screen.
        if (fragmentNavigator.getContentFragment() == null) {
            fragmentNavigator.replaceContent(sensorSetupHelper.getFragment(preferences.getStartupFragmentProgressClass()));
        }

        sensorLauncher.setListener(sensorLauncherListener);
        bleServiceConnection.bind(this, new IntentTransformer[0]);
    }

    @Override
    protected void onDestroy() {
        // Stopping the launcher first unsubscribes its timers and connection chain and drops the
        // listener, so no dialog request reaches this activity after the service is unbound.
        sensorLauncher.stop();
        bleServiceConnection.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts as back, and the item still goes on to the base handler.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAlertConfirmed() {
        fragmentNavigator.replaceContentInBackStack(new SensorSetupAlertsFragment(), true);
    }

    @Override
    public void onAudioButtonClicked() {
        fragmentNavigator.replaceContentInBackStack(new StartupLowGlucoseAlertFragment(),
                true);
    }

    @Override
    public void onDndPermissionGranted() {
        // Pops the top back-stack entry before showing audio as plain content, and stores audio as
        // the screen to resume at.
        fragmentNavigator.popBackStack();
        fragmentNavigator.replaceContent(new StartupAudioFragment());
        preferences.setStartupFragmentProgressClass(StartupAudioFragment.class);
    }

    @Override
    public void onOpenDndSettings() {
        // Marks the first do-not-disturb launch as done before opening the system
        // notification-policy access screen.
        preferences.setFirstLaunchOfDnd(false);
        uiHelper.openAction(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
    }

    @Override
    public void onDone() {
        launchSensor(false);
    }

    private void launchSensor(boolean shouldBePhantom) {
        // shouldBePhantom is true only from onSkipSensorSetup; in that case the search runs
        // without dialogs or a timeout.
        sensorLauncher.start(shouldBePhantom, bleServiceConnection.getService());
    }

    @Override
    public void onSetupAlerts() {
        fragmentNavigator.replaceContentInBackStack(new SettingsMenuFragment(), true);
    }

    @Override
    public void onAlertsChanged(List<AlertSnapshotParcel> alerts) {
        // The first transmitter-connected alert is removed from this same list before the base
        // class handles it.
        removeTransmitterConnectedAlerts(alerts);

        super.onAlertsChanged(alerts);
    }

    @Override
    public void onSkipAlerts() {
        checkSyvadorCredentials();
    }

    @Override
    protected void onBackPressedFallback() {
        // Back from the settings menu leaves the wizard the same way as skipping alerts; elsewhere
        // the base fallback applies.
        if (fragmentNavigator.getContentFragment() instanceof SettingsMenuFragment) {
            checkSyvadorCredentials();
        } else {
            super.onBackPressedFallback();
        }
    }

    @Override
    public void onStartNewSensor() {
        fragmentNavigator.replaceContentInBackStack(new SensorSetupInstructionsFragment(), true);
    }

    @Override
    public void onSkipSensorSetup() {
        // Skipping still watches for a connection in phantom mode, with no searching dialogs and
        // no timeout, while the wizard moves on to notifications.
        launchSensor(true);
        fragmentNavigator.replaceContentInBackStack(new StartupWizardNotificationEnabledFragment(),
                true);
    }

    @Override
    public void onStartupNotificationClicked() {
        fragmentNavigator.popBackStack();
        fragmentNavigator.replaceContent(new StartupDoNotDisturbFragment());
        preferences.setStartupFragmentProgressClass(StartupDoNotDisturbFragment.class);
    }

    public void onSensorStarted() {
        // Reached from the SENSOR_STARTED dialog's button. It clears the back stack before showing
        // the notification screen and storing it as the resume point.
        fragmentNavigator.popAllBackStack();
        fragmentNavigator.replaceContentInBackStack(new StartupWizardNotificationDisabledFragment(),
                false);
        preferences.setStartupFragmentProgressClass(StartupWizardNotificationDisabledFragment.class);
    }

    private void checkSyvadorCredentials() {
        // Cancelling first ends the search and its timers, so no not-found dialog fires after the
        // wizard is left. The later steps update startup state before MainActivity replaces this
        // activity.
        sensorLauncher.cancelSearch();
        preferences.setStartupViewEnabled(false);
        subscribeSplashRedirect();
        preferences.setStartupProgressClass(StartupWizardActivity.class);
        wizardHelper.applyAutoPolicy();
        uiHelper.replaceWith(MainActivity.class);
    }

    private void subscribeSplashRedirect() {
        notificationController.sendStatusMessage((StatusMessage) null);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.injectStartupSensorSetupActivity(this);
    }

    /**
     * Removes the first transmitter-connected alert from the list, if any.
     */
    protected void removeTransmitterConnectedAlerts(List<AlertSnapshotParcel> alerts) {
        // The break means only the first match is removed: [A, TRANSMITTER_CONNECTED,
        // TRANSMITTER_CONNECTED] becomes [A, TRANSMITTER_CONNECTED]. The list must support
        // Iterator.remove.
        if (!alerts.isEmpty()) {
            for (Iterator<AlertSnapshotParcel> iterator = alerts.iterator(); iterator.hasNext(); ) {
                AlertSnapshotParcel parcel = iterator.next();
                if (parcel.getAlertType() == AlertType.TRANSMITTER_CONNECTED) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Turns the launcher's dialog requests into DialogManager calls on this activity.
     */
    private class DialogListener implements SensorLauncher.SensorLauncherListener {

        @Override
        public void onDialogRequested(boolean dismissDialogs, DialogName name) {
            DialogManager dialogManager = getDialogManager();

            // The launcher asks for dismissal with SENSOR_NOT_FOUND and SENSOR_STARTED, not with
            // the two searching dialogs.
            if (dismissDialogs) {
                dialogManager.dismissAll();
            }

            switch (name) {
                case SENSOR_STARTED:
                    // Only this dialog gets a click listener; its button moves the wizard on
                    // through onSensorStarted.
                    dialogManager.showDialog(name,
                            new DialogInterface.OnClickListener[]{(dialog, which) -> onSensorStarted()});
                    break;

                case LOOKING_FOR_SENSOR:
                case LOOKING_FOR_SENSOR_UPDATED:
                case SENSOR_NOT_FOUND:
                    dialogManager.showDialog(name);
                    break;

                default:
                    // Any other name is logged and ignored, and no dialog is shown.
                    AppLog.logWarn(LOG_TAG,
                            "Dialog with name " + name + " is not implemented in "
                                    + DialogListener.class);
                    break;
            }
        }
    }
}
