/*
 * Turns the sticky battery broadcast into a stream of percentages. The constructor registers a
 * receiver on the application context and, since the broadcast is sticky, publishes the current
 * level right away. Later broadcasts publish again, and the subject replays the latest value to
 * each new subscriber. The receiver is never unregistered, so it lasts as long as the process.
 */
package com.pririrex.guardian.common.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Reports the phone's battery level in percent.
 */
public class BatteryLevelMonitor {

    /**
     * A BehaviorSubject keeps the last percentage, so a late subscriber gets the current level
     * without waiting for a change.
     */
    private final BehaviorSubject<Integer> levelSubject = BehaviorSubject.create();

    public BatteryLevelMonitor(Context context) {
        // The battery broadcast is sticky, so registering returns the current level at once.
        Intent current = context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                publish(intent);
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Null when no battery broadcast has been sent yet; the stream then stays empty until one
        // arrives.
        if (current != null) {
            publish(current);
        }
    }

    private void publish(Intent intent) {
        // -1 marks a missing extra, and the check below skips it.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A scale of zero is rejected, which also keeps the division from failing.
        if (level >= 0 && scale > 0) {
            // Integer division rounds down: level 45 of scale 50 gives 90, and level 1 of scale 3
            // gives 33.
            levelSubject.onNext(level * 100 / scale);
        }
    }

    /**
     * Emits the latest level, then every change.
     */
    public Observable<Integer> observeLevel() {
        // Battery broadcasts also fire for changes such as temperature or voltage, and
        // distinctUntilChanged drops the ones that leave the percentage unchanged.
        return levelSubject.distinctUntilChanged();
    }
}
