/*
 * Navigator backed by the application context, usable where no Activity is at hand. Only the two
 * new-task methods start anything, and each other method throws UnsupportedOperationException.
 */
package com.pririrex.guardian.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Unlike {@link ActivityStarter}, this navigator encloses an application context but
 * not an Activity; only the methods opening an activity in a new task are supported.
 */
public class ApplicationNavigator implements ActivityNavigator {

    private final Context appContext;

    public ApplicationNavigator(Context context) {
        // Keeps only the application context, not the context passed in, so the navigator holds no
        // reference to a caller's Activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public void openAppSettings() {
        throw new UnsupportedOperationException();
    }

    @Override
    public <A extends Activity> void open(Class<A> cls) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void openUrl(String url) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T extends Activity> void openClearingTask(Class<T> cls) {
        Intent intent = new Intent(appContext, cls);
        // NEW_TASK is required when starting an activity from a non-Activity context, and
        // CLEAR_TASK empties the target task first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
    }

    @Override
    public void openAction(String action) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <A extends Activity> void replaceWith(Class<A> cls) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void openByClassName(String className) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <A extends Activity> void openWithBlurBackground(Class<A> cls) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <A extends Activity> void openFromScreen(Class<A> cls) {
        // Unlike ActivityStarter.openFromScreen, this adds no FROM_CLASS extra and finishes
        // nothing, so it behaves exactly like openClearingTask.
        Intent intent = new Intent(appContext, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
    }

    @Override
    public <A extends Activity> void openClearTop(Class<A> cls) {
        throw new UnsupportedOperationException();
    }
}
