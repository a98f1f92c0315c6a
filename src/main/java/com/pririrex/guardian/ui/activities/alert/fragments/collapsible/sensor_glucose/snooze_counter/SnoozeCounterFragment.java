/*
 * Shows a snooze duration in a time bubble and lets the user change it with minus and plus
 * buttons, keeping the value inside limits that each subclass sets in loadLimits. Injection fills
 * alertModel in onCreate. onCreateView then binds the views, loads the limits from alertModel and
 * shows either the saved value or the subclass default. Holding a button posts a runnable on the
 * main-thread handler that moves the value one step at a time until release, and each change goes
 * through updateSnoozeDisplay, which stores it in snoozeMinutes. setCollapseState fades the whole
 * view in or out, and the view stays disabled during a fade, which blocks updates.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.snooze_counter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import app.data.AlertSettings;
import app.client.core.ui.common.alert.AnimationAdapter;
import app.base.BaseFragment;
import app.util.PeriodFormatter;
import app.util.TextViewUtility;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.units.UnitStringSplitter;
import com.pririrex.guardian.ui.activities.alert.views.CollapsibleViewInterface;

import org.joda.time.Duration;
import org.joda.time.Period;

public abstract class SnoozeCounterFragment extends BaseFragment {

    /**
     * Bundle key under which onSaveInstanceState stores snoozeMinutes and onCreateView reads it
     * back.
     */
    private static final String SNOOZE_BUBBLE_ENTRY = "SNOOZE_TIME_KEY";

    /**
     * Milliseconds while to display the next snooze time when holding down a plus or minus button.
     */
    private static final int REPEAT_UPDATE_MS = 300;

    @BindView(R.id.timeBubbleTimeCount)
    TextView timeBubbleTimeCount;

    @BindView(R.id.timeBubbleTimeUnits)
    TextView timeBubbleTimeUnits;

    AlertSettings alertModel;

    protected Unbinder unbinder;
    /**
     * Current value in minutes, read by getSnoozeDuration and saved when the fragment is
     * recreated.
     */
    protected long snoozeMinutes;

    /**
     * Set by loadLimits; updateSnoozeDisplay ignores any value outside min to max inclusive.
     */
    long minSnoozeMinutes;
    long maxSnoozeMinutes;
    long defaultSnoozeMinutes;
    long snoozeStepMinutes;
    /**
     * Tied to the main looper so the runnables change views on the UI thread. Both buttons share
     * it, so clearing it stops whichever loop is running.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The delayed runnable in setCollapseState reads this field when it fires, so it starts
     * whichever animation was set last.
     */
    AlphaAnimation fadeAnimation;

    /**
     * Increments the time bubble with the step value while held until max is reached.
     */
    private final Runnable incrementRunnable = new Runnable() {
        @Override public void run() {
            // At the maximum the update is ignored but the loop keeps posting: with min 5, max 30,
            // step 5 and 25 shown, one tick gives 30 and the next value, 35, is dropped.
            updateSnoozeDisplay(snoozeMinutes + snoozeStepMinutes);
            // Reposts itself every 300 ms. Only removeCallbacksAndMessages in the ACTION_UP or
            // ACTION_CANCEL branch, or in onDestroyView, ends the loop.
            handler.postDelayed(this, REPEAT_UPDATE_MS);
        }
    };

    /**
     * Decrements the time bubble with the step value while held until min is reached.
     */
    private final Runnable decrementRunnable = new Runnable() {
        @Override public void run() {
            // Works like the increment loop; values below the minimum are dropped, but the reposts
            // do not stop.
            updateSnoozeDisplay(snoozeMinutes - snoozeStepMinutes);
            handler.postDelayed(this, REPEAT_UPDATE_MS);
        }
    };

    /**
     * Disables the view for the whole fade-out, so updateSnoozeDisplay ignores changes, then
     * removes the view from the layout at the end.
     */
    protected Animation.AnimationListener hideAnimationListener = new AnimationAdapter() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (getView() != null) {
                getView().setEnabled(false);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
        }
    };

    /**
     * Makes the view visible but disabled as the fade-in starts and enables it only when fully
     * shown.
     */
    protected Animation.AnimationListener showAnimationListener = new AnimationAdapter() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (getView() != null) {
                getView().setEnabled(false);
                getView().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (getView() != null) {
                getView().setEnabled(true);
            }
        }
    };

    abstract protected void loadLimits(AlertSettings alertSettings);

    /**
     * Returns defaultValue when there is no saved state or no entry under the key.
     */
    private long restoreSnoozeMinutes(Bundle savedInstanceState, long defaultValue) {
        long restoredMinutes = defaultValue;
        if (savedInstanceState != null) {
            restoredMinutes = savedInstanceState.getLong(SNOOZE_BUBBLE_ENTRY, defaultValue);
        }
        return restoredMinutes;
    }

    private String formatSnoozeTime(long minutes) {
        // Whole minutes become a Joda period split into time fields; for example, 90 minutes
        // becomes 1 hour 30 minutes, which PeriodFormatter formats using the app resources.
        Period period = Duration.standardMinutes(minutes).toPeriod();
        return PeriodFormatter.formatPeriod(period, getResources());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes any pending repeat runnable before the views are released, so none runs against
        // cleared fields.
        handler.removeCallbacksAndMessages(null);
        // Clears the bound text views and the button listeners; a second unbind call would throw.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_snooze_counter, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Must come after injection in onCreate, because loadLimits reads alertModel. Must come
        // before the update below, which checks the limits.
        loadLimits(alertModel);

        // -1 means no saved value, so the subclass default is shown instead.
        long restoredMinutes = restoreSnoozeMinutes(savedInstanceState, -1);
        // getView() is still null here, so only the range check applies; a default outside the
        // limits leaves the bubble empty and snoozeMinutes unchanged.
        updateSnoozeDisplay((restoredMinutes == -1) ? defaultSnoozeMinutes : restoredMinutes);

        return view;
    }

    /**
     * Shows the given snooze time if it lies within the limits and the view is enabled.
     */
    public void updateSnoozeDisplay(long minutes) {

        // A null view counts as enabled, so updates work before the view is attached. A disabled
        // view, as during a fade, rejects every update.
        if ((minutes >= minSnoozeMinutes) && (minutes <= maxSnoozeMinutes) &&
                ((getView() == null) || (getView().isEnabled()))) {

            snoozeMinutes = minutes;

            String formattedTime = formatSnoozeTime(minutes);
            // The formatted text is split in two: element 0 goes to the count view and element 1
            // to the units view.
            String[] splitString = UnitStringSplitter.splitValueAndUnit(formattedTime);
            timeBubbleTimeCount.setText(TextViewUtility.formatIntString(splitString[0]));
            timeBubbleTimeUnits.setText(splitString[1]);
        }
    }

    /**
     * COLLAPSED hides the view, either at once or with a 375 ms fade-out. Any other state shows
     * it, either at once or with a 500 ms fade-in that starts after 250 ms. Only the delayed path
     * checks getView() for null.
     */
    public void setCollapseState(CollapsibleViewInterface.COLLAPSE_STATE isExpanded, boolean useAnimation) {
        if (isExpanded == CollapsibleViewInterface.COLLAPSE_STATE.COLLAPSED) {
            if (useAnimation) {

                long duration = Math.round(375.0);
                fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
                fadeAnimation.setAnimationListener(hideAnimationListener);
                fadeAnimation.setDuration(duration);

                getView().startAnimation(fadeAnimation);
            } else {
                getView().setVisibility(View.GONE);
            }
        } else {
            if (useAnimation) {
                int duration = 500;
                fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
                fadeAnimation.setAnimationListener(showAnimationListener);
                fadeAnimation.setDuration(duration);

                // This Handler uses the calling thread's looper. The null check covers a view
                // destroyed during the 250 ms wait.
                new Handler().postDelayed(() -> {

                    if (getView() != null) {
                        getView().startAnimation(fadeAnimation);
                    }

                }, 250L);
            } else {
                getView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills alertModel before onCreateView needs it in loadLimits.
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreateView restore the user's chosen value instead of the default after
        // recreation.
        outState.putLong(SNOOZE_BUBBLE_ENTRY, snoozeMinutes);
    }

    public Duration getSnoozeDuration() {
        // Whole minutes as a Joda duration; for example, 15 becomes 900000 ms.
        return Duration.standardMinutes(snoozeMinutes);
    }

    /**
     * Starts decreasing the snooze value step by step when the minus button is pressed and stops
     * when it is released.
     *
     * @param event contains the button status: pressed or released.
     */
    @OnTouch (R.id.snoozeCounterMinus)
    public boolean onTouchMinus(View view, MotionEvent event) {
        // DOWN posts the loop without delay, so the first step happens at once and the next ones
        // every 300 ms.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.post(decrementRunnable);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Clears every pending message on the shared handler, which stops either button's
            // loop.
            handler.removeCallbacksAndMessages(null);
        }
        // Returning true consumes the gesture, so the later UP or CANCEL events reach this method.
        return true;
    }

    /**
     * Starts increasing the snooze value step by step when the plus button is pressed and stops
     * when it is released.
     *
     * @param event contains the button status: pressed or released.
     */
    @OnTouch (R.id.snoozeCounterPlus)
    public boolean onTouchPlus(View view, MotionEvent event) {
        // Same flow as onTouchMinus with the increment loop. Pressing both buttons runs both loops
        // until either is released, because release clears the whole handler.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.post(incrementRunnable);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacksAndMessages(null);
        }
        return true;
    }

}
