/*
 * Broadcast receiver that keeps only adapter state broadcasts and calls one of the two listener
 * methods.
 */
package com.pririrex.guardian.ui.activities.sensorsetup.pairing;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes Bluetooth adapter on/off changes (ACTION_STATE_CHANGED) to a listener.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    private final BluetoothStateListener listener;

    public BluetoothStateReceiver(BluetoothStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action returns without calling the listener.
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A missing extra yields ERROR, which matches neither branch. TURNING_ON and TURNING_OFF
        // are also skipped, so the listener hears only the settled on and off states.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            listener.onBluetoothEnabled();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            listener.onBluetoothDisabled();
        }
    }

    public interface BluetoothStateListener {
        void onBluetoothEnabled();

        void onBluetoothDisabled();
    }
}
