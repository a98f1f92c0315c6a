/*
 * Base for the alert-settings screens hosted by SaveableSettingsActivity. onCreate runs injection,
 * onViewCreated lets the subclass fill its pickers and then snapshots currentValues, and each
 * later updateSaveState compares that snapshot with the current values and reports the result to
 * the host activity. onStart installs the toolbar when no action bar exists and shows the activity
 * title. It also holds the wheel styling shared by subclasses.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import app.data.AlertSettings;
import app.base.ButterKnifeFragment;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.ui.common.wheel.StringWheelAdapter;

import kankan.wheel.widget.WheelView;

import java.util.Map;

abstract public class AlertSettingsSubFragment extends ButterKnifeFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Read by subclasses in initPickers and saveValues; it is not set anywhere in this class
     * except by the inject call in onCreate.
     */
    AlertSettings presenter;

    /**
     * Null until onViewCreated has run, so calling updateSaveState earlier fails with a
     * NullPointerException.
     */
    protected Map<String, ?> initialValues;

    protected abstract boolean saveValues();

    /**
     * Must describe the displayed state with values whose equals reflects a visible change,
     * because hasChanges uses map equality.
     */
    protected abstract Map<String, ?> currentValues();

    protected abstract void initPickers();

    // Compares the shown values with those captured right after the pickers were set up.
    private boolean hasChanges() {
        return !(initialValues.equals(currentValues()));
    }

    /**
     * The host activity must be a SaveableSettingsActivity, otherwise this cast throws
     * ClassCastException.
     */
    protected void updateSaveState() {
        ((SaveableSettingsActivity) getActivity()).setHasChanges(hasChanges());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    private void injectDependencies() {
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The toolbar is installed only when the activity has no action bar yet, so a restart does
        // not set it up twice.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) {
            setupToolbar(toolbar);
        }

        // The context must itself be an AppCompatActivity, otherwise this cast throws.
        final AppCompatActivity activity = (AppCompatActivity) requireContext();

        // With a null title neither the message nor the up arrow is set.
        if (activity.getTitle() != null) {
            showMessage(activity.getTitle().toString());
            setHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the snapshot is taken after the pickers have written their starting
        // texts, so an untouched screen compares equal and reports no changes.
        initPickers();
        initialValues = currentValues();
    }

    /**
     * Shared adapter look: size-16 normal text centered horizontally, with paddings read from the
     * date-time wheel dimension resources.
     */
    protected void applyWheelStyle(StringWheelAdapter adapter) {

        adapter.setTextSize(16);
        adapter.setTypefaceStyle(Typeface.NORMAL);
        adapter.setGravity(Gravity.CENTER_HORIZONTAL);
        int wheelPaddingSides = getResources().getDimensionPixelSize(R.dimen.dateTimeWheel_horizontalPadding);
        int wheelPaddingVertical = getResources().getDimensionPixelSize(R.dimen.dateTimeWheel_verticalPadding);
        adapter.setLeftPadding(wheelPaddingSides);
        adapter.setRightPadding(wheelPaddingSides);
        adapter.setTopPadding(wheelPaddingVertical);
        adapter.setBottomPadding(wheelPaddingVertical);

    }

    /**
     * Applies the shared background, foreground and the three shadow colors to a wheel.
     */
    protected void styleWheel(WheelView wheel) {
        wheel.setWheelBackground(R.drawable.string_wheel_bg);
        wheel.setWheelForeground(R.drawable.string_wheel_fg);
        wheel.setShadowColor(ContextCompat.getColor(requireContext(), R.color.stringWheelViewShadow1),
                ContextCompat.getColor(requireContext(), R.color.stringWheelViewShadow2),
                ContextCompat.getColor(requireContext(), R.color.stringWheelViewShadow3));
    }

}
