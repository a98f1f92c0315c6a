/*
 * Connects each annotated view field of the alert-settings fragment to its view in the inflated
 * layout, and later clears those references. bind first lets the parent binder handle the
 * inherited fields. It then looks up each id under source through the Finder, casts the view to
 * the field's type and assigns it to target. The cast in bind expects the parent's bind to return
 * the unbinder built by createUnbinder. That unbinder's clearFields runs the parent's clearing and
 * then nulls every field set here, so bind and clearFields have to list the same fields.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.wheel.CustomWheelView;
import com.pririrex.guardian.ui.common.wheel.DateTimePickerView;

/**
 * Generic in T so that subclasses of the abstract fragment can reuse this binder; the parent
 * binder, bound to the same T, handles the fields declared higher up the hierarchy.
 */
public class AlertSettingsAlertsFragment$$ViewBinder<T extends AlertSettingsAlertsFragment> extends AlertSettingsSubFragment$$ViewBinder<T> {

  /**
   * Every lookup here uses findRequiredView, so a layout missing any of these ids makes binding
   * fail at once with an exception naming the field from its description string, instead of
   * leaving a null field that the fragment's setup code would dereference.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Runs the parent binding first; the cast only succeeds if the parent hands back the unbinder
    // created by createUnbinder below, otherwise it throws ClassCastException.
    AlertsViewUnbinder unbinder = (AlertsViewUnbinder) super.bind(finder, target, source);
    // The description string is used in the error text both when the id is missing and when the
    // view has the wrong type, so it must keep naming the field it assigns.
    target.screenScrollView = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_screen_scroll_root, "field 'screenScrollView'"), R.id.alertSettings_alerts_screen_scroll_root, "field 'screenScrollView'");
    target.allDayTitle = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_allday_title, "field 'allDayTitle'"), R.id.alertSettings_alerts_allday_title, "field 'allDayTitle'");
    target.allDaySwitch = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_allday_switch, "field 'allDaySwitch'"), R.id.alertSettings_alerts_allday_switch, "field 'allDaySwitch'");
    target.dayBlockHeader = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_header, "field 'dayBlockHeader'"), R.id.alertSettings_alerts_day_header, "field 'dayBlockHeader'");
    target.dayLimitContainer = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_limit_on_root, "field 'dayLimitContainer'"), R.id.alertSettings_alerts_day_limit_on_root, "field 'dayLimitContainer'");
    target.dayLimitTitle = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_limit_on_title, "field 'dayLimitTitle'"), R.id.alertSettings_alerts_day_limit_on_title, "field 'dayLimitTitle'");
    target.dayLimitValueText = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_limit_value_text, "field 'dayLimitValueText'"), R.id.alertSettings_alerts_day_limit_value_text, "field 'dayLimitValueText'");
    // Unlike the rows around it, this id carries no alertSettings prefix; renaming it in the
    // layout also requires changing it here and in the fragment's BindView annotation.
    target.dateTimePickerDayView = finder.castView(finder.findRequiredView(source, R.id.dateTimePickerView, "field 'dateTimePickerDayView'"), R.id.dateTimePickerView, "field 'dateTimePickerDayView'");
    target.dayOnAlertRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_alert_on_root, "field 'dayOnAlertRoot'"), R.id.alertSettings_alerts_day_alert_on_root, "field 'dayOnAlertRoot'");
    target.dayOnAlertTitle = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_alert_on_title, "field 'dayOnAlertTitle'"), R.id.alertSettings_alerts_day_alert_on_title, "field 'dayOnAlertTitle'");
    target.dayOnAlertSwitch = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_alert_on_switch, "field 'dayOnAlertSwitch'"), R.id.alertSettings_alerts_day_alert_on_switch, "field 'dayOnAlertSwitch'");
    target.dayBeforeAlertRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_alert_before_root, "field 'dayBeforeAlertRoot'"), R.id.alertSettings_alerts_day_alert_before_root, "field 'dayBeforeAlertRoot'");
    target.dayBeforeAlertTitle = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_alert_before_title, "field 'dayBeforeAlertTitle'"), R.id.alertSettings_alerts_day_alert_before_title, "field 'dayBeforeAlertTitle'");
    target.dayBeforeAlertSwitch = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_alert_before_switch, "field 'dayBeforeAlertSwitch'"), R.id.alertSettings_alerts_day_alert_before_switch, "field 'dayBeforeAlertSwitch'");
    target.dayTimeBeforeRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_time_before_root, "field 'dayTimeBeforeRoot'"), R.id.alertSettings_alerts_day_time_before_root, "field 'dayTimeBeforeRoot'");
    target.dayTimeBeforeTitle = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_time_before_title, "field 'dayTimeBeforeTitle'"), R.id.alertSettings_alerts_day_time_before_title, "field 'dayTimeBeforeTitle'");
    target.dayTimeBeforeValue = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_time_before_value, "field 'dayTimeBeforeValue'"), R.id.alertSettings_alerts_day_time_before_value, "field 'dayTimeBeforeValue'");
    // The before-alert wheel is cast to CustomWheelView, so the layout element with this id must
    // be that class or a subclass, or castView throws.
    target.dayTimeBeforePicker = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_day_before_picker, "field 'dayTimeBeforePicker'"), R.id.alertSettings_alerts_day_before_picker, "field 'dayTimeBeforePicker'");
    target.nightBlockHeader = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_header, "field 'nightBlockHeader'"), R.id.alertSettings_alerts_night_header, "field 'nightBlockHeader'");
    target.nightLimitContainer = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_limit_on_root, "field 'nightLimitContainer'"), R.id.alertSettings_alerts_night_limit_on_root, "field 'nightLimitContainer'");
    // The fragment sets this view to GONE in all-day mode, which hides whatever the layout places
    // inside it along with it.
    target.nightBlockRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_root, "field 'nightBlockRoot'"), R.id.alertSettings_alerts_night_root, "field 'nightBlockRoot'");
    target.dateTimePickerNightView = finder.castView(finder.findRequiredView(source, R.id.dateTimePickerNightView, "field 'dateTimePickerNightView'"), R.id.dateTimePickerNightView, "field 'dateTimePickerNightView'");
    target.nightLimitTitle = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_limit_on_title, "field 'nightLimitTitle'"), R.id.alertSettings_alerts_night_limit_on_title, "field 'nightLimitTitle'");
    target.nightLimitValueText = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_limit_value_text, "field 'nightLimitValueText'"), R.id.alertSettings_alerts_night_limit_value_text, "field 'nightLimitValueText'");
    target.nightOnAlertRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_alert_on_root, "field 'nightOnAlertRoot'"), R.id.alertSettings_alerts_night_alert_on_root, "field 'nightOnAlertRoot'");
    target.nightOnAlertTitle = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_alert_on_title, "field 'nightOnAlertTitle'"), R.id.alertSettings_alerts_night_alert_on_title, "field 'nightOnAlertTitle'");
    target.nightOnAlertSwitch = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_alert_on_switch, "field 'nightOnAlertSwitch'"), R.id.alertSettings_alerts_night_alert_on_switch, "field 'nightOnAlertSwitch'");
    target.nightBeforeAlertRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_alert_before_root, "field 'nightBeforeAlertRoot'"), R.id.alertSettings_alerts_night_alert_before_root, "field 'nightBeforeAlertRoot'");
    target.nightBeforeAlertTitle = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_alert_before_title, "field 'nightBeforeAlertTitle'"), R.id.alertSettings_alerts_night_alert_before_title, "field 'nightBeforeAlertTitle'");
    target.nightBeforeAlertSwitch = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_alert_before_switch, "field 'nightBeforeAlertSwitch'"), R.id.alertSettings_alerts_night_alert_before_switch, "field 'nightBeforeAlertSwitch'");
    target.nightTimeBeforeRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_time_before_root, "field 'nightTimeBeforeRoot'"), R.id.alertSettings_alerts_night_time_before_root, "field 'nightTimeBeforeRoot'");
    target.nightTimeBeforeTitle = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_time_before_title, "field 'nightTimeBeforeTitle'"), R.id.alertSettings_alerts_night_time_before_title, "field 'nightTimeBeforeTitle'");
    target.nightTimeBeforeValue = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_time_before_value, "field 'nightTimeBeforeValue'"), R.id.alertSettings_alerts_night_time_before_value, "field 'nightTimeBeforeValue'");
    target.nightTimeBeforePicker = finder.castView(finder.findRequiredView(source, R.id.alertSettings_alerts_night_before_picker, "field 'nightTimeBeforePicker'"), R.id.alertSettings_alerts_night_before_picker, "field 'nightTimeBeforePicker'");
    // No castView here because the overlay field is a plain View; only the view's presence is
    // required.
    target.overlay = finder.findRequiredView(source, R.id.overlay, "field 'overlay'");
    // Handed back to the caller, which keeps it in order to undo this binding later.
    return unbinder;
  }

  /**
   * Overridden so that the parent's binding creates an unbinder that also knows this class's
   * fields; the cast in bind relies on this.
   */
  @Override
  protected AlertsViewUnbinder<T> createUnbinder(T target) {
    return new AlertsViewUnbinder<>(target);
  }

  /**
   * Extends the parent unbinder with the clearing of this fragment's own fields; being static, it
   * holds no reference to the binder instance.
   */
  protected static class AlertsViewUnbinder<T extends AlertSettingsAlertsFragment> extends SubFragmentUnbinder<T> {

    /**
     * Passes target up to the parent unbinder; this class keeps no state of its own.
     */
    protected AlertsViewUnbinder(T target) {
      super(target);
    }

    /**
     * Nulls exactly the fields bind assigned, so the fragment holds no view references after
     * unbinding; a field added to bind must also be added here.
     */
    @Override
    protected void clearFields(T target) {
      // Lets the parent clear the inherited fields first, in the same order in which bind bound
      // them.
      super.clearFields(target);
      target.screenScrollView = null;
      target.allDayTitle = null;
      target.allDaySwitch = null;
      target.dayBlockHeader = null;
      target.dayLimitContainer = null;
      target.dayLimitTitle = null;
      target.dayLimitValueText = null;
      target.dateTimePickerDayView = null;
      target.dayOnAlertRoot = null;
      target.dayOnAlertTitle = null;
      target.dayOnAlertSwitch = null;
      target.dayBeforeAlertRoot = null;
      target.dayBeforeAlertTitle = null;
      target.dayBeforeAlertSwitch = null;
      target.dayTimeBeforeRoot = null;
      target.dayTimeBeforeTitle = null;
      target.dayTimeBeforeValue = null;
      target.dayTimeBeforePicker = null;
      target.nightBlockHeader = null;
      target.nightLimitContainer = null;
      target.nightBlockRoot = null;
      target.dateTimePickerNightView = null;
      target.nightLimitTitle = null;
      target.nightLimitValueText = null;
      target.nightOnAlertRoot = null;
      target.nightOnAlertTitle = null;
      target.nightOnAlertSwitch = null;
      target.nightBeforeAlertRoot = null;
      target.nightBeforeAlertTitle = null;
      target.nightBeforeAlertSwitch = null;
      target.nightTimeBeforeRoot = null;
      target.nightTimeBeforeTitle = null;
      target.nightTimeBeforeValue = null;
      target.nightTimeBeforePicker = null;
      // After this line every view field of the fragment is null, so fragment code that runs later
      // must not touch them.
      target.overlay = null;
    }
  }
}
