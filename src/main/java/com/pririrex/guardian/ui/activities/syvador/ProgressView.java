/*
 * Progress display operations that ProgressDialogHelper implements with one ProgressDialog.
 */
package com.pririrex.guardian.ui.activities.syvador;

public interface ProgressView {

    void showMessage(int messageId);

    void showMessages(int... messageIds);

    void dismiss();
}
