/*
 * Adapts a dialog button callback to ConfirmListener: any click, whatever the dialog or button
 * index, calls onConfirmed.
 */
package com.pririrex.guardian.ui.activities.syvador;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final ConfirmListener callback;

    public ConfirmClickListener(ConfirmListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onConfirmed();
    }
}
