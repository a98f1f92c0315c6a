/*
 * Replaces the support action bar's title with a centered TextView built on each showTitle call,
 * styled by whether TextStyleUtils.isLongText judges the title long, and installs it as the bar's
 * custom view. The activity must already have a support action bar, since getSupportActionBar() is
 * used without a null check.
 */
package com.pririrex.guardian.ui.activities.menu;

import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.ui.common.TextStyleUtils;

/**
 * Manages the text display of the action bar.
 *
 */
public class ActionBarTitle {

    private final AppCompatActivity activity;

    public ActionBarTitle(final AppCompatActivity activity) {
        this.activity = activity;
    }

    public void showTitle(String title) {
        TextView titleTextView = new TextView(activity);
        titleTextView.setGravity(Gravity.CENTER);
        AppLog.logDebug(ActionBarTitle.class.getSimpleName(), "titleTextView " + title);
        // Long titles carry their style as a span inside the text, while short ones get the style
        // as the whole view's text appearance.
        if (TextStyleUtils.isLongText(title)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(TextStyleUtils.applyTextAppearance(title,
                    R.style.PririrexGuardian_actionBarLongTitle));
            titleTextView.setText(builder);
        } else {
            titleTextView.setText(title);
            titleTextView.setTextAppearance(activity, R.style.ActionBarCentralized);
        }
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );
        // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so the
        // built-in title and home options are switched off and only this view shows.
        activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        activity.getSupportActionBar().setCustomView(titleTextView, layoutParams);
    }
}
