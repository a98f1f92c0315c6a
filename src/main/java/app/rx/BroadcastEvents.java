/*
 * Turns Bluetooth bond-state broadcasts into an RxJava stream of raw intents, with one receiver
 * registered for each subscriber.
 */
package app.rx;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Emitter;
import rx.Observable;

/**
 * Bluetooth bond state broadcasts as a stream of intents. The receiver is registered for each
 * subscription and unregistered when it ends.
 */
public class BroadcastEvents {
    private final Context context;

    public BroadcastEvents(Context context) {
        this.context = context;
    }

    public Observable<Intent> asObservable() {
        // BUFFER backpressure keeps intents that arrive faster than the subscriber consumes them
        // instead of dropping them. The stream never completes on its own and ends only when the
        // subscriber unsubscribes.
        return Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    emitter.onNext(intent);
                }
            };
            // This runs once per subscription, so two subscribers register two separate receivers
            // on the stored context.
            context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
            // The cancellation runs on unsubscribe; without it the receiver would stay registered
            // on the context after the stream is gone.
            emitter.setCancellation(() -> context.unregisterReceiver(receiver));
        }, Emitter.BackpressureMode.BUFFER);
    }
}
