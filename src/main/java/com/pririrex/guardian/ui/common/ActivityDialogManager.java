package com.pririrex.guardian.ui.common;

import android.content.DialogInterface;
import android.view.View;

import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.ui.activities.syvador.ProgressView;

/**
 * Routes dialog requests either to the progress view or to the dialog controller.
 */
public class ActivityDialogManager implements DialogManager {

    private final DialogController dialogHost;
    private final ProgressView syvadorHost;

    /**
     * Both hosts are required; dismissAll clears both of them.
     */
    public ActivityDialogManager(DialogController dialogHost, ProgressView syvadorHost) {
        this.dialogHost = dialogHost;
        this.syvadorHost = syvadorHost;
    }

    /**
     * Returns the listener at the given index, or null if there is none.
     */
    private DialogInterface.OnClickListener pickListener(
            DialogInterface.OnClickListener[] listeners, int index) {
        // A null or short listener array yields null, so callers may pass fewer listeners than
        // there are buttons.
        if ((listeners != null) && (index < listeners.length)) {
            return listeners[index];
        } else {
            return null;
        }
    }

    ///////////////////////////// Private methods ///////////////////////////////////////////////
    private String formatBody(DialogName dialogName, String... messageArguments) {
        // Arguments are applied only when present, so a body containing % signs is shown as
        // written when no arguments are given.
        String body = GuardianApplication.getInstance().getString(dialogName.getBody());
        if (messageArguments != null && messageArguments.length > 0) {
            body = String.format(body, messageArguments);
        }
        return body;
    }

    /**
     * Hands off responsibility of showing the dialog title to the progress view.
     *
     * @param dialogName dialog specification for progress dialogs
     */
    private void showProgressTitle(DialogName dialogName) {
        syvadorHost.showMessage(dialogName.getTitle());
    }

    /**
     * Hands off responsibility of showing the dialog title and body to the progress view.
     *
     * @param dialogName dialog specification for progress dialog updates
     */
    private void showProgressUpdate(DialogName dialogName) {
        syvadorHost.showMessages(dialogName.getTitle(), dialogName.getBody());
    }

    ///////////////////////////// Interface methods ///////////////////////////////////////////////////
    @Override
    public void showDialog(DialogName dialogName,
                           DialogInterface.OnClickListener... listeners) {

        // Progress dialogs show only their title in the progress view, and progress updates show
        // title and body there. All other dialogs become a regular dialog without message
        // arguments.
        if (DialogName.getProgressDialogs().contains(dialogName)) {
            showProgressTitle(dialogName);
        } else if (DialogName.getProgressDialogsUpdates().contains(dialogName)) {
            showProgressUpdate(dialogName);
        } else {
            showDialogWithMessage(dialogName, null, listeners);
        }
    }

    @Override
    public void showDialogWithMessage(DialogName dialogName,
                                      String[] messageArguments,
                                      DialogInterface.OnClickListener... listeners) {
        // Listener 0 goes to the positive button and listener 1 to the negative one.
        dialogHost.showDialog(dialogName.getTitle(),
                              formatBody(dialogName, messageArguments),
                              dialogName.getPositiveMessage(), pickListener(listeners, 0),
                              dialogName.getNegativeMessage(), pickListener(listeners, 1));
    }

    @Override
    public void showCautionDialog(CharSequence messageText, View.OnClickListener listener,
                                  View.OnClickListener cancelListener) {
        dialogHost.showDialog(messageText, listener, cancelListener);
    }

    @Override
    public boolean isShowing() {
        return dialogHost.isShowing();
    }

    @Override
    public boolean isDialogPending() {
        // Pending state is taken from the controller's isCancelable answer.
        return dialogHost.isCancelable();
    }

    @Override
    public void dismissAll() {
        // Clears both the dialog controller and the progress view.
        dialogHost.dismiss();
        syvadorHost.dismiss();
    }
}
