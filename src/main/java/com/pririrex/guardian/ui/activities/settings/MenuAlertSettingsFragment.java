/*
 * Shows the alert-settings menu: one row per alert group, with a subtitle that summarises the
 * current AlertSettings, and a click on a row opens that group's settings activity through
 * navigator. onViewCreated injects dependencies, sets up the toolbar and fills the low-limit
 * footer once. onSettingsVisible rebuilds the other subtitles from alertSettings each time it is
 * called. The high and low summaries pass through buildAlertSummary, which joins a day text and a
 * night text with a literal "%n" marker; bindSubtitle then splits on that marker across two text
 * views. The rate, snooze, calibration and audio rows are each formatted from string resources by
 * their own method.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.PeriodFormatter;
import app.data.AlertSettings;
import app.data.UrgentLowThreshold;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.units.UnitConverter;
import com.pririrex.guardian.ui.activities.menu.ToolbarSetup;
import com.pririrex.guardian.ui.activities.startup.StartupWizardBaseFragment;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

import org.joda.time.Period;

public class MenuAlertSettingsFragment extends StartupWizardBaseFragment {

    /**
     * Bound views stay package-private because the ViewBinder assigns them and clears them
     * directly. They are null before binding and after unbind.
     */
    @BindView(R.id.alert_settings_high_alert_subtitle_first_line)
    TextView highAlertSubtitleOne;

    @BindView(R.id.alert_settings_high_alert_subtitle_second_line)
    TextView highAlertSubtitleTwo;

    @BindView(R.id.alert_settings_low_alert_subtitle_first_line)
    TextView lowAlertSubtitleOne;

    @BindView(R.id.alert_settings_low_alert_subtitle_second_line)
    TextView lowAlertSubtitleTwo;

    @BindView(R.id.alert_settings_rate_alert_subtitle_first_line)
    TextView rateAlertSubtitle;

    @BindView(R.id.alert_settings_snooze_alert_subtitle_first_line)
    TextView snoozeAlertSubtitle;

    @BindView(R.id.alert_settings_calibration_subtitle_first_line)
    TextView calibrationSubtitle;

    @BindView(R.id.alert_settings_audio_subtitle_first_line)
    TextView audioSubtitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.settingsAlertLowLimitAlertFooter)
    TextView noteSettingsAlertLowLimitAlertFooter;

    /**
     * Nothing in this class assigns these fields or alertSettings, and only injectDependencies
     * hands the fragment to the injector. Any method that reads them must therefore run after
     * onViewCreated has called it.
     */
    ActivityNavigator navigator;
    ToolbarSetup presenter;
    RenderScriptBlur blurHelper;

    ////////////////////////////////////////////////////////////////////////
    // Alerts Settings
    ////////////////////////////////////////////////////////////////////////

    AlertSettings alertSettings;

    /**
     * The arguments are positional in buildAlertSummary's order, and the high all-day flag fills
     * both allDay and allDaySchedule. The predictive durations are cut to whole minutes as int,
     * and the final true marks this row as isAboveRow.
     */
    private void updateHighAlertSubtitles() {
        final String alertSummaryText = buildAlertSummary(
                alertSettings.isHighSgAllDayEnabled(),
                alertSettings.isHighSgNightEnabled(),
                alertSettings.isHighPredictiveNightEnabled(),
                (int) alertSettings.getHighPredictiveNightTime().getStandardMinutes(),
                alertSettings.isHighSgDayEnabled(),
                alertSettings.isHighPredictiveDayEnabled(),
                alertSettings.getHighSgDayThreshold(),
                alertSettings.getHighSgNightThreshold(),
                alertSettings.isHighSgAllDayEnabled(),
                (int) alertSettings.getHighPredictiveDayTime().getStandardMinutes(),
                true
        );
        bindSubtitle(alertSummaryText, R.string.LS_Settings_None, highAlertSubtitleOne, highAlertSubtitleTwo);
    }

    /**
     * Same call shape as the high row, using the low getters and passing false for isAboveRow.
     */
    private void updateLowAlertSubtitles() {
        final String alertSummaryText = buildAlertSummary(
                alertSettings.isLowSgAllDayEnabled(),
                alertSettings.isLowSgNightEnabled(),
                alertSettings.isLowPredictiveNightEnabled(),
                (int) alertSettings.getLowPredictiveNightTime().getStandardMinutes(),
                alertSettings.isLowSgDayEnabled(),
                alertSettings.isLowPredictiveDayEnabled(),
                alertSettings.getLowSgDayThreshold(),
                alertSettings.getLowSgNightThreshold(),
                alertSettings.isLowSgAllDayEnabled(),
                (int) alertSettings.getLowPredictiveDayTime().getStandardMinutes(),
                false
        );
        bindSubtitle(alertSummaryText, R.string.LS_Settings_None, lowAlertSubtitleOne, lowAlertSubtitleTwo);
    }

    private void updateRateAlertSubtitle() {
        rateAlertSubtitle.setText(buildRateAlertText());
    }

    private void updateSnoozeSubtitle() {
        // The snooze Durations are converted to Periods so PeriodFormatter can render them. The
        // format string takes the high value first and the low value second.
        Period snoozePeriodHigh = alertSettings.getHighSgSnoozeDuration().toPeriod();
        Period snoozePeriodLow = alertSettings.getLowSgSnoozeDuration().toPeriod();
        String text = String.format(getString(R.string.LS_Settings_Alerts_SnoozeTimeHighRiseLowFall),
                PeriodFormatter.formatPeriod(snoozePeriodHigh, getResources()),
                PeriodFormatter.formatPeriod(snoozePeriodLow, getResources()));
        snoozeAlertSubtitle.setText(text);
    }

    /**
     * Renders the urgent-low threshold in the current glucose unit. It runs only from
     * onViewCreated and is not part of updateAllSubtitles, so onSettingsVisible does not refresh
     * it.
     */
    private void updateLowLimitFooter() {
        UnitConverter unit = alertSettings.getGlucoseConversion();
        noteSettingsAlertLowLimitAlertFooter.setText(getString(R.string.LS_Settings_Alerts_LowLimitAlertFooter,
                unit.format(UrgentLowThreshold.URGENT_LOW_MG_DL)));
    }

    private void updateCalibrationSubtitle() {
        // With the reminder off, the row shows the none text whatever timer is stored. Otherwise
        // the timer is rendered as a period inside the reminder text.
        if (!alertSettings.isCalibrationReminder()) {
            calibrationSubtitle.setText(getString(R.string.LS_Settings_None));
        } else {
            Period period = alertSettings.getCalibrationTimer().toPeriod();
            calibrationSubtitle.setText(getString(R.string.LS_Settings_Alerts_CalibrationReminder,
                    PeriodFormatter.formatPeriod(period, getResources())));
        }
    }

    private void updateAudioSubtitle() {
        audioSubtitle.setText(getAudioSubtitleResId());
    }

    ////////////////////////////////////////////////////////////////////////
    // Utility methods
    ////////////////////////////////////////////////////////////////////////

    private String buildAlertSummary(final boolean allDay, final boolean nightEnabled, final boolean nightPredictiveEnabled,
                                     final int nightPredictiveMinutes, final boolean dayEnabled, final boolean dayPredictiveEnabled,
                                     final int dayThreshold, final int nightThreshold, final boolean allDaySchedule,
                                     final int dayPredictiveMinutes, final boolean isAboveRow) {
        // A side counts only when it has a positive threshold and at least one of its plain or
        // predictive alerts is on. For example, dayThreshold 0 with dayEnabled true still gives
        // hasDayAlerts false. Both flags are passed to both text builders.
        final boolean hasDayAlerts = (dayThreshold > 0) && (dayEnabled || dayPredictiveEnabled);
        final boolean hasNightAlerts = (nightThreshold > 0) && (nightEnabled || nightPredictiveEnabled);

        // The fifth flag requires both hasDayAlerts and allDaySchedule.
        final AllDayLimitAlertText allDayLimitText = new AllDayLimitAlertText(dayEnabled, dayPredictiveEnabled, hasDayAlerts, hasNightAlerts, hasDayAlerts && allDaySchedule, dayPredictiveMinutes, requireContext(), isAboveRow);
        // The day text is built before the night text, which fixes their order in the joined
        // subtitle.
        final String allDayText = allDayLimitText.buildMessage(getResources(), dayThreshold, alertSettings);

        final NightLimitAlertText nightLimitText = new NightLimitAlertText(allDay, nightEnabled, nightPredictiveEnabled, hasDayAlerts, hasNightAlerts, nightPredictiveMinutes, requireContext(), isAboveRow);
        final String nightText = nightLimitText.buildMessage(getResources(), nightThreshold, alertSettings);

        return joinNewLine(allDayText, nightText);
    }

    /**
     * The separator is the literal two-character marker "%n", not a line break, because
     * bindSubtitle splits on that marker. For example, "A" and "" give "A", "A" and "B" give
     * "A%nB", and two empty strings give the LS_Settings_None text.
     */
    private String joinNewLine(final String firstLine, final String secondLine) {
        String output = firstLine;
        if (!secondLine.isEmpty()) {
            if (!output.isEmpty()) {
                output += "%n";
            }
            output += secondLine;
        }

        if (output.isEmpty()) {
            output = getString(R.string.LS_Settings_None);
        }

        return output;
    }

    // The subtitle holds either plain text or "%n"-separated parts: two parts fill the first view,
    // four parts fill both views.
    private void bindSubtitle(final String subtitle, final int defaultResourceId, final TextView subtitleOne, final TextView subtitleTwo) {
        String output = subtitle;
        if (subtitle.isEmpty()) {
            output = getString(defaultResourceId);
        }

        // Worked example: "A%nB%nC%nD" splits into four parts, so the first view shows A over B
        // and the second view shows C over D. "A%nB" gives two parts and hides the second view, as
        // does any part count other than four.
        if (output.contains("%n")) {
            final String[] split = output.split("%n");
            subtitleOne.setText(getString(R.string.two_var_newline_separated, split[0], split[1]));
            if ((split.length == 4)) {
                subtitleTwo.setText(getString(R.string.two_var_newline_separated, split[2], split[3]));
                subtitleTwo.setVisibility(View.VISIBLE);
            } else {
                subtitleTwo.setVisibility(View.GONE);
            }
        } else {
            // Without a marker, the whole text goes to the first view and the second view is
            // hidden, so an earlier second line does not stay on screen.
            subtitleOne.setText(output);
            subtitleTwo.setVisibility(View.GONE);
        }
    }

    private String formatGlucose(final int value) {
        return alertSettings.getGlucoseConversion().format(value);
    }

    /**
     * Emits at most three copies of text, based on the absolute count. For example, 2 and -2 both
     * give two copies, 5 gives three, and 0 gives an empty string.
     */
    private String repeatText(final int repetitionCount, final String text) {
        final int repetitionCountLimited = Math.abs(repetitionCount);
        String output = "";
        if (repetitionCountLimited >= 1) {
            output += text;
        }

        if (repetitionCountLimited >= 2) {
            output += text;
        }

        if (repetitionCountLimited >= 3) {
            output += text;
        }

        return output;
    }

    private int getAudioSubtitleResId() {
        final boolean alertAudioHighActive = alertSettings.isAudioHighAlerts();
        final boolean alertAudioLowActive = alertSettings.isAudioLowAlerts();
        final boolean alertAudioRateActive = alertSettings.isAudioStatusAlerts();
        final boolean useAudioModeSchematicRain = alertSettings.isAudioOverride();
        final int subtitleId;
        // With override off, the result is always AudioNone whatever the per-alert flags say. With
        // override on, the all-three case is tested first, then the pairs, then single alerts, so
        // the widest match wins. For example, high and rate on with low off reaches Audio6.
        if (useAudioModeSchematicRain) {
            if (alertAudioHighActive && alertAudioLowActive && alertAudioRateActive) {
                subtitleId = R.string.LS_Settings_Alerts_Audio7;
            } else if (alertAudioHighActive && alertAudioRateActive) {
                subtitleId = R.string.LS_Settings_Alerts_Audio6;
            } else if (alertAudioHighActive && alertAudioLowActive) {
                subtitleId = R.string.LS_Settings_Alerts_Audio3;
            } else if (alertAudioLowActive && alertAudioRateActive) {
                subtitleId = R.string.LS_Settings_Alerts_Audio5;
            } else if (alertAudioHighActive) {
                subtitleId = R.string.LS_Settings_Alerts_Audio2;
            } else if (alertAudioLowActive) {
                subtitleId = R.string.LS_Settings_Alerts_Audio1;
            } else if (alertAudioRateActive) {
                subtitleId = R.string.LS_Settings_Alerts_Audio4;
            } else {
                subtitleId = R.string.LS_Settings_Alerts_AudioNone;
            }
        } else {
            subtitleId = R.string.LS_Settings_Alerts_AudioNone;
        }
        return subtitleId;
    }

    private String buildRateAlertText() {
        final boolean alertRateRiseActive = alertSettings.isRiseEnabled();
        final int alertRateRisePerMinute = alertSettings.getRiseSgThreshold();
        final String risePerMinuteString = formatGlucose(alertRateRisePerMinute);
        // The rise threshold reaches repeatText unchanged, and repeatText takes its absolute
        // value.
        final String riseArrowsString = repeatText(alertRateRisePerMinute, getString(R.string.rise_1arrow));

        final boolean alertRateFallActive = alertSettings.isFallEnabled();
        // The fall threshold is made positive here, so formatGlucose also gets a positive number.
        // For example, a fall threshold of -2 gives formatGlucose(2) and two fall arrows.
        final int alertRateFallPerMinute = Math.abs(alertSettings.getFallSgThreshold());
        final String fallPerMinuteString = formatGlucose(alertRateFallPerMinute);
        final String fallArrowsString = repeatText(alertRateFallPerMinute, getString(R.string.fall_1arrow));

        // The chosen resource id picks the switch branch. The rise-and-fall format takes rise
        // arrows, rise value, fall arrows and fall value, in that order.
        int rate = R.string.LS_Settings_None;
        if (alertRateFallActive && alertRateRiseActive)
            rate = R.string.LS_Settings_Alerts_RateAlertRiseFall;
        else if (alertRateRiseActive)
            rate = R.string.LS_Settings_Alerts_RateAlertRiseOnly;
        else if (alertRateFallActive)
            rate = R.string.LS_Settings_Alerts_RateAlertFallOnly;

        switch (rate) {
            case R.string.LS_Settings_Alerts_RateAlertFallOnly:
                return String.format(getString(R.string.LS_Settings_Alerts_RateAlertFallOnly),
                        fallArrowsString,
                        fallPerMinuteString);
            case R.string.LS_Settings_Alerts_RateAlertRiseOnly:
                return String.format(getString(R.string.LS_Settings_Alerts_RateAlertRiseOnly),
                        riseArrowsString,
                        risePerMinuteString);
            case R.string.LS_Settings_Alerts_RateAlertRiseFall:
                return String.format(getString(R.string.LS_Settings_Alerts_RateAlertRiseFall),
                        riseArrowsString,
                        risePerMinuteString,
                        fallArrowsString,
                        fallPerMinuteString);
            case R.string.LS_Settings_None:
            default:
                return getString(R.string.LS_Settings_None);
        }
    }

    private void injectDependencies() {
        // Passes the hosting activity to the application component, which receives this fragment
        // for injection.
        GuardianApplication.getInstance()
                .getComponent()
                .request(getBaseActivity())
                .injectMenuAlertSettingsFragment(this);
    }

    ////////////////////////////////////////////////////////////////////////
    // Events
    ////////////////////////////////////////////////////////////////////////

    @Override
    public void onSettingsVisible() {
        // super runs first; then every subtitle except the low-limit footer is recomputed from
        // alertSettings.
        super.onSettingsVisible();
        updateAllSubtitles();
    }

    /**
     * Each handler is reached through the ViewBinder's debounced listener. It only opens the
     * matching settings activity and changes nothing in alertSettings itself.
     */
    @OnClick(R.id.alert_settings_high_alert)
    public void onHighAlertClicked() {
        navigator.navigateTo(HighAlertsSettingsActivity.class);
    }

    @OnClick(R.id.alert_settings_low_alert)
    public void onLowAlertClicked() {
        navigator.navigateTo(LowAlertsSettingsActivity.class);
    }

    @OnClick(R.id.alert_settings_rate_alert)
    public void onRateAlertClicked() {
        navigator.navigateTo(RateAlertsSettingsActivity.class);
    }

    @OnClick(R.id.alert_settings_snooze_time)
    public void onSnoozeTimeClicked() {
        navigator.navigateTo(SnoozeTimeSettingsActivity.class);
    }

    @OnClick(R.id.alert_settings_calibration)
    public void onCalibrationReminderClicked() {
        navigator.navigateTo(CalibrationReminderSettingsActivity.class);
    }

    @OnClick(R.id.alert_settings_audio)
    public void onAudioClicked() {
        navigator.navigateTo(AudioSettingsActivity.class);
    }

    /**
     * Each update writes only its own views, so the order of these calls does not change the
     * result.
     */
    private void updateAllSubtitles() {
        updateHighAlertSubtitles();
        updateLowAlertSubtitles();
        updateRateAlertSubtitle();
        updateSnoozeSubtitle();
        updateCalibrationSubtitle();
        updateAudioSubtitle();
    }

    ////////////////////////////////////////////////////////////////////////
    // fragment life cycle
    ////////////////////////////////////////////////////////////////////////

    @Override
    protected boolean showsBackButton() {
        return true;
    }

    /**
     * Hands the toolbar to the base class, sets the title, then calls presenter.apply(). presenter
     * must already have been injected.
     */
    protected void setupToolbar() {
        setupToolbar(toolbar);
        toolbar.setTitle(getString(R.string.LS_AlertSettings_AlertSettings));
        presenter.apply();
    }

    @Override
    public void onViewCreated(final View root, final Bundle bundle) {
        super.onViewCreated(root, bundle);
        // setupToolbar uses presenter and updateLowLimitFooter reads alertSettings, so both calls
        // come after injectDependencies.
        injectDependencies();
        setupToolbar();
        updateLowLimitFooter();
    }

    ////////////////////////////////////////////////////////////////////////
    // startup wizard fragment methods
    ////////////////////////////////////////////////////////////////////////

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_alert_settings;
    }
}
