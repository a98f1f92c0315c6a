package app.client.core.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pririrex.guardian.services.alert.type.AlertType;

/**
 * Listens for broadcasts that an alert type has been cleared.  The listener is notified with the cleared alert type.
 */
public class AlertClearReceiver extends BroadcastReceiver {
    private final AlertClearListener listener;

    public AlertClearReceiver(AlertClearListener listener) {
        this.listener = listener;
    }

    /**
     * Only the alert-cleared responder action with an AlertType extra is handled. The extra is
     * read as an index into AlertType.values(), so the sender must put the enum's ordinal under
     * the simple class name.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // No intent?  Don't do anything
        if (intent == null) {
            return;
        }

        // Get the intent's action
        String action = intent.getAction();

        // Is it an alert cleared responder intent?
        if ("com.pririrex.guardian.ALERTCLEARRESPONDER".equals(action) && intent.hasExtra(AlertType.class.getSimpleName())) {
            // Notify listener
            listener.onAlertCleared(AlertType.values()[intent.getExtras().getInt(AlertType.class.getSimpleName())]);
        }
    }

    /**
     * Receives the type decoded from the broadcast's ordinal extra.
     */
    public interface AlertClearListener {
        void onAlertCleared(AlertType type);
    }
}
