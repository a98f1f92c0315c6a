package com.pririrex.guardian.ui.common;

import android.app.Activity;

/**
 * Provides ability to open application Activities over the hierarchy.
 */
public interface ActivityNavigator {

    /**
     * Implementations may throw UnsupportedOperationException for methods they cannot serve, as
     * ApplicationNavigator does for all but two.
     */
    void openAppSettings();

    <A extends Activity> void open(Class<A> cls);

    void openUrl(String url);

    <T extends Activity> void openClearingTask(Class<T> cls);

    void openAction(String action);

    <A extends Activity> void replaceWith(Class<A> cls);

    /**
     * In ActivityStarter, a null or unknown name leads to the startup wizard.
     */
    void openByClassName(String className);

    <A extends Activity> void openWithBlurBackground(Class<A> cls);

    <A extends Activity> void openFromScreen(Class<A> cls);

    <A extends Activity> void openClearTop(Class<A> cls);

    default <A extends Activity> void navigateTo(Class<A> cls) {
        open(cls);
    }

    /**
     * Starts cls as the only activity of a new task, as after a fresh launch.
     */
    default <A extends Activity> void restartApp(Class<A> cls) {
        openClearingTask(cls);
    }
}
