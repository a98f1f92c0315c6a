/*
 * Keeps the Do Not Disturb filter observable: the constructor seeds a BehaviorSubject with a fresh
 * read and registers an application-context receiver that pushes a new read on every filter-change
 * broadcast. Observers get that subject with repeated values dropped, while getInterruptionFilter
 * always asks NotificationManager directly.
 */
package com.pririrex.guardian.common.android;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Reports the system's Do Not Disturb interruption filter (NotificationManager.INTERRUPTION_FILTER_*).
 */
public class InterruptionFilterMonitor {

    private final NotificationManager notificationManager;
    private final BehaviorSubject<Integer> filterSubject;

    public InterruptionFilterMonitor(Context context) {
        notificationManager = context.getSystemService(NotificationManager.class);
        // notificationManager has to be set first, since seeding the subject calls
        // getInterruptionFilter.
        filterSubject = BehaviorSubject.create(getInterruptionFilter());
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                filterSubject.onNext(getInterruptionFilter());
            }
        }, new IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
    }

    public int getInterruptionFilter() {
        return notificationManager.getCurrentInterruptionFilter();
    }

    /**
     * Emits the current filter, then every change.
     */
    public Observable<Integer> observeInterruptionFilter() {
        // Each new subscriber gets the latest value at once, and a read equal to the one before it
        // is not emitted again.
        return filterSubject.distinctUntilChanged();
    }
}
