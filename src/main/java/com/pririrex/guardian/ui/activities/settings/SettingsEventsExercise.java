/*
 * Lets the user record an exercise event from three inputs: a duration on two wheels, an intensity
 * picked on SettingsEventsIntensity, and a time from the date/time picker, which sets the
 * inherited eventTime. The intensity is kept in a field. It survives recreation through a Bundle
 * entry keyed by the enum's simple name and holding its ordinal, and the intensity screen returns
 * its result under that same key. A durationExpanded flag tracks whether the wheels' container is
 * open, and animated show/hide methods change it. When the event is saved, createEvent combines
 * the wheels' total minutes, the intensity and eventTime.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.PeriodFormatter;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.storage.model.event.RunningIntensity;
import com.pririrex.guardian.ui.common.wheel.DateTimePickerView;
import com.pririrex.guardian.ui.common.wheel.RangeWheelAdapter;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import org.joda.time.Duration;

/**
 * {@link SettingsEventsExercise} implements view-logic for
 * Set Event - Exercise page.
 */
public class SettingsEventsExercise extends SettingsEventActivity
        implements OnWheelChangedListener {

    @BindView(R.id.dateTimePickerView)
    DateTimePickerView dateTimePickerView;

    @BindView(R.id.customControlTitle)
    TextView customControlTitle;

    @BindView(R.id.customControlValue)
    TextView customControlValue;

    @BindView(R.id.listItemName)
    TextView itemName;
    @BindView(R.id.listItemValue)
    TextView itemValue;

    @BindView(R.id.durationLayout)
    LinearLayout durationLayout;

    @BindView(R.id.durationHourView)
    WheelView hourView;

    @BindView(R.id.durationMinuteView)
    WheelView minuteView;

    /**
     * True while the duration wheels are open: showDurationPicker runs only when it is true and
     * closes them, and hideDurationPicker runs only when it is false and opens them.
     */
    private boolean durationExpanded = true;

    /**
     * Null until onCreate restores it from saved state or MEDIUM, then replaced whenever
     * SettingsEventsIntensity returns RESULT_OK.
     */
    private RunningIntensity intensity;

    private void initViews() {
        setContentView(R.layout.activity_settings_events_exercise);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        initDateTimePicker();
        initWheels();
    }

    private void initDateTimePicker() {
        dateTimePickerView.collapseImmediately();
        // Every wheel change of the date/time picker updates eventTime, which createEvent
        // passes to the event factory.
        dateTimePickerView.addListener((dateTime, dateTick) -> eventTime = timeConverter.create(dateTime));
        // Toggling the date/time picker closes the duration wheels if they are open, and
        // hideDurationPicker collapses the date/time picker in turn.
        dateTimePickerView.addToggleListener(dateTick -> showDurationPicker());
        dateTimePickerView.setDescription(getResources().getString(R.string.LS_Time));
    }

    private void initWheels() {
        final int leftRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        final int topBottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        customControlTitle.setText(getResources().getString(R.string.LS_ExerciseEvent_Duration));

        // Hours run 0 to 24 and minutes 0 to 59, and starting at 0 and 45 gives a default duration
        // of 45 minutes.
        setupWheel(hourView, 24, 00, leftRightPadding, topBottomPadding);
        setupWheel(minuteView, 59, 45, leftRightPadding, topBottomPadding);
    }

    private void setupWheel(WheelView wheel, int maxValue, int initialValue, int leftRightPadding, int topBottomPadding) {
        wheel.setViewAdapter(new RangeWheelAdapter(getApplicationContext(), 0, maxValue));
        // Registers this activity, whose onChanged refreshes the duration text on every value
        // change.
        wheel.addChangingListener(this);
        // This listener is registered on both wheels, so the range check below runs when either
        // one stops scrolling.
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Keep the duration between 1 minute and 24 hours
                if (hourView.getCurrentItem() == 24 && minuteView.getCurrentItem() != 0) {
                    minuteView.setCurrentItem(0, true);
                }
                if (hourView.getCurrentItem() == 0 && minuteView.getCurrentItem() == 0) {
                    minuteView.setCurrentItem(1, true);
                }
                updateDurationText();
            }
        });
        wheel.setWheelBackground(R.drawable.string_wheel_bg);
        wheel.setWheelForeground(R.drawable.string_wheel_fg);
        wheel.setShadowColor(
                ContextCompat.getColor(getApplicationContext(), R.color.stringWheelViewShadow1),
                ContextCompat.getColor(getApplicationContext(), R.color.stringWheelViewShadow2),
                ContextCompat.getColor(getApplicationContext(), R.color.stringWheelViewShadow3)
        );
        wheel.setCurrentItem(initialValue);

        // The cast holds because the adapter set at the top of this method is a RangeWheelAdapter.
        RangeWheelAdapter wheelAdapter = (RangeWheelAdapter) wheel.getViewAdapter();

        wheelAdapter.setTextSize(16);
        wheelAdapter.setTypefaceStyle(Typeface.NORMAL);
        wheelAdapter.setGravity(Gravity.END);
        wheelAdapter.setLeftPadding(leftRightPadding);
        wheelAdapter.setRightPadding(leftRightPadding);
        wheelAdapter.setTopPadding(topBottomPadding);
        wheelAdapter.setBottomPadding(topBottomPadding);
    }

    private int getSelectedMinutes() {
        // Total minutes from both wheels; for example, 1 h 30 min gives 90.
        return hourView.getCurrentItem() * 60 + minuteView.getCurrentItem();
    }

    private boolean isDurationInvalid() {
        final Duration duration = Duration.standardMinutes(getSelectedMinutes());
        // The accepted range is 1 to 1440 minutes inclusive, and 24 h 0 min is exactly one day, so
        // it is not longer.
        return duration.isShorterThan(Duration.standardMinutes(1))
                || duration.isLongerThan(Duration.standardDays(1));
    }

    private String formatDuration(int hours, int minutes) {
        Duration duration = Duration.standardMinutes(hours * 60 + minutes);
        return PeriodFormatter.formatPeriod(duration.toPeriod(), getResources());
    }

    private void updateIntensityText() {
        itemName.setText(R.string.LS_ExerciseIntensity_Intensity);
        // Dereferences intensity, so it has to be set before onResume calls this.
        itemValue.setText(intensity.getCompactIntensity());
    }

    private void updateDurationText() {
        customControlValue.setText(formatDuration(hourView.getCurrentItem(), minuteView.getCurrentItem()));
    }

    @Override
    protected BaseEvent createEvent() {
        // Combines the wheel minutes, the current intensity and the eventTime last set by the
        // date/time picker listener.
        Duration duration = Duration.standardMinutes(getSelectedMinutes());
        return eventFactory.newExerciseEvent(duration, intensity, eventTime);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDurationText();
    }

    private void restoreIntensity(Bundle bundle) {
        if (intensity == null) {
            intensity = restoreEnum(bundle, RunningIntensity.MEDIUM);
        }
    }

    private <T extends Enum<T>> void saveEnum(Bundle bundle, T enumConstant) {
        // The key is the enum's simple class name and the value its ordinal, matching the key
        // SettingsEventsIntensity uses for its result.
        bundle.putInt(enumConstant.getDeclaringClass().getSimpleName(), enumConstant.ordinal());
    }

    @SuppressWarnings("unchecked")
    private <T extends Enum<T>> T restoreEnum(Bundle bundle, T defaultValue) {
        Class<T> enumClass = (Class<T>) defaultValue.getDeclaringClass();
        // With no bundle the default is returned, and with a bundle lacking the key the default's
        // ordinal is used. The stored int indexes getEnumConstants, so it must be a valid ordinal.
        return bundle != null
                ? enumClass.getEnumConstants()[bundle.getInt(enumClass.getSimpleName(), defaultValue.ordinal())]
                : defaultValue;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveEnum(outState, intensity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intensity is restored before the views are built and before onResume reads it.
        restoreIntensity(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateIntensityText();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An out-of-range duration consumes the click, so the base class never handles it; for
        // example, 0 h 0 min is 0 minutes and stops here.
        if (item.getItemId() == R.id.eventSettingsMenuOption) {
            if (isDurationInvalid()) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.durationLayout)
    public void onDurationClick() {
        // Each tap toggles: open wheels are closed and closed wheels are opened.
        if (durationExpanded) {
            showDurationPicker();
        } else {
            hideDurationPicker();
        }
    }

    @OnClick(R.id.intensityLayout)
    public void onIntensityClick() {
        Intent intent = new Intent(SettingsEventsExercise.this, SettingsEventsIntensity.class);
        // The current ordinal is sent as selectedValue so the list can pre-check it; the request
        // code is not checked when the result comes back.
        intent.putExtra("selectedValue", intensity.ordinal());
        startActivityForResult(intent, 0x1);
    }

    public void showDurationPicker() {
        if (durationExpanded) {
            final FrameLayout animationLayout = (FrameLayout) findViewById(R.id.animationLayout);
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) animationLayout.getLayoutParams();
            final LinearLayout durationParentLayout = (LinearLayout) findViewById(R.id.durationParent);
            final TextView valueView = (TextView) findViewById(R.id.customControlValue);

            // Measuring the wheels' parent gives the full height the animation shrinks from.
            durationParentLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            final int measuredHeight = durationParentLayout.getMeasuredHeight();

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float f, Transformation t) {
                    // Height falls linearly with the eased fraction f: with a measured height of
                    // 200 px, f = 0.5 gives 100 px and alpha 0.5.
                    layoutParams.height = (int) (measuredHeight * (1 - f));
                    animationLayout.requestLayout();
                    animationLayout.setAlpha(1.0f - f);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setDuration(300);
            a.setInterpolator(new AccelerateDecelerateInterpolator());
            // Fill-after keeps the collapsed, transparent state once the 300 ms run ends.
            a.setFillAfter(true);
            animationLayout.startAnimation(a);

            // The value text switches to the unselected color while the wheels are closed.
            valueView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.numberInputUnselected));
            durationExpanded = false;
        }
    }

    public void hideDurationPicker() {
        if (!durationExpanded) {
            final FrameLayout animationLayout = (FrameLayout) findViewById(R.id.animationLayout);
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) animationLayout.getLayoutParams();
            final LinearLayout durationParentLayout = (LinearLayout) findViewById(R.id.durationParent);
            final TextView valueView = (TextView) findViewById(R.id.customControlValue);

            durationParentLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            final int measuredHeight = durationParentLayout.getMeasuredHeight();

            // Starting at 1 px rather than the current height makes the growth begin from nearly
            // closed.
            layoutParams.height = 1;

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float f, Transformation t) {
                    layoutParams.height = (int) (measuredHeight * f);
                    // On the last frame the height goes back to WRAP_CONTENT, so the layout can
                    // follow later size changes instead of staying at the measured pixels.
                    if (f == 1) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    animationLayout.requestLayout();
                    animationLayout.setAlpha(f);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setDuration(300);
            a.setInterpolator(new AccelerateDecelerateInterpolator());
            a.setFillAfter(true);
            animationLayout.startAnimation(a);

            valueView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.numberInputSelected));

            // Opening the wheels collapses the date/time picker.
            dateTimePickerView.collapse();
            durationExpanded = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Missing extras yield MEDIUM through restoreEnum's null
        // path, and the new value reaches the screen when onResume calls updateIntensityText.
        if (resultCode == RESULT_OK) {
            intensity = restoreEnum(data.getExtras(), RunningIntensity.MEDIUM);
        }
    }
}
