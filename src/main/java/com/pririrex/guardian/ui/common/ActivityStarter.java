/*
 * Wraps one Activity and starts other screens from it by building explicit or action Intents and
 * passing them to that Activity's startActivity. The methods differ in the Intent flags and extras
 * they set, and in whether the current Activity is finished after the start. openByClassName
 * resolves a class by reflection and falls back to the startup wizard. openWithBlurBackground
 * attaches a blurred snapshot of the current screen as a byte-array extra. Only openAppSettings
 * and openUrl catch failures from starting an Intent.
 */
package com.pririrex.guardian.ui.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.ui.activities.startup.StartupWizardActivity;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

/**
 * Opens other Activities.
 */
public class ActivityStarter implements ActivityNavigator {

    /**
     * Every Intent is built against and started from this Activity, and the finishing variants end
     * it.
     */
    private final Activity activity;
    private final RenderScriptBlur blurHelper;

    public ActivityStarter(Activity activity, RenderScriptBlur blurHelper) {
        this.activity = activity;
        this.blurHelper = blurHelper;
    }

    private <A extends Activity> Intent intentFor(Class<A> cls) {
        return new Intent(activity, cls);
    }

    private void startIntent(Intent intent) {
        activity.startActivity(intent);
    }

    private <A extends Activity> void startScreen(Class<A> cls) {
        startIntent(intentFor(cls));
    }

    private <A extends Activity> Intent intentWithFlags(Class<A> cls, int flags) {
        return intentFor(cls).addFlags(flags);
    }

    private Intent buildUriIntent(String action, String uri) {
        return new Intent(action, Uri.parse(uri));
    }

    @Override
    public void openAppSettings() {
        try {
            // Points at this app's own details page through a package: URI built from the running
            // package name.
            Intent intent = buildUriIntent(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    "package:" + activity.getPackageName());
            startIntent(intent);
        } catch (RuntimeException e) {
            AppLog.logError(ActivityStarter.class.getSimpleName(),
                    "Device doesn't support opening details page.");

            // The fallback opens the general applications list, and it sits outside the try, so
            // any failure here reaches the caller.
            openAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        }
    }

    @Override
    public <A extends Activity> void open(Class<A> cls) {
        startScreen(cls);
    }

    @Override
    public void openUrl(String url) {
        try {
            // Only ActivityNotFoundException is caught, so a URL that no installed app can view is
            // printed and otherwise ignored.
            startIntent(buildUriIntent(Intent.ACTION_VIEW, url));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T extends Activity> void openClearingTask(Class<T> cls) {
        // NEW_TASK with CLEAR_TASK clears the target task before starting cls, and
        // finishAfterTransition then ends this Activity once any exit transition has run.
        startIntent(intentFor(cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finishAfterTransition();
    }

    @Override
    public void openAction(String action) {
        startIntent(new Intent(action));
    }

    @Override
    public <A extends Activity> void replaceWith(Class<A> cls) {
        startScreen(cls);
        // finish runs after the start, so the new screen takes this one's place instead of
        // stacking on it.
        activity.finish();
    }

    @Override
    public void openByClassName(String className) {
        if (className != null) {
            try {
                // On success this returns early, and an unknown name is logged and then, like
                // null, leads to the startup wizard.
                startAndFinish(Class.forName(className));
                return;
            } catch (ClassNotFoundException e) {
                AppLog.logDebug(ActivityStarter.class.getSimpleName(), "could not find class " + className);
            }
        }
        replaceWith(StartupWizardActivity.class);
    }

    @Override
    public <A extends Activity> void openWithBlurBackground(Class<A> cls) {
        Intent intent = intentFor(cls);
        // The blur runs synchronously before the start, and the receiver reads the result under
        // the "background" key.
        intent.putExtra("background", blurHelper.blurActivityToBytes(activity, 0.3F, 25F));
        startIntent(intent);
    }

    @Override
    public <A extends Activity> void openFromScreen(Class<A> cls) {
        Intent intent = intentWithFlags(cls,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The receiver can read the launching screen's canonical class name under FROM_CLASS, and
        // unlike openClearingTask this ends the current screen with plain finish.
        intent.putExtra("FROM_CLASS", activity.getClass().getCanonicalName());
        startIntent(intent);
        activity.finish();
    }

    @Override
    public <A extends Activity> void openClearTop(Class<A> cls) {
        // CLEAR_TOP removes any activities above an existing instance of cls in the task instead
        // of stacking a new copy on top.
        startIntent(intentWithFlags(cls, Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    /**
     * Accepts any Class, not only Activity subclasses, because openByClassName passes it the raw
     * result of Class.forName.
     */
    public void startAndFinish(Class<?> nextActivity) {
        startIntent(new Intent(activity, nextActivity));
        activity.finish();
    }
}
