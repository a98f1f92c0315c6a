/*
 * Mirrors InterruptionFilterMonitor for the ringer mode: a BehaviorSubject seeded with a fresh
 * AudioManager read is updated by an application-context receiver on each ringer-mode broadcast.
 * Observers get it with repeats dropped.
 */
package com.pririrex.guardian.common.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Reports the ringer mode (AudioManager.RINGER_MODE_*): silent, vibrate or normal.
 */
public class RingerModeMonitor {

    private final AudioManager audioManager;
    private final BehaviorSubject<Integer> modeSubject;

    public RingerModeMonitor(Context context) {
        // getSystemService(String) returns Object, hence the cast; audioManager must be set before
        // the seed read on the next line.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        modeSubject = BehaviorSubject.create(getRingerMode());
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                modeSubject.onNext(getRingerMode());
            }
        }, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
    }

    public int getRingerMode() {
        return audioManager.getRingerMode();
    }

    /**
     * Emits the current mode, then every change.
     */
    public Observable<Integer> observeRingerMode() {
        // Subscribers get the latest mode immediately, and a read equal to the previous one, such
        // as NORMAL after NORMAL, is not emitted.
        return modeSubject.distinctUntilChanged();
    }
}
