/*
 * Re-reads the network time on clock and time-zone change broadcasts, filling its TimeRetriever
 * through dependency injection the first time such a broadcast arrives.
 */
package com.pririrex.guardian.common.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.client.core.ui.common.TimeRetriever;

import com.pririrex.guardian.application.GuardianApplication;

/**
 * Re-syncs the network time when the user changes the clock or the time zone.
 */
public class TimeChangeListener extends BroadcastReceiver {

    TimeRetriever timeSync;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent yields a null action, which matches neither constant, so nothing happens.
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            if (timeSync == null) {
                // Injection runs lazily here rather than in a constructor; later broadcasts to the
                // same instance reuse the injected timeSync.
                GuardianApplication.getInstance().getComponent().getComponent().inject(this);
            }
            // The change invalidates the throttle, so the sync is not skipped.
            timeSync.retrieve(true);
        }
    }
}
