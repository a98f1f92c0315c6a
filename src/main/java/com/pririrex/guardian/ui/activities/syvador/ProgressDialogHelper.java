/*
 * Shows progress text for one activity through a single ProgressDialog field that all three
 * methods share. Each method posts its work with runOnUiThread, so callers may use it from any
 * thread. showMessage replaces the current dialog, showMessages only rewrites the text of a dialog
 * already created, and dismiss hides the dialog while keeping the reference.
 */
package com.pririrex.guardian.ui.activities.syvador;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.pririrex.diabetes.guardianconnect.R;

public class ProgressDialogHelper implements ProgressView {

    private ProgressDialog progressDialog;
    private final Activity activity;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Guards dialog work so nothing is shown or dismissed for a finishing, destroyed or windowless
     * activity.
     */
    private boolean isActivityUsable() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.getWindow() != null;
    }

    @Override
    public void showMessage(final int messageId) {
        activity.runOnUiThread(() -> {
            if (isActivityUsable()) {
                // Already on the UI thread here, so runOnUiThread runs dismiss at once and the old
                // dialog closes before its replacement opens.
                dismiss();
                progressDialog = ProgressDialog.show(activity, null, activity.getString(messageId));
                progressDialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    @Override
    public void showMessages(final int... messageIds) {
        activity.runOnUiThread(() -> {
            if (progressDialog != null) {

                //first is a title and we are trying to make it look like one.
                int titleLength = activity.getString(messageIds[0]).length();
                String messagesBuilder = "";
                for (int msgId : messageIds) {
                    messagesBuilder += activity.getString(msgId);
                    messagesBuilder += "\n";
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(messagesBuilder);
                spannableStringBuilder.setSpan(
                        new TextAppearanceSpan(activity, R.style.progress_dialog_displayer_title),
                        0,
                        titleLength,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Drops the final newline: for ids giving "Title" and "Body" the text becomes
                // "Title\nBody" with only "Title" styled.
                progressDialog.setMessage(spannableStringBuilder.subSequence(0, spannableStringBuilder.length() - 1));
            }
        });
    }

    @Override
    public void dismiss() {
        activity.runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing() && isActivityUsable()) {
                progressDialog.dismiss();
            }
        });
    }
}
