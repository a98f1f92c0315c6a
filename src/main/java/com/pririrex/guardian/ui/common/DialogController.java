/*
 * Contract for showing, querying and dismissing a single dialog. The showDialog overloads differ
 * in whether title, message and button labels come as resource ids or strings, and in whether the
 * buttons take View or DialogInterface click listeners.
 */
package com.pririrex.guardian.ui.common;

import android.content.DialogInterface;
import android.view.View;

public interface DialogController {

    boolean isShowing();

    boolean isCancelable();

    void showDialog(CharSequence content,
                    View.OnClickListener positive,
                    View.OnClickListener negative);

    void showDialog(int titleRes, int messageRes,
                    int positiveRes,
                    DialogInterface.OnClickListener positive,
                    int negativeRes);

    void showDialog(int titleRes,
                    String message,
                    int positiveRes,
                    DialogInterface.OnClickListener positive,
                    int negativeRes);

    /**
     * This variant takes no message argument at all.
     */
    void showDialog(int titleRes,
                    int positiveRes,
                    DialogInterface.OnClickListener positive,
                    int negativeRes);

    void showDialog(int titleRes,
                    String message,
                    int positiveRes,
                    View.OnClickListener positive,
                    View.OnClickListener negative);

    /**
     * This variant takes listeners but no label ids, so the implementation decides the button
     * labels.
     */
    void showDialog(int titleRes,
                    String message,
                    View.OnClickListener positive,
                    View.OnClickListener negative);

    /**
     * This is the only DialogInterface variant that accepts a listener for the negative button.
     */
    void showDialog(int titleRes,
                    String message,
                    int positiveRes,
                    DialogInterface.OnClickListener positive,
                    int negativeRes,
                    DialogInterface.OnClickListener negative);

    void dismiss();
}
