/*
 * Base for sensor glucose alert fragments: fills the glucose amount and unit from the alert and
 * the injected settings, turns taps and swipes into expand or snooze, and animates text, gripper
 * and backdrop between collapsed and extended. Subclasses give the layout and two backdrops,
 * removeFragment for collapsed and getDefaultState otherwise. onCreate must inject and build the
 * gesture listener before onCreateView uses both. Snoozing sends the alert type and period to the
 * alert service, then dismisses the fragment.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.alert.type.AlertDismissalType;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleGestureListener;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.snooze_counter.SnoozeCounterFragment;
import com.pririrex.guardian.ui.activities.alert.other.SnoozePayload;
import com.pririrex.guardian.ui.activities.alert.views.CollapsibleView;
import com.pririrex.guardian.ui.activities.alert.views.CollapsibleViewInterface;
import com.pririrex.guardian.ui.activities.alert.views.CollapsibleViewInterface.COLLAPSE_STATE;
import com.pririrex.guardian.ui.activities.alert.views.ImageViewTween;

import app.client.core.ui.common.alert.AnimationAdapter;
import app.client.core.ui.common.alert.HomeHeaderKt;

import org.joda.time.Duration;

public abstract class SensorGlucoseAlertFragment extends CollapsibleFragment implements CollapsibleGestureListener.GestureCallback
{
  /**
   * Implemented by the host context; onAttach picks it up and setCollapseState reports each new
   * state to it.
   */
  public interface CollapseStateListener
  {
    void onCollapseStateChanged(final CollapsibleViewInterface.COLLAPSE_STATE state);
  }

  @BindView(R.id.sensor_glucose_alert_amount)
  protected TextView glucoseAmount;

  @BindView(R.id.sensor_glucose_alert_unit)
  protected TextView glucoseUnit;

  @BindView(R.id.system_notification_title)
  protected TextView system_notification_title;

  @BindView(R.id.system_notification_backdrop)
  ImageViewTween system_notification_backdrop;

  @BindView(R.id.system_notification_text)
  protected TextView system_notification_text;

  @BindView(R.id.notification_gripper)
  protected ImageView notification_gripper;

  @BindView(R.id.collapseSpace)
  protected CollapsibleView collapseSpace;

  @BindView(R.id.collapseSpace1)
  protected CollapsibleView collapseSpace1;

  /**
   * Set by the injector during onCreate; supplies glucose conversion and display units.
   */
  AlertSettings dataManager;

  //UI components
  protected SnoozeCounterFragment snoozeCounter;

  private CollapsibleGestureListener gestureListener;

  //listener notified of collapse state changes
  private CollapseStateListener stateListener;

  /**
   * Empty override; the snooze path sends its own service intent in startSnoozeService instead.
   */
  @Override
  protected void startAlertService(final AlertDismissalType alertDismissalType)
  {
  }

  /**
   * Hides the text only when the fade-out ends, so it stays visible while fading.
   */
  protected Animation.AnimationListener hideTextListener = new AnimationAdapter()
  {
    @Override
    public void onAnimationEnd(final Animation animation)
    {
      system_notification_text.setVisibility(View.GONE);
    }
  };

  /**
   * Shows the text as the fade-in starts so the first frames are visible.
   */
  protected Animation.AnimationListener showTextListener = new AnimationAdapter()
  {
    @Override
    public void onAnimationStart(final Animation animation)
    {
      system_notification_text.setVisibility(View.VISIBLE);
    }
  };
  protected abstract int removeFragment();

  /**
   * Collapsed uses removeFragment's drawable; every other state uses getDefaultState's.
   */
  private void updateBackdropForState(final CollapsibleViewInterface.COLLAPSE_STATE state)
  {
   int resid;
   if (state == COLLAPSE_STATE.COLLAPSED)
   {
     resid = removeFragment();
   }
   else
   {
     resid=getDefaultState();
   }
    setBackdropDrawable(resid);
  }

  protected abstract int getDefaultState();

  /**
   * Packs the alert type and period into a serializable payload under snoozeData and sends it with
   * the capture-snooze action through the service manager.
   */
  private void startSnoozeService(final Duration snoozePeriod)
  {
    AppLog.logDebug("SensorGlucoseAlertFragment", "Start alert service");

    Intent intent = new Intent(getContext(), AlertService.class);
    intent.setAction("com.pririrex.guardian.CAPTURESNOOZE");

    final Bundle extras = new Bundle();
    extras.putSerializable("snoozeData",
            new SnoozePayload(alertInfo.getAlertType(), snoozePeriod));

    intent.putExtras(extras);
    ServiceManager.getInstance().startIntents(getContext(), intent);
  }

  private void setBackdropDrawable(final int backdrop)
  {
    system_notification_backdrop.setImageDrawable(getResources().getDrawable(backdrop));
  }

  /**
   * Injects dataManager and the collapsible helpers through the application component.
   */
  private void getOrientation()
  {
    GuardianApplication.getInstance().getComponent().getComponent().inject(this);
  }

  /**
   * A null or negative count leaves the layout's amount text unchanged; for a null count the high
   * and urgent low subclasses then write a range label.
   */
  private void getFormattedTime()
  {

    Integer newestValue = alertInfo.getCount();
    if (newestValue != null && newestValue >= 0)
    {
      glucoseAmount.setText(String.valueOf(dataManager.getGlucoseConversion().convert(newestValue)));
    }
  }

  private void captureBlurBackdrop()
  {
    glucoseUnit.setText(dataManager.getGlucoseDisplayUnits().toString());
  }
  //Pressing snooze dismisses the system notification
  //both in collapsed and expanded mode
  private void refreshCollapseState()
  {
    final Duration defaultDismissSnoozeDuration = snoozeCounter.getSnoozeDuration();

    snoozeAndDismiss(defaultDismissSnoozeDuration);
  }

  /**
   * Sends the snooze request, then dismisses as a user dismissal.
   */
  public void snoozeAndDismiss(final Duration snoozePeriod)
  {
    startSnoozeService(snoozePeriod);
    dismiss(true, AlertDismissalType.USER);
  }

  @OnClick(R.id.view_notification_timebubble)
  public void onSnoozeClicked()
  {
    refreshCollapseState();
  }


  /**
   * The high and urgent low subclasses call this first and then set title or amount, so their text
   * replaces the values set here.
   */
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final  Bundle savedInstanceState)
  {
    View fragment = super.onCreateView(inflater, container, savedInstanceState);
    final androidx.core.view.GestureDetectorCompat gestureDetector = new androidx.core.view.GestureDetectorCompat(getActivity(), gestureListener);
    fragment.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

    // set glucose amount and unit
    getFormattedTime();
    captureBlurBackdrop();

    return fragment;
  }

  @Override
  public void onAttach(final Context context)
  {
    super.onAttach(context);
    // A host that does not implement the listener leaves stateListener null and gets no callbacks.
    if (context instanceof CollapseStateListener)
    {
      stateListener = (CollapseStateListener) context;
    }
  }

  @Override
  protected int getCollapseHeight()
  {
    return shouldAnimate() ? HomeHeaderKt.getHomeHeaderHeight() : super.getCollapseHeight();
  }

  /**
   * Backdrop, text and gripper change first, then the snooze counter, collapse spaces, listener
   * and base class follow; collapseState still holds the previous state when read here.
   */
  @Override
  public void setCollapseState(final CollapsibleViewInterface.COLLAPSE_STATE state,
                               final boolean animate)
  {
    updateBackdropForState(state);

    // Looked up on each call; the child layout must contain this fragment, since setCollapseState
    // is called on it below.
    snoozeCounter = (SnoozeCounterFragment) getChildFragmentManager().findFragmentById(R.id.fragmentSnoozeCounter);
    final COLLAPSE_STATE oldState = collapseState;

    Animation animator = null;
    if (animate)
    {
      // Extended to collapsed fades the text out over 250 ms and hides the gripper; the text is
      // shown first so the fade is visible, and hideTextListener hides it at the end.
      if (oldState == COLLAPSE_STATE.EXTENDED && state == COLLAPSE_STATE.COLLAPSED)
      {
        animator = new AlphaAnimation(1f, 0f);
        animator.setAnimationListener(hideTextListener);
        animator.setDuration(250);

        system_notification_text.setVisibility(View.VISIBLE);
        notification_gripper.setVisibility(View.GONE);
      }
      else if (oldState == COLLAPSE_STATE.COLLAPSED && state == COLLAPSE_STATE.COLLAPSED)
      {
        // Staying collapsed runs no animation and shows the gripper.
        notification_gripper.setVisibility(View.VISIBLE);
        system_notification_text.setVisibility(View.GONE);
      }
      else
      {
        // Any other change, such as collapsed to extended, hides the gripper and fades the text in
        // over 500 ms.
        notification_gripper.setVisibility(View.GONE);
        animator = new AlphaAnimation(0f, 1f);
        animator.setAnimationListener(showTextListener);
        animator.setDuration(500);
      }

      system_notification_text.setVisibility(View.VISIBLE);
      if (animator != null)
      {
        system_notification_text.startAnimation(animator);
      }
    }
    else
    {
      // Without animation, the gripper shows only while staying collapsed; otherwise the text
      // shows instead.
      if (oldState == COLLAPSE_STATE.COLLAPSED && state == COLLAPSE_STATE.COLLAPSED)
      {
        system_notification_text.setVisibility(View.GONE);
        notification_gripper.setVisibility(View.VISIBLE);
      }
      else
      {
        system_notification_text.setVisibility(View.VISIBLE);
        notification_gripper.setVisibility(View.GONE);
      }
    }

    snoozeCounter.setCollapseState(state, animate);

    // The collapse spaces are optional views, so either may be null.
    if (collapseSpace1 != null)
    {
      collapseSpace1.setCollapseState(state, animate);
    }

    if(collapseSpace != null)
    {
      collapseSpace.setCollapseState(state, animate);
    }

    if (stateListener != null)
    {
      stateListener.onCollapseStateChanged(state);
    }

    super.setCollapseState(state, animate);
  }

  /**
   * Formats value, converted to display units, into the string resource, then gives the text
   * before the first space the prefix style and the rest the amount style; with no space the
   * amount style covers everything. For a seven-character string with its space at index 2, the
   * prefix spans 0 to 2 and the amount spans 2 to 6, the end being length minus one.
   */
  protected void formatGlucoseAmount(final int glucoseAmountResource, final int value)
  {
    final String fullString = getString(glucoseAmountResource,
            dataManager.getGlucoseConversion().convert(value));
    final int firstSpace = fullString.indexOf(' ');

    final SpannableStringBuilder builder = new SpannableStringBuilder(fullString);

    if (firstSpace >= 0)
    {
      builder.setSpan(new TextAppearanceSpan(getContext(), R.style.notification_glucose_prefix),
                      0, firstSpace, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      builder.setSpan(new TextAppearanceSpan(getContext(), R.style.notification_glucose_amount),
                      firstSpace, fullString.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    else
    {
      builder.setSpan(new TextAppearanceSpan(getContext(), R.style.notification_glucose_amount),
                      0, fullString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    glucoseAmount.setText(builder);
  }

  //gesture callbacks
  @Override
  public void onTap()
  {
    // Taps only expand a collapsed alert; an extended alert ignores them.
    if (collapseState == COLLAPSE_STATE.COLLAPSED)
    {
      setCollapseState(COLLAPSE_STATE.EXTENDED, true);
    }
  }

  @Override
  public void onSwipeUp()
  {
    // Swiping up snoozes with the counter's current period and dismisses, like the snooze button.
    refreshCollapseState();
  }

  @Override
  public void onFlingRejected()
  {
    if (collapseState == COLLAPSE_STATE.COLLAPSED)
    {
      setCollapseState(COLLAPSE_STATE.EXTENDED, true);
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Injection must come before onCreateView, which reads dataManager for amount and unit.
    getOrientation();
    gestureListener = new CollapsibleGestureListener(this);
  }
}
