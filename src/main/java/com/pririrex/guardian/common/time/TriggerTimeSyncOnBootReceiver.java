/*
 * Starts a time retrieval when the system reports boot completed, getting the retriever through
 * the application component's member injection the first time it is needed.
 */
package com.pririrex.guardian.common.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.client.core.ui.common.TimeRetriever;

import com.pririrex.guardian.application.GuardianApplication;

import java.util.Objects;

public class TriggerTimeSyncOnBootReceiver extends BroadcastReceiver {

    TimeRetriever timeSync;

    /**
     * Injects only while the field is still null, so an already injected receiver keeps its
     * retriever.
     */
    private void injectIfNeeded() {
        if (timeSync == null) {
            GuardianApplication.getInstance()
                    .getComponent()
                    .getComponent()
                    .inject(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored; Objects.equals handles a null action.
        if (intent != null
                && Objects.equals(Intent.ACTION_BOOT_COMPLETED, intent.getAction())) {
            injectIfNeeded();
            timeSync.retrieve();
        }
    }
}
