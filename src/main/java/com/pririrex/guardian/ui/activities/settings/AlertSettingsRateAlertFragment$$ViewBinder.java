/*
 * Binds the rate-alert settings views into an AlertSettingsRateAlertFragment and clears them again
 * when the binding is released. bind first lets the superclass bind its own fields, then looks up
 * each rise and fall view by resource id and stores it in the matching package-visible field of
 * the fragment. createUnbinder supplies the nested unbinder, whose clearFields resets the
 * superclass fields and then these ones. The field list here and the @BindView list in the
 * fragment must name the same fields and ids, or the fragment reads a view that was never set.
 */
package com.pririrex.guardian.ui.activities.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * T is bounded by AlertSettingsRateAlertFragment so that the field assignments below compile
 * against that class's fields, while the superclass binder still handles what
 * AlertSettingsSubFragment declares.
 */
public class AlertSettingsRateAlertFragment$$ViewBinder<T extends AlertSettingsRateAlertFragment> extends AlertSettingsSubFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The superclass runs first, so its fields are set before any of these. The cast succeeds
        // only if that call returns the object made by createUnbinder, which this class overrides
        // to build the subclass unbinder.
        AlertSettingsRateAlertFragmentUnbinder unbinder = (AlertSettingsRateAlertFragmentUnbinder) super.bind(finder, target, source);
        // findRequiredView throws if the layout has no view with this id, and castView throws if
        // the view is not of the field's type. The quoted field name only labels those error
        // messages. A layout missing one of these views therefore fails at bind time rather than
        // later with a null field.
        target.riseTitle = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_rise_title, "field 'riseTitle'"), R.id.alertSettings_rateAlert_rise_title, "field 'riseTitle'");
        target.riseSwitch = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_rise_switch, "field 'riseSwitch'"), R.id.alertSettings_rateAlert_rise_switch, "field 'riseSwitch'");
        target.riseCheckRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_rise_check_root, "field 'riseCheckRoot'"), R.id.alertSettings_rateAlert_rise_check_root, "field 'riseCheckRoot'");
        target.riseTextView1 = finder.castView(finder.findRequiredView(source, R.id.pref_ratealert_rise_1, "field 'riseTextView1'"), R.id.pref_ratealert_rise_1, "field 'riseTextView1'");
        target.riseTextView2 = finder.castView(finder.findRequiredView(source, R.id.pref_ratealert_rise_2, "field 'riseTextView2'"), R.id.pref_ratealert_rise_2, "field 'riseTextView2'");
        target.riseTextView3 = finder.castView(finder.findRequiredView(source, R.id.pref_ratealert_rise_3, "field 'riseTextView3'"), R.id.pref_ratealert_rise_3, "field 'riseTextView3'");
        target.riseCheck3 = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_rise_check_3, "field 'riseCheck3'"), R.id.alertSettings_rateAlert_rise_check_3, "field 'riseCheck3'");
        target.riseCheck2 = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_rise_check_2, "field 'riseCheck2'"), R.id.alertSettings_rateAlert_rise_check_2, "field 'riseCheck2'");
        target.riseCheck1 = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_rise_check_1, "field 'riseCheck1'"), R.id.alertSettings_rateAlert_rise_check_1, "field 'riseCheck1'");
        target.riseCheck3TitleRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_rise_check_3_title_root, "field 'riseCheck3TitleRoot'"), R.id.alertSettings_rateAlert_rise_check_3_title_root, "field 'riseCheck3TitleRoot'");
        target.riseCheck2TitleRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_rise_check_2_title_root, "field 'riseCheck2TitleRoot'"), R.id.alertSettings_rateAlert_rise_check_2_title_root, "field 'riseCheck2TitleRoot'");
        target.riseCheck1TitleRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_rise_check_1_title_root, "field 'riseCheck1TitleRoot'"), R.id.alertSettings_rateAlert_rise_check_1_title_root, "field 'riseCheck1TitleRoot'");
        // The fall group repeats the rise group id for id, so both halves of the screen must be
        // present in the same layout.
        target.fallTitle = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_fall_title, "field 'fallTitle'"), R.id.alertSettings_rateAlert_fall_title, "field 'fallTitle'");
        target.fallSwitch = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_fall_switch, "field 'fallSwitch'"), R.id.alertSettings_rateAlert_fall_switch, "field 'fallSwitch'");
        target.fallCheckRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_fall_check_root, "field 'fallCheckRoot'"), R.id.alertSettings_rateAlert_fall_check_root, "field 'fallCheckRoot'");
        target.fallTextView1 = finder.castView(finder.findRequiredView(source, R.id.pref_ratealert_fall_1, "field 'fallTextView1'"), R.id.pref_ratealert_fall_1, "field 'fallTextView1'");
        target.fallTextView2 = finder.castView(finder.findRequiredView(source, R.id.pref_ratealert_fall_2, "field 'fallTextView2'"), R.id.pref_ratealert_fall_2, "field 'fallTextView2'");
        target.fallTextView3 = finder.castView(finder.findRequiredView(source, R.id.pref_ratealert_fall_3, "field 'fallTextView3'"), R.id.pref_ratealert_fall_3, "field 'fallTextView3'");
        target.fallCheck3 = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_fall_check_3, "field 'fallCheck3'"), R.id.alertSettings_rateAlert_fall_check_3, "field 'fallCheck3'");
        target.fallCheck2 = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_fall_check_2, "field 'fallCheck2'"), R.id.alertSettings_rateAlert_fall_check_2, "field 'fallCheck2'");
        target.fallCheck1 = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_fall_check_1, "field 'fallCheck1'"), R.id.alertSettings_rateAlert_fall_check_1, "field 'fallCheck1'");
        target.fallCheck3TitleRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_fall_check_3_title_root, "field 'fallCheck3TitleRoot'"), R.id.alertSettings_rateAlert_fall_check_3_title_root, "field 'fallCheck3TitleRoot'");
        target.fallCheck2TitleRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_fall_check_2_title_root, "field 'fallCheck2TitleRoot'"), R.id.alertSettings_rateAlert_fall_check_2_title_root, "field 'fallCheck2TitleRoot'");
        target.fallCheck1TitleRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_rateAlert_fall_check_1_title_root, "field 'fallCheck1TitleRoot'"), R.id.alertSettings_rateAlert_fall_check_1_title_root, "field 'fallCheck1TitleRoot'");
        // The unbinder returned here is the one the caller must keep and later use to release
        // these references.
        return unbinder;
    }

    /**
     * Overriding this factory is what makes the superclass's bind hand back the subclass unbinder,
     * so that unbinding also reaches clearFields below.
     */
    @Override
    protected AlertSettingsRateAlertFragmentUnbinder<T> createUnbinder(T target) {
        return new AlertSettingsRateAlertFragmentUnbinder<>(target);
    }

    /**
     * Holds the target passed to the superclass constructor and, on unbind, releases both the
     * sub-fragment fields and the rate-alert fields.
     */
    protected static class AlertSettingsRateAlertFragmentUnbinder<T extends AlertSettingsRateAlertFragment> extends SubFragmentUnbinder<T> {
        protected AlertSettingsRateAlertFragmentUnbinder(T target) {
            super(target);
        }

        @Override
        protected void clearFields(T target) {
            // Superclass fields are cleared first, then this class's. The order mirrors bind, and
            // each level clears only what it set.
            super.clearFields(target);
            // Nulling every bound view lets the fragment drop its view hierarchy after unbinding.
            // Code that touches these fields after that point gets null.
            target.riseTitle = null;
            target.riseSwitch = null;
            target.riseCheckRoot = null;
            target.riseTextView1 = null;
            target.riseTextView2 = null;
            target.riseTextView3 = null;
            target.riseCheck3 = null;
            target.riseCheck2 = null;
            target.riseCheck1 = null;
            target.riseCheck3TitleRoot = null;
            target.riseCheck2TitleRoot = null;
            target.riseCheck1TitleRoot = null;
            target.fallTitle = null;
            target.fallSwitch = null;
            target.fallCheckRoot = null;
            target.fallTextView1 = null;
            target.fallTextView2 = null;
            target.fallTextView3 = null;
            target.fallCheck3 = null;
            target.fallCheck2 = null;
            target.fallCheck1 = null;
            target.fallCheck3TitleRoot = null;
            target.fallCheck2TitleRoot = null;
            target.fallCheck1TitleRoot = null;
        }
    }
}
