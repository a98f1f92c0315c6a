/*
 * Shows and edits one set of limit-alert settings: an all-day switch, then a day block and a night
 * block. Each block has a start time, a glucose limit, an on-limit switch, a before-limit switch
 * and a before-limit lead time chosen on a 5 to 60 minute wheel. Setup waits for the first global
 * layout; the listener removes itself, loadValues fills the protected fields, the rows are wired
 * and shown from those fields, and a snapshot of currentValues is stored as initialValues. Limits
 * are chosen in LimitPickerActivity and come back through onActivityResult under request code 35,
 * and each user change calls updateSaveState.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import app.util.PeriodFormatter;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.wheel.CustomWheelView;
import com.pririrex.guardian.ui.common.wheel.DateTimePickerView;
import com.pririrex.guardian.ui.common.wheel.StringWheelAdapter;

import kankan.wheel.widget.WheelView;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.LocalTime;

import rx.functions.Action1;

public abstract class AlertSettingsAlertsFragment extends AlertSettingsSubFragment implements ViewTreeObserver.OnGlobalLayoutListener {
  @BindView(R.id.alertSettings_alerts_allday_title)
  TextView allDayTitle;
  @BindView(R.id.alertSettings_alerts_allday_switch)
  Switch allDaySwitch;

  @BindView(R.id.alertSettings_alerts_day_header)
  TextView dayBlockHeader;
  @BindView(R.id.alertSettings_alerts_day_limit_on_root)
  ViewGroup dayLimitContainer;
  @BindView(R.id.alertSettings_alerts_day_limit_on_title)
  TextView dayLimitTitle;
  @BindView(R.id.alertSettings_alerts_day_limit_value_text)
  TextView dayLimitValueText;

  @BindView(R.id.dateTimePickerView)
  DateTimePickerView dateTimePickerDayView;

  @BindView(R.id.alertSettings_alerts_day_alert_on_root)
  LinearLayout dayOnAlertRoot;
  @BindView(R.id.alertSettings_alerts_day_alert_on_title)
  TextView dayOnAlertTitle;
  @BindView(R.id.alertSettings_alerts_day_alert_on_switch)
  Switch dayOnAlertSwitch;

  @BindView(R.id.alertSettings_alerts_day_alert_before_root)
  LinearLayout dayBeforeAlertRoot;
  @BindView(R.id.alertSettings_alerts_day_alert_before_title)
  TextView dayBeforeAlertTitle;
  @BindView(R.id.alertSettings_alerts_day_alert_before_switch)
  Switch dayBeforeAlertSwitch;

  @BindView(R.id.alertSettings_alerts_day_time_before_root)
  LinearLayout dayTimeBeforeRoot;
  @BindView(R.id.alertSettings_alerts_day_time_before_title)
  TextView dayTimeBeforeTitle;
  @BindView(R.id.alertSettings_alerts_day_time_before_value)
  TextView dayTimeBeforeValue;
  @BindView(R.id.alertSettings_alerts_day_before_picker)
  CustomWheelView dayTimeBeforePicker;

  @BindView(R.id.alertSettings_alerts_night_header)
  TextView nightBlockHeader;
  @BindView(R.id.alertSettings_alerts_night_limit_on_root)
  ViewGroup nightLimitContainer;
  @BindView(R.id.alertSettings_alerts_night_root)
  LinearLayout nightBlockRoot;
  @BindView(R.id.dateTimePickerNightView)
  DateTimePickerView dateTimePickerNightView;
  @BindView(R.id.alertSettings_alerts_night_limit_on_title)
  TextView nightLimitTitle;
  @BindView(R.id.alertSettings_alerts_night_limit_value_text)
  TextView nightLimitValueText;

  @BindView(R.id.alertSettings_alerts_night_alert_on_root)
  LinearLayout nightOnAlertRoot;
  @BindView(R.id.alertSettings_alerts_night_alert_on_title)
  TextView nightOnAlertTitle;
  @BindView(R.id.alertSettings_alerts_night_alert_on_switch)
  Switch nightOnAlertSwitch;

  @BindView(R.id.alertSettings_alerts_night_alert_before_root)
  LinearLayout nightBeforeAlertRoot;
  @BindView(R.id.alertSettings_alerts_night_alert_before_title)
  TextView nightBeforeAlertTitle;
  @BindView(R.id.alertSettings_alerts_night_alert_before_switch)
  Switch nightBeforeAlertSwitch;

  @BindView(R.id.alertSettings_alerts_night_time_before_root)
  LinearLayout nightTimeBeforeRoot;
  @BindView(R.id.alertSettings_alerts_night_time_before_title)
  TextView nightTimeBeforeTitle;
  @BindView(R.id.alertSettings_alerts_night_time_before_value)
  TextView nightTimeBeforeValue;
  @BindView(R.id.alertSettings_alerts_night_before_picker)
  CustomWheelView nightTimeBeforePicker;

  @BindView(R.id.alertSettings_alerts_screen_scroll_root)
  ScrollView screenScrollView;
  @BindView(R.id.overlay)
  View overlay;

  /**
   * Row titles, expected to be set by loadValues; setup copies them into the title views, and
   * openLimitPicker also passes the limit label on to the picker screen.
   */
  protected String dayLimitLabel;
  protected String nightLimitLabel;
  protected String dayOnAlertLabel;
  protected String nightOnAlertLabel;
  protected String dayBeforeAlertLabel;
  protected String nightBeforeAlertLabel;
  protected String dayTimeBeforeLabel;
  protected String nightTimeBeforeLabel;

  /**
   * Values loaded by loadValues and used to initialize the views. After setup only the start times
   * and limits are written back here, by the picker listeners and handleLimitResult; the switches
   * and wheels keep their own state, which currentValues reads directly.
   */
  protected boolean allDayEnabled;
  protected LocalTime dayStartTime;
  protected int dayLimit;
  protected boolean dayOnAlertEnabled;
  protected boolean dayBeforeAlertEnabled;
  /**
   * Lead times in minutes, converted to wheel positions by minutesToIndex.
   */
  protected int dayTimeBeforeMins;
  protected LocalTime nightStartTime;
  protected int nightLimit;
  protected boolean nightOnAlertEnabled;
  protected boolean nightBeforeAlertEnabled;
  protected int nightTimeBeforeMins;

  /**
   * The no-argument Handler uses the looper of the thread constructing the fragment; it delays
   * scrolling by 100 ms so that rows just made visible are laid out before the scroll.
   */
  private final Handler handler = new Handler();

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_alertsettings_alerts;
  }

  /**
   * Order matters: loadValues must run before any setup step because each one reads the loaded
   * fields. refreshLimitViews runs last so that the limit-dependent visibility overrides whatever
   * the row setups left. The overlay then fades out after 200 ms over one second, uncovering the
   * configured screen.
   */
  @Override
  protected void initPickers() {
    loadValues();
    setupAllDaySwitch();

    setupDateTimePickers();

    setupLimitRows();
    setupOnAlertRows();
    setupBeforeAlertRows();
    setupTimeBeforeRows();

    refreshLimitViews();

    overlay.animate()
        .alpha(0f)
        .setStartDelay(200)
        .setDuration(1000L)
        .start();
  }

  /**
   * Must fill every label and value field above; it runs before any view is configured.
   */
  protected abstract void loadValues();

  /**
   * Called only when a limit row is clicked, and its result is passed into the AlertSettingsState
   * sent to the picker.
   */
  protected abstract boolean injectDependencies();

  /**
   * Triggered by the listener that onViewCreated registers.
   */
  @Override
  public void onGlobalLayout() {
    // Removing the listener first stops later layout passes, including those caused by the
    // visibility changes during setup, from running the whole setup again.
    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    initPickers();
    // Taken after setup, so the snapshot reflects the loaded values as the views show them.
    initialValues = currentValues();

  }

  private void setupAllDaySwitch() {
    // Setting the state before attaching the listener keeps the initial value from calling
    // updateSaveState or changing visibility.
    allDaySwitch.setChecked(allDayEnabled);
    allDayTitle.setOnClickListener((view) -> allDaySwitch.toggle());
    // Toggling all-day changes only the header text and the visibility of the day start picker and
    // the night block; the day limit rows are left as they are.
    allDaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
        updateSaveState();
        updateDayBlockVisibility();
    });
  }

  private void setupDateTimePickers() {
    // The listener stores only the time part of the chosen DateTime; date selection is disabled in
    // setupDateTimePicker.
    setupDateTimePicker(dateTimePickerDayView, dayStartTime,
        R.string.LS_Settings_Alerts_LimitAlert_DayStarts,
        (DateTime date) -> dayStartTime = date.toLocalTime());

    setupDateTimePicker(dateTimePickerNightView, nightStartTime,
        R.string.LS_Settings_Alerts_LimitAlert_NightStarts,
        (DateTime date) -> nightStartTime = date.toLocalTime());
  }

  private void setupBeforeAlertRows() {
    setupBeforeAlertRow(dayBeforeAlertTitle, dayBeforeAlertSwitch, dayBeforeAlertLabel, dayBeforeAlertEnabled);
    setupBeforeAlertRow(nightBeforeAlertTitle, nightBeforeAlertSwitch, nightBeforeAlertLabel, nightBeforeAlertEnabled);
  }

  private void setupOnAlertRows() {
    setupOnAlertRow(dayOnAlertTitle, dayOnAlertSwitch, dayOnAlertLabel, dayOnAlertEnabled);
    setupOnAlertRow(nightOnAlertTitle, nightOnAlertSwitch, nightOnAlertLabel, nightOnAlertEnabled);
  }

  private void setupLimitRows() {
    openLimitPicker(dayLimitContainer, dayLimitTitle, dayLimitLabel, dayBlockHeader, true);
    openLimitPicker(nightLimitContainer, nightLimitTitle, nightLimitLabel, nightBlockHeader, false);
  }

  private void setupTimeBeforeRows() {
    setupTimeBeforePicker(
        dayTimeBeforeRoot, dayTimeBeforeTitle, dayTimeBeforePicker, dayTimeBeforeValue, dayTimeBeforeLabel, dayTimeBeforeMins, () -> {}
    );

    setupTimeBeforePicker(nightTimeBeforeRoot, nightTimeBeforeTitle, nightTimeBeforePicker, nightTimeBeforeValue, nightTimeBeforeLabel, nightTimeBeforeMins,
        () -> handler.postDelayed(() -> {
          if (nightTimeBeforePicker.getVisibility() == View.VISIBLE) {
            screenScrollView.fullScroll(ScrollView.FOCUS_DOWN);
          }
        }, 100L));
  }

  /**
   * Start times are taken as the text shown in each picker, and lead times as wheel indexes rather
   * than minutes despite the key names; indexToMinutes maps an index back. Limits come from the
   * fields because no view holds their numeric value.
   */
  @Override
  protected Map<String, ?> currentValues() {
    Map<String, Object> values = new HashMap<>();
    values.put("allDaySwitch", allDaySwitch.isChecked());
    values.put("dayStartTime", dateTimePickerDayView.valueView.getText());
    values.put("dayLimit", dayLimit);
    values.put("dayOnAlert", dayOnAlertSwitch.isChecked());
    values.put("dayBeforeAlert", dayBeforeAlertSwitch.isChecked());
    values.put("dayTimeBeforeMins", dayTimeBeforePicker.getCurrentItem());

    values.put("nightStartTime", dateTimePickerNightView.valueView.getText());
    values.put("nightLimit", nightLimit);
    values.put("nightOnAlert", nightOnAlertSwitch.isChecked());
    values.put("nightBeforeAlert", nightBeforeAlertSwitch.isChecked());
    values.put("nightTimeBeforeMins", nightTimeBeforePicker.getCurrentItem());
    return values;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Setup is deferred to onGlobalLayout, so the views are configured only after the first layout
    // pass.
    getView().getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  private void setupDateTimePicker(DateTimePickerView dateTimePicker, LocalTime startTime, int startDescription, Action1<DateTime> action) {
    // The time is applied before addListener, so this initial value reaches neither the action nor
    // updateSaveState.
    dateTimePicker.setDateEnabled(false);
    dateTimePicker.setSelectedTimeWithChangeListeners(startTime);
    dateTimePicker.setDescription(getString(startDescription));
    dateTimePicker.addListener((dateTime, time) -> {
      action.call(dateTime);
      updateSaveState();
    });
    dateTimePicker.collapseImmediately();
  }

  private void updateTimeBeforeVisibility() {
    applyTimeBeforeState(dayBeforeAlertSwitch.isChecked(), dayTimeBeforeRoot, dayTimeBeforeValue, dayTimeBeforePicker);
    applyTimeBeforeState(nightBeforeAlertSwitch.isChecked(), nightTimeBeforeRoot, nightTimeBeforeValue, nightTimeBeforePicker);
  }

  /**
   * When unchecked, this hides the lead-time row and also closes its wheel, so checking the switch
   * again shows the row with the wheel closed.
   */
  private void applyTimeBeforeState(boolean isSwitchChecked, LinearLayout root, TextView valueView, CustomWheelView picker) {
    root.setVisibility(isSwitchChecked ? View.VISIBLE : View.GONE);
    valueView.setTextColor(getResources().getColor(isSwitchChecked ? R.color.colorAccent : R.color.alertSettings_secondaryText));
    if (!isSwitchChecked) {
      picker.setVisibility(View.GONE);
    }
  }

  private void updateDayBlockVisibility() {
    boolean allDay = allDaySwitch.isChecked();
    dayBlockHeader.setText(getString(allDay ? R.string.LS_Settings_Alerts_LimitAlert_AllDayAlerts : R.string.LS_Settings_Alerts_LimitAlert_DayAlerts));
    dateTimePickerDayView.setVisibility(allDay ? View.GONE : View.VISIBLE);
    nightBlockRoot.setVisibility(allDay ? View.GONE : View.VISIBLE);
  }

  private void updateDayLimitViews() {
    applyLimitState(dayLimit, dayOnAlertRoot, dayBeforeAlertRoot, dayTimeBeforeRoot, dayBeforeAlertSwitch, dayTimeBeforeValue, dayTimeBeforePicker, dayLimitValueText);
  }

  private void updateNightLimitViews() {
    applyLimitState(nightLimit, nightOnAlertRoot, nightBeforeAlertRoot, nightTimeBeforeRoot, nightBeforeAlertSwitch, nightTimeBeforeValue, nightTimeBeforePicker, nightLimitValueText);
  }

  private void refreshLimitViews() {
    updateDayBlockVisibility();
    updateDayLimitViews();
    updateNightLimitViews();
  }

  private void applyLimitState(
      int limit,
      LinearLayout onRoot,
      LinearLayout beforeRoot,
      LinearLayout timeBeforeRoot,
      Switch beforeSwitch,
      TextView timeBeforeValue,
      CustomWheelView timeBeforePicker,
      TextView limitValueText) {
    // A limit of 0 or less counts as no limit, which hides the on-limit and before-limit rows. The
    // lead-time row is shown only when there is a limit and the before switch is on. The wheel is
    // always closed here, so a newly returned limit leaves it collapsed.
    boolean hasLimit = limit > 0;
    onRoot.setVisibility(hasLimit ? View.VISIBLE : View.GONE);
    beforeRoot.setVisibility(hasLimit ? View.VISIBLE : View.GONE);
    timeBeforeRoot.setVisibility(hasLimit && beforeSwitch.isChecked() ? View.VISIBLE : View.GONE);
    timeBeforeValue.setTextColor(ContextCompat.getColor(requireContext(), (hasLimit && beforeSwitch.isChecked()) ? R.color.alertSettings_secondaryText : R.color.colorAccent));
    timeBeforePicker.setVisibility(View.GONE);
    limitValueText.setText(formatLimitText(limit));
  }

  /**
   * Only sets the title and wires the row; the activity starts on click. The header text is read
   * at click time, so it carries whichever day or all-day title is showing then.
   */
  private void openLimitPicker(ViewGroup root,
                               TextView title, String titleLabel,
                               TextView headerView, boolean day) {
    title.setText(titleLabel);
    root.setOnClickListener((v) -> {
      Intent intent = new Intent(requireContext(), LimitPickerActivity.class);
      Bundle bundle = new Bundle();
      bundle.setClassLoader(AlertSettingsState.class.getClassLoader());
      // The state goes into a Bundle under the class's full name, and the Bundle into the intent
      // under the simple name; the picker must read it back with both keys.
      bundle.putParcelable(
          AlertSettingsState.class.getName(),
          new AlertSettingsState(day, headerView.getText().toString(), titleLabel, day ? dayLimit : nightLimit, injectDependencies())
      );
      intent.putExtra(AlertSettingsState.class.getSimpleName(), bundle);
      startActivityForResult(intent, 35);
    });
  }

  /**
   * Clicking the row toggles the wheel: the value text turns accent-coloured while the wheel is
   * open and secondary when it is closed, and onChange runs after updateSaveState.
   */
  private void setupTimeBeforePicker(LinearLayout root, TextView title, CustomWheelView picker,
                                     TextView currentTime, String titleText,
                                     int durationInMins, rx.functions.Action0 onChange) {
    title.setText(titleText);
    // The wheel starts at the position for the stored minutes, e.g. 15 minutes gives index 2,
    // while the text shows the minutes formatted directly.
    setupWheelPicker(picker, currentTime, minutesToIndex(durationInMins));
    currentTime.setText(formatDuration(durationInMins));
    root.setOnClickListener((v) -> {
      boolean isVisible = picker.getVisibility() == View.VISIBLE;
      picker.setVisibility(isVisible ? View.GONE : View.VISIBLE);
      currentTime.setTextColor(getResources().getColor(isVisible ? R.color.alertSettings_secondaryText : R.color.colorAccent));
      updateSaveState();
      onChange.call();
    });
  }

  private void setupWheelPicker(WheelView wheelView, TextView selectedValueView, int startValue) {
    styleWheel(wheelView);
    StringWheelAdapter wheelAdapter = new StringWheelAdapter(requireContext(), buildTimeLabels());
    applyWheelStyle(wheelAdapter);
    wheelView.setViewAdapter(wheelAdapter);
    wheelView.setCurrentItem(startValue);

    // Each wheel move rewrites the value text from the new index, e.g. index 3 shows 20 minutes,
    // and marks the value with the accent colour.
    wheelView.addChangingListener((wheel, oldValue, newValue) -> {
      selectedValueView.setText(formatDuration(indexToMinutes(newValue)));
      selectedValueView.setTextColor(getResources().getColor(R.color.colorAccent));
        updateSaveState();
    });
  }

  private void setupBeforeAlertRow(TextView rowTitle, Switch rowSwitch, String rowLabel, boolean isActive) {
    rowTitle.setText(rowLabel);
    // Clicking the title toggles the switch, which fires the same listener as a direct switch tap.
    rowTitle.setOnClickListener((v) -> rowSwitch.toggle());

    rowSwitch.setChecked(isActive);
    rowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
      updateSaveState();
      updateTimeBeforeVisibility();
      // On checking, the scroll waits 100 ms so the newly shown lead-time row is laid out first;
      // unchecking posts the callback too, but it does nothing.
      handler.postDelayed(() -> {
        if (isChecked) {
          screenScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
      }, 100L);
    });
  }

  private void setupOnAlertRow(TextView rowTitleView, Switch rowSwitch, String rowTitle, boolean isActive) {
    rowTitleView.setText(rowTitle);
    rowTitleView.setOnClickListener((v) -> rowSwitch.toggle());

    rowSwitch.setChecked(isActive);
    rowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateSaveState());
  }

  /**
   * Inverse of indexToMinutes using integer division: 15 gives 2, 17 also gives 2 (rounded down to
   * a 5-minute step), and 0 gives -1, which is clamped to 0 (5 minutes). There is no upper clamp,
   * so 90 gives 17, beyond the 12 labels.
   */
  private int minutesToIndex(int minutes) {
    int startPos = minutes / 5 - 1;
    return startPos < 0 ? 0 : startPos;
  }

  /**
   * Index 0 gives 5 minutes and index 11 gives 60, matching the labels built in buildTimeLabels.
   */
  protected int indexToMinutes(int index) {
    return index * 5 + 5;
  }

  private void handleLimitResult(SettingsOption selectedOption) {
    // isEnabled() is treated as the block flag: true updates the day block, false the night block.
    boolean day = selectedOption.isEnabled();
    int selectedLimit = selectedOption.getValue();
    if (day) {
      dayLimit = selectedLimit;
      // Setting the on-limit switch fires its listener, so a positive limit turns that alert on
      // and 0 turns it off.
      dayOnAlertSwitch.setChecked(selectedLimit > 0);
      updateDayLimitViews();
    } else {
      nightLimit = selectedLimit;
      nightOnAlertSwitch.setChecked(selectedLimit > 0);
      updateNightLimitViews();
    }

    updateSaveState();
  }

  /**
   * A positive limit is formatted through the presenter's glucose conversion; 0 or below shows "-"
   * followed by the display units.
   */
  private String formatLimitText(int limit) {
    if (limit > 0) {
      return presenter.getGlucoseConversion().format((float) limit);
    }
    return "-" + presenter.getGlucoseDisplayUnits();
  }

  private String formatDuration(int minutes) {
    return PeriodFormatter.formatPeriod(Duration.standardMinutes(minutes).toPeriod(), getResources());
  }

  private String[] buildTimeLabels() {
    // Twelve labels for 5, 10 … 60 minutes, where label i is i*5+5 as in indexToMinutes; they use
    // formatHourMinute, while the value text uses formatPeriod, so the two can differ in form.
    String[] times = new String[12];
    for (int i = 0; i < times.length; i++) {
      times[i] = PeriodFormatter.formatHourMinute(Duration.standardMinutes(i * 5 + 5).toPeriod());
    }
    return times;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only the limit picker's request code 35 with RESULT_OK is handled, so a cancelled picker
    // leaves the limits untouched.
    if (requestCode == 35 && resultCode == Activity.RESULT_OK) {
      SettingsOption selectedOption = intent.getParcelableExtra(SettingsOption.class.getName());
      handleLimitResult(selectedOption);
    }

  }
}
