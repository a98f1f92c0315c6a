/*
 * Filters broadcasts with the action DialogNamesAlert that carry a DialogName extra, decodes the
 * dialog and forwards it to the listener, with the upload-credentials failure routed to its own
 * callback.
 */
package app.client.core.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pririrex.guardian.ui.common.DialogName;

/**
 * Listens for broadcasts that carry a dialog name.
 */
public class DialogNameReceiver extends BroadcastReceiver {
    private final DialogNameListener listener;

    public DialogNameReceiver(DialogNameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No intent?  Don't do anything
        if (intent == null) {
            return;
        }

        // Get the intent's action
        String action = intent.getAction();

        // Is it an alert ?
        if ("DialogNamesAlert".equals(action) && intent.hasExtra(DialogName.class.getSimpleName())) {
            // The extra is read as an ordinal index into DialogName.values(), so the sender must
            // use the same enum order; the hasExtra check above keeps getInt from quietly falling
            // back to index 0.
            DialogName dialog = DialogName.values()[intent.getExtras().getInt(DialogName.class.getSimpleName())];
            // Within this receiver, SYVADOR_UPLOAD_FAILED_CREDENTIALS reaches only
            // onCredentialsFailed, never onDialogName.
            if (DialogName.SYVADOR_UPLOAD_FAILED_CREDENTIALS == dialog) {
                listener.onCredentialsFailed();
            } else {
                listener.onDialogName(dialog);
            }
        }
    }

    public interface DialogNameListener {
        void onDialogName(DialogName dialog);
        void onCredentialsFailed();
    }
}
