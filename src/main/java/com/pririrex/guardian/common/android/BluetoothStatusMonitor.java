/*
 * Turns Bluetooth adapter state broadcasts into a stream of ON and OFF values. The receiver is
 * registered on the application context in the constructor and never unregistered. Only changes
 * that happen after subscribing reach a subscriber.
 */
package com.pririrex.guardian.common.android;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Reports the Bluetooth adapter being switched on or off.
 */
public class BluetoothStatusMonitor {

    /**
     * Only the two settled states; there are no values for the transitions.
     */
    public enum Status {
        ON,
        OFF
    }

    /**
     * A PublishSubject does not replay, so a new subscriber does not learn the current state.
     */
    private final PublishSubject<Status> statusSubject = PublishSubject.create();

    public BluetoothStatusMonitor(Context context) {
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as ERROR, which matches neither branch, so nothing is
                // emitted.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // The turning on/off states in between are not reported.
                if (state == BluetoothAdapter.STATE_ON) {
                    statusSubject.onNext(Status.ON);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    statusSubject.onNext(Status.OFF);
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Emits each change from now on; the current state is not replayed.
     */
    public Observable<Status> getStatusObservable() {
        // asObservable hides the subject, so callers cannot push values into it.
        return statusSubject.asObservable();
    }
}
