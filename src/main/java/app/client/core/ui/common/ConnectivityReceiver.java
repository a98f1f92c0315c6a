package app.client.core.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.connectivity.AndroidConnectivityChecker;

import com.pririrex.guardian.application.GuardianApplication;

/**
 * Receives connectivity change broadcasts to take action regarding connectivity.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * These fields are filled lazily by ensureInjected() on the first connectivity broadcast, not
     * when the receiver is constructed.
     */
    AndroidConnectivityChecker connectionMonitor;
    TimeRetriever timeRetriever;

    @Override
    public void onReceive(Context context, Intent intent) {

        // No intents?  Do nothing
        if (intent == null) {
            return;
        }

        // Get the intent's action
        String action = intent.getAction();

        // Is it a network connectivity change?
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

            // Ensure that dependencies are injected
            ensureInjected();

            // If the phone is currently connected with network, use SNTP to retrieve a new time
            if (connectionMonitor.isConnected()) {
                // Repeated connectivity broadcasts are harmless here, because TimeRetriever skips
                // requests made within ten seconds of the last accepted one.
                timeRetriever.retrieve();
            }
        }
    }

    /**
     * Ensures that all dependencies have been injected.
     */
    protected void ensureInjected() {
        // Connection monitor will be non-null if previously injected
        if (connectionMonitor == null) {
            // A non-null connectionMonitor is taken to mean that timeRetriever was injected too.
            GuardianApplication.getInstance().getComponent().getComponent().inject(this);
        }
    }
}
