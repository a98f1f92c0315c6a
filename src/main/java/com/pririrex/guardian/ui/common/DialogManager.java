/*
 * Declares what a screen can ask of its dialogs: show named dialogs with optional format arguments
 * and button listeners, show a caution dialog, query state, and dismiss everything.
 */
package com.pririrex.guardian.ui.common;

import android.content.DialogInterface;
import android.view.View;

public interface DialogManager {
    void showDialog(DialogName dialogName, DialogInterface.OnClickListener... listeners);

    void showDialogWithMessage(DialogName dialogName, String[] messageArguments,
                               DialogInterface.OnClickListener... listeners);

    void showCautionDialog(CharSequence messageText, View.OnClickListener listener,
                           View.OnClickListener cancelListener);

    boolean isShowing();

    boolean isDialogPending();

    void dismissAll();
}
