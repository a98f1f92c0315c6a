/*
 * Builds modal dialogs as views inflated from layouts and shown in a StaticViewFragment added over
 * the activity's content area under one fixed tag. Each show path first checks that the activity
 * can still host a dialog, then inflates and wires a layout and passes the fragment to
 * showInFragment. On the UI thread, showInFragment removes the tagged dialog already shown before
 * adding the new one, so a new dialog replaces the old. Every button removes the dialog before
 * calling the caller's listener, and isShowing and dismiss find the dialog by the same tag.
 */
package com.pririrex.guardian.ui.common;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Every layout here is inflated with a null root, because the fragment takes the view rather than
 * a parent; this is why lint's InflateParams warning is suppressed.
 */
@SuppressLint("InflateParams")
public class FragmentDialogView implements DialogController {

    private final LayoutInflater inflater;
    private final BaseActivity activity;

    public FragmentDialogView(BaseActivity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    private String resolveText(int messageId) {
        return activity.getString(messageId);
    }

    /**
     * A text of -1 means no such button: the button is then left as inflated, with no handler.
     * Otherwise a click removes the dialog and then calls the listener with a null DialogInterface
     * and the given which (0 positive, 1 negative); a null listener makes the button only close
     * the dialog.
     */
    private void bindButton(Button button,
                            int text,
                            DialogInterface.OnClickListener listener,
                            int which) {
        if (text != -1) {
            button.setText(resolveText(text));
            button.setEnabled(true);
            button.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onClick(null, which);
                }
            });
        }
    }


    /**
     * This is the shared builder for the standard layout. It takes a title id or -1, an already
     * resolved message, and up to two buttons, and it shows nothing when canShowDialog fails.
     */
    private void showDialog2(int title, String message,
                             int positiveText, DialogInterface.OnClickListener positiveListener,
                             int negativeText, DialogInterface.OnClickListener negativeListener) {
        if (!canShowDialog()) return;
        StaticViewFragment fragment = new StaticViewFragment();


        View dialogBinderView = inflater.inflate(R.layout.dialog, null);

        // Consume clicks so that underlying views don't get them when clicking on the dialog
        dialogBinderView.findViewById(R.id.parentPanel).setOnClickListener(v -> {
        });

        // A title of -1 hides the title template, the icon and the top panel, so the message
        // starts at the top of the dialog.
        if (title != -1) {
            ((TextView) dialogBinderView.findViewById(R.id.alertTitle)).setText(resolveText(title));
        } else {
            dialogBinderView.findViewById(R.id.title_template).setVisibility(View.GONE);
            ((ImageView) dialogBinderView.findViewById(R.id.icon)).setVisibility(View.GONE);
            dialogBinderView.findViewById(R.id.topPanel).setVisibility(View.GONE);
        }

        ((TextView) dialogBinderView.findViewById(R.id.message)).setText(message);

        // The fragment is not cancelable; the dialog's own buttons close it through dismiss.
        fragment.setCancelable(false);

        ((Button) dialogBinderView.findViewById(R.id.button1)).setVisibility(View.GONE);
        // button1 is always hidden. The positive action goes on button2 with which 0 and the
        // negative on button3 with which 1, the same order in which ActivityDialogManager picks
        // listeners.
        bindButton((Button) dialogBinderView.findViewById(R.id.button2), positiveText, positiveListener, 0);
        bindButton((Button) dialogBinderView.findViewById(R.id.button3), negativeText, negativeListener, 1);

        fitTextToScreen(dialogBinderView);

        // Set the dialog view as fragment view
        fragment.setView(dialogBinderView);

        showInFragment(fragment);
    }

    /**
     * Shows the dialog fragment on the UI thread, replacing any dialog fragment
     * that is already shown.
     *
     * @param staticViewFragment The dialog fragment to show
     */
    private void showInFragment(final StaticViewFragment staticViewFragment) {
        // All fragment work runs on the UI thread, so callers on any thread can show dialogs;
        // runOnUiThread runs the block at once when it is already on that thread.
        activity.runOnUiThread(() -> {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Earlier commits are run first, so a dialog added by a previous call is attached and
            // dismiss can find it by tag.
            fragmentManager.executePendingTransactions();
            dismiss();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The dialog is added on top of android.R.id.content, not swapped in, so the screen
            // stays underneath; findDialogFragment looks the dialog up by this tag.
            fragmentTransaction.add(android.R.id.content, staticViewFragment,
                                  "guardian_fragment_tag");
            // This commit also works after the activity has saved its state, where a plain commit
            // would throw.
            fragmentTransaction.commitAllowingStateLoss();
        });
    }

    /**
     * Every show method returns early unless the activity exists, is not finishing or destroyed,
     * and still has a window.
     */
    private boolean canShowDialog() {
        return (activity != null) && !activity.isFinishing() && !activity.isDestroyed() && (
                activity.getWindow()
                        != null);
    }

    private Fragment findDialogFragment() {
        return activity.getSupportFragmentManager().findFragmentByTag("guardian_fragment_tag");
    }

    /**
     * Shrinks all dialog text when the message is taller than 80% of the screen. The message is
     * measured at an exact width, the screen width minus six horizontal margins, and with an
     * unconstrained height (spec 0). Example: on a screen 2000 px high the limit is 1600; a
     * message measuring 2000 gives a scale of 0.8, so 40 px text becomes 32 px.
     */
    private void fitTextToScreen(View dialogView) {
        TextView messageView = (TextView) dialogView.findViewById(R.id.message);

        int width = View.MeasureSpec.makeMeasureSpec(
                // Taking into account dialog width and paddings
                dialogView.getResources().getDisplayMetrics().widthPixels
                        - (dialogView.getResources()
                        .getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 6),
                View.MeasureSpec.EXACTLY);

        messageView.measure(width, 0);
        if (messageView.getMeasuredHeight()
                > dialogView.getResources().getDisplayMetrics().heightPixels * 0.8f) {

            // scale the text so that the message fits into 80% of the screen height
            float scale =
                    dialogView.getResources().getDisplayMetrics().heightPixels * 0.8f / messageView
                            .getMeasuredHeight();

            // The title and all three buttons get the same factor, even when they are hidden, so
            // the proportions of the dialog stay the same.
            TextView titleView = (TextView) dialogView.findViewById(R.id.alertTitle);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                  titleView.getTextSize() * scale);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    messageView.getTextSize() * scale);
            Button button1 = ((Button) dialogView.findViewById(R.id.button1));
            button1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                button1.getTextSize() * scale);
            Button button2 = (Button) dialogView.findViewById(R.id.button2);
            button2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                button2.getTextSize() * scale);
            Button button3 = ((Button) dialogView.findViewById(R.id.button3));
            button3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                button3.getTextSize() * scale);
        }
    }

    ///////////////////////////// DialogController implementation /////////////////////////////////

    @Override
    public void showDialog(int title, int message,
                           int positiveText, DialogInterface.OnClickListener positiveListener,
                           int negativeText) {
        // Resolves the message id; the negative button gets no listener, so it only closes the
        // dialog.
        showDialog2(title, resolveText(message),
                    positiveText, positiveListener,
                    negativeText, null);
    }


    @Override
    public void showDialog(int message, int positiveText,
                           DialogInterface.OnClickListener positiveListener, int negativeText) {
        // A title of -1 hides the whole title area.
        showDialog2(-1, resolveText(message),
                    positiveText, positiveListener,
                    negativeText, null);
    }

    @Override
    public void showDialog(int title, String message, int positiveText,
                           DialogInterface.OnClickListener positiveListener, int negativeText) {
        showDialog2(title, message,
                    positiveText, positiveListener,
                    negativeText, null);
    }

    @Override
    public void showDialog(int title, String message, int positiveText,
                           DialogInterface.OnClickListener positiveListener, int negativeText,
                           DialogInterface.OnClickListener negativeListener) {
        showDialog2(title, message,
                    positiveText, positiveListener,
                    negativeText, negativeListener);
    }

    /**
     * Shows the calibrate-and-save layout. The calibration action runs listener, save runs
     * cListener, and Cancel only closes the dialog.
     */
    @Override
    public void showDialog(int title, String message,
                           int positiveText, View.OnClickListener listener, View.OnClickListener cListener) {
        if (!canShowDialog()) return;

        StaticViewFragment fragment = new StaticViewFragment();
        View dialog = inflater.inflate(R.layout.dialog_calibrate_and_save, null);

        // Consume clicks so that underlying views don't get them when clicking on the dialog
        dialog.findViewById(R.id.parentPanel).setOnClickListener(v -> {
        });

        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        TextView calibrationButton = (TextView) dialog.findViewById(R.id.calibrationButton);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancelButton);
        TextView saveButton = (TextView) dialog.findViewById(R.id.saveButton);
        View separator = dialog.findViewById(R.id.separator);

        // title and positiveText are resource ids, which TextView.setText(int) resolves.
        titleView.setText(title);
        calibrationButton.setText(message);

        int visibility;
        // An empty message hides both the calibration action and its separator, which leaves only
        // Cancel and save.
        if (message.isEmpty()) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        calibrationButton.setVisibility(visibility);
        separator.setVisibility(visibility);

        calibrationButton.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
        cancelButton.setText(R.string.LS_Cancel);
        cancelButton.setOnClickListener(v -> dismiss());

        saveButton.setText(positiveText);
        saveButton.setOnClickListener(v -> {
            dismiss();
            cListener.onClick(v);
        });

        fragment.setView(dialog);
        showInFragment(fragment);
    }

    /**
     * Shows the calibrate-only layout. Unlike the calibrate-and-save layout, Cancel here also
     * calls back, by running cListener after the dialog is removed.
     */
    @Override
    public void showDialog(int title,
                           String message,
                           View.OnClickListener listener,
                           View.OnClickListener cListener) {
        if (!canShowDialog()) return;
        StaticViewFragment fragment = new StaticViewFragment();
        View dialog = inflater.inflate(R.layout.dialog_calibrate_only, null);

        // Consume clicks so that underlying views don't get them when clicking on the dialog
        dialog.findViewById(R.id.parentPanel).setOnClickListener(v -> {
        });

        TextView calibrationButton = (TextView) dialog.findViewById(R.id.calibrationButton);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancelButton);

        titleView.setText(title);
        calibrationButton.setText(message);
        calibrationButton.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });

        cancelButton.setText(resolveText(R.string.LS_Cancel));
        cancelButton.setOnClickListener(v -> {
            dismiss();
            cListener.onClick(v);
        });

        fragment.setView(dialog);
        showInFragment(fragment);
    }

    /**
     * Shows the caution layout with the given body text. OK runs listener and Cancel runs
     * cancelListener, each after the dialog is removed.
     */
    @Override
    public void showDialog(CharSequence messageText, View.OnClickListener listener,
                           View.OnClickListener cancelListener) {
        if (!canShowDialog()) return;

        StaticViewFragment fragment = new StaticViewFragment();
        View dialog = inflater.inflate(R.layout.dialog_caution, null);
        // Consume clicks so that underlying views don't get them when clicking on the dialog
        dialog.findViewById(R.id.parentPanel).setOnClickListener(v -> {
        });

        // Prepare dialog ui
        dialog.findViewById(R.id.dialog_caution_ok).setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });

        ((TextView) dialog.findViewById(R.id.dialog_caution_body)).setText(messageText);

        dialog.findViewById(R.id.dialog_caution_cancel).setOnClickListener(v -> {
            dismiss();
            cancelListener.onClick(v);
        });

        fragment.setView(dialog);
        showInFragment(fragment);
    }

    /**
     * Returns true only when a tagged dialog is attached and visible. Just after a show call whose
     * add is still pending, this can be false.
     */
    @Override
    public boolean isShowing() {
        Fragment f = findDialogFragment();
        return f != null && f.isVisible();
    }

    /**
     * Always false, so ActivityDialogManager.isDialogPending is always false too.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * Removes whichever tagged dialog is currently attached, if any, with a commit that runs later
     * and tolerates state loss.
     */
    @Override
    public void dismiss() {
        Fragment f = findDialogFragment();
        if (f != null) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(f);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
