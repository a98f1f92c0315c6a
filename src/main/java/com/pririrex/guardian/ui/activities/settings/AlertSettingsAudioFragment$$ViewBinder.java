/*
 * Wires an AlertSettingsAudioFragment's views after the base sub-fragment binding. Five views are
 * found by id and cast into the fragment's fields, and four clickable rows get listeners that call
 * the fragment's click methods. The row views are kept on the unbinder that createUnbinder
 * supplies, so that clearing can null the fields and detach those listeners again. Every lookup is
 * required, so the layout must contain all nine ids.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;

public class AlertSettingsAudioFragment$$ViewBinder<T extends com.pririrex.guardian.ui.activities.settings.AlertSettingsAudioFragment> extends AlertSettingsSubFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only while the base bind returns the unbinder made by createUnbinder below;
    // any override of createUnbinder must keep returning this type.
    AlertSettingsAudioFragment$$ViewBinder.AlertSettingsAudioUnbinder<T> unbinder = (AlertSettingsAudioFragment$$ViewBinder.AlertSettingsAudioUnbinder<T>) super.bind(finder, target, source);
    // findRequiredView fails with the quoted description when an id is missing, and castView fails
    // when the view is not of the field's type.
    target.overrideSwitch = finder.castView(finder.findRequiredView(source, R.id.audio_settings_override_switch, "field 'overrideSwitch'"), R.id.audio_settings_override_switch, "field 'overrideSwitch'");
    target.lowAlertsSwitch = finder.castView(finder.findRequiredView(source, R.id.audio_settings_low_alerts_switch, "field 'lowAlertsSwitch'"), R.id.audio_settings_low_alerts_switch, "field 'lowAlertsSwitch'");
    target.highAlertsSwitch = finder.castView(finder.findRequiredView(source, R.id.audio_settings_high_alerts_switch, "field 'highAlertsSwitch'"), R.id.audio_settings_high_alerts_switch, "field 'highAlertsSwitch'");
    target.statusAlertsSwitch = finder.castView(finder.findRequiredView(source, R.id.audio_settings_status_alerts_switch, "field 'statusAlertsSwitch'"), R.id.audio_settings_status_alerts_switch, "field 'statusAlertsSwitch'");
    target.alertsContainer = finder.castView(finder.findRequiredView(source, R.id.audio_settings_alerts_container, "field 'alertsContainer'"), R.id.audio_settings_alerts_container, "field 'alertsContainer'");
    // Clicks are bound to the row, not to the switch, so a tap anywhere on the row reaches the
    // fragment's toggle method. DebouncingOnClickListener suppresses rapid repeated clicks on the
    // same row.
    unbinder.overrideView = finder.findRequiredView(source, R.id.audio_settings_override, "method 'onOverrideClicked'");
    unbinder.overrideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOverrideClicked();
      }
    });
    unbinder.highAlertsView = finder.findRequiredView(source, R.id.audio_settings_high_alerts, "method 'onHighAlertsClicked'");
    unbinder.highAlertsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHighAlertsClicked();
      }
    });
    unbinder.lowAlertsView = finder.findRequiredView(source, R.id.audio_settings_low_alerts, "method 'onLowAlertsClicked'");
    unbinder.lowAlertsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLowAlertsClicked();
      }
    });
    unbinder.statusAlertsView = finder.findRequiredView(source, R.id.audio_settings_status_alerts, "method 'onStatusAlertsClicked'");
    unbinder.statusAlertsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusAlertsClicked();
      }
    });
    return unbinder;
  }

  @Override
  protected AlertSettingsAudioFragment$$ViewBinder.AlertSettingsAudioUnbinder<T> createUnbinder(T target) {
    return new AlertSettingsAudioFragment$$ViewBinder.AlertSettingsAudioUnbinder<>(target);
  }

  /**
   * Holds the four row views so that clearFields can remove their listeners; the switches live on
   * the fragment and need no copy here.
   */
  protected static class AlertSettingsAudioUnbinder<T extends com.pririrex.guardian.ui.activities.settings.AlertSettingsAudioFragment> extends AlertSettingsSubFragment$$ViewBinder.SubFragmentUnbinder<T> {
    View overrideView;

    View highAlertsView;

    View lowAlertsView;

    View statusAlertsView;

    protected AlertSettingsAudioUnbinder(T target) {
      super(target);
    }

    @Override
    protected void clearFields(T target) {
      // Base fields are cleared first, then this fragment's. The listener removals need bind to
      // have set all four row views.
      super.clearFields(target);
      target.overrideSwitch = null;
      target.lowAlertsSwitch = null;
      target.highAlertsSwitch = null;
      target.statusAlertsSwitch = null;
      target.alertsContainer = null;
      this.overrideView.setOnClickListener(null);
      this.highAlertsView.setOnClickListener(null);
      this.lowAlertsView.setOnClickListener(null);
      this.statusAlertsView.setOnClickListener(null);
    }
  }
}
