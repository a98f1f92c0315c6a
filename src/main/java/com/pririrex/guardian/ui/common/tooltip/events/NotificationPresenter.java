/*
 * Drives the indicator through the EventController calls. bind merges hook events, ringer mode and
 * interruption filter into a visibility for the button. start checks on each resume whether the
 * override can still work, and stop attaches the warning tooltip. release ends the subscription
 * and drops the callback, after which start does nothing. Visibility updates arrive on the main
 * thread.
 */
package com.pririrex.guardian.ui.common.tooltip.events;

import android.app.NotificationManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import app.data.AlertSettings;
import app.rx.SubscriptionUtil;
import app.util.debug.DebugLog;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.android.InterruptionFilterMonitor;
import com.pririrex.guardian.common.android.NotificationPolicyMonitor;
import com.pririrex.guardian.common.android.RingerModeMonitor;
import com.pririrex.guardian.ui.common.ActivityNavigator;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presents the home screen's audio-override indicator. The button is shown while alert audio
 * override is on and the phone is silenced, by its ringer mode or by Do Not Disturb. Without Do
 * Not Disturb access or with notifications turned off, alerts cannot break through, so the
 * indicator then warns with a tooltip that leads to the system setting.
 */
public class NotificationPresenter implements EventController {

    private final RingerModeMonitor ringerModeMonitor;
    private final InterruptionFilterMonitor interruptionFilterMonitor;
    private final AlertSettings alertSettings;
    private final NotificationManagerCompat notificationManagerCompat;
    private final NotificationManager notificationManager;
    private final ActivityNavigator activityNavigator;

    /**
     * Set by bind and cleared by release. start tests it for null, while stop uses it directly and
     * so needs a bound presenter.
     */
    private Callback callback;
    /**
     * Holds only the subscription from the latest bind, for release to end.
     */
    private Subscription subscription;

    /**
     * The policy monitor is registered by the application and re-applies the Do Not Disturb policy
     * itself, so the presenter only reads the policy state from NotificationManager.
     */
    public NotificationPresenter(RingerModeMonitor ringerModeMonitor,
                                 InterruptionFilterMonitor interruptionFilterMonitor,
                                 NotificationPolicyMonitor notificationPolicyMonitor,
                                 AlertSettings alertSettings,
                                 NotificationManagerCompat notificationManagerCompat,
                                 NotificationManager notificationManager,
                                 ActivityNavigator activityNavigator) {
        this.ringerModeMonitor = ringerModeMonitor;
        this.interruptionFilterMonitor = interruptionFilterMonitor;
        this.alertSettings = alertSettings;
        this.notificationManagerCompat = notificationManagerCompat;
        this.notificationManager = notificationManager;
        this.activityNavigator = activityNavigator;
    }

    /**
     * With audio override on, a normal ringer and INTERRUPTION_FILTER_ALL (1) give false. A
     * vibrate or silent ringer gives true, as does a filter of priority (2), none (3) or alarms
     * (4). INTERRUPTION_FILTER_UNKNOWN (0) is not above 1, so it counts as not silenced.
     */
    private boolean isOverriding(int ringerMode, int interruptionFilter) {
        return alertSettings.isAudioOverride()
                && (ringerMode != AudioManager.RINGER_MODE_NORMAL
                || interruptionFilter > NotificationManager.INTERRUPTION_FILTER_ALL);
    }

    /**
     * Both conditions are required; if either is missing, start shows the warning.
     */
    private boolean canOverride() {
        return notificationManager.isNotificationPolicyAccessGranted()
                && notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * The hook events re-evaluate the indicator too, because the override setting itself has no
     * stream and may have changed on another screen.
     */
    @Override
    public void bind(Observable<Void> hookActivityEventPublisher, Callback callback) {
        this.callback = callback;
        // combineLatest emits only after all three sources have emitted at least once, then again
        // on any change, so the button stays as it is until the first hook event. onButtonHidden
        // receives VISIBLE while overriding and GONE otherwise. The subscriber uses the callback
        // parameter, not the field, so only unsubscribing stops deliveries. An error is logged and
        // ends the stream.
        subscription = Observable.combineLatest(hookActivityEventPublisher,
                        ringerModeMonitor.observeRingerMode(),
                        interruptionFilterMonitor.observeInterruptionFilter(),
                        (event, ringerMode, interruptionFilter) -> isOverriding(ringerMode, interruptionFilter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(overriding -> callback.onButtonHidden(overriding ? View.VISIBLE : View.GONE),
                        DebugLog::logIgnoredError);
    }

    @Override
    public void release() {
        // Unsubscribing first stops deliveries before the callback field is cleared; after this,
        // start does nothing until bind is called again.
        SubscriptionUtil.unsubscribeIfPresent(subscription);
        callback = null;
    }

    /**
     * Called on every resume, so access revoked in the system settings is warned about at once.
     */
    @Override
    public void start() {
        // Three conditions must all hold: a bound callback, the override switched on, and either
        // policy access or notifications missing. Otherwise nothing is shown.
        if (callback != null && alertSettings.isAudioOverride() && !canOverride()) {
            stop();
        }
    }

    /**
     * Called when the indicator is pressed. Touching the tooltip opens the Do Not Disturb access
     * screen, or the app's notification settings once that access is granted.
     */
    @Override
    public void stop() {
        // Throws before bind or after release, because callback is then null. The handler reads
        // policy access only when touched, so access granted after the tooltip appears changes
        // where the touch leads. Returning true consumes the touch.
        callback.onButtonTouch(R.string.LS_Alerts_DoNotDisturbPermission, (view, event) -> {
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                activityNavigator.openAppSettings();
            } else {
                activityNavigator.openAction(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            }
            return true;
        });
    }
}
