/*
 * Edits rate-of-change alerts for rising and falling glucose, each with an on/off switch and three
 * checkboxes that act as a single-choice group. initPickers must run first. It builds the checkbox
 * arrays, sets switches and boxes from the presenter, wires listeners, and fills the rate labels.
 * currentValues and saveValues both read the arrays it builds. Any switch or checkbox change calls
 * updateSaveState. saveValues writes each switch state and the tag value of the first checked box
 * back to the presenter.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.units.GlucoseUnitConverter;

import java.util.HashMap;
import java.util.Map;

public class AlertSettingsRateAlertFragment extends AlertSettingsSubFragment {

    @BindView(R.id.alertSettings_rateAlert_rise_title)
    TextView riseTitle;
    @BindView(R.id.alertSettings_rateAlert_rise_switch)
    Switch riseSwitch;
    @BindView(R.id.alertSettings_rateAlert_rise_check_root)
    LinearLayout riseCheckRoot;
    @BindView(R.id.pref_ratealert_rise_1)
    TextView riseTextView1;
    @BindView(R.id.pref_ratealert_rise_2)
    TextView riseTextView2;
    @BindView(R.id.pref_ratealert_rise_3)
    TextView riseTextView3;
    @BindView(R.id.alertSettings_rateAlert_rise_check_3)
    CheckBox riseCheck3;
    @BindView(R.id.alertSettings_rateAlert_rise_check_2)
    CheckBox riseCheck2;
    @BindView(R.id.alertSettings_rateAlert_rise_check_1)
    CheckBox riseCheck1;
    @BindView(R.id.alertSettings_rateAlert_rise_check_3_title_root)
    LinearLayout riseCheck3TitleRoot;
    @BindView(R.id.alertSettings_rateAlert_rise_check_2_title_root)
    LinearLayout riseCheck2TitleRoot;
    @BindView(R.id.alertSettings_rateAlert_rise_check_1_title_root)
    LinearLayout riseCheck1TitleRoot;

    @BindView(R.id.alertSettings_rateAlert_fall_title)
    TextView fallTitle;
    @BindView(R.id.alertSettings_rateAlert_fall_switch)
    Switch fallSwitch;
    @BindView(R.id.alertSettings_rateAlert_fall_check_root)
    LinearLayout fallCheckRoot;
    @BindView(R.id.pref_ratealert_fall_1)
    TextView fallTextView1;
    @BindView(R.id.pref_ratealert_fall_2)
    TextView fallTextView2;
    @BindView(R.id.pref_ratealert_fall_3)
    TextView fallTextView3;
    @BindView(R.id.alertSettings_rateAlert_fall_check_3)
    CheckBox fallCheck3;
    @BindView(R.id.alertSettings_rateAlert_fall_check_2)
    CheckBox fallCheck2;
    @BindView(R.id.alertSettings_rateAlert_fall_check_1)
    CheckBox fallCheck1;
    @BindView(R.id.alertSettings_rateAlert_fall_check_3_title_root)
    LinearLayout fallCheck3TitleRoot;
    @BindView(R.id.alertSettings_rateAlert_fall_check_2_title_root)
    LinearLayout fallCheck2TitleRoot;
    @BindView(R.id.alertSettings_rateAlert_fall_check_1_title_root)
    LinearLayout fallCheck1TitleRoot;

    /**
     * Stays null until initPickers runs. The order is box 3, box 2, box 1, and it must line up
     * index for index with riseKeys.
     */
    private CheckBox[] riseChecks;
    private CheckBox[] fallChecks;

    /**
     * Position i names the box at position i of fallChecks, so "3fall" belongs to fallCheck3.
     */
    private final String[] fallKeys = {
            "3fall",
            "2fall",
            "1fall"
    };

    private final String[] riseKeys = {
            "3rise",
            "2rise",
            "1rise"
    };

    /**
     * Each box's tag carries its threshold as text. A tag that is not an integer string makes
     * parseInt throw.
     */
    private int boxValue(CheckBox box) {
        return Integer.parseInt(box.getTag().toString());
    }

    /**
     * Returns the tag value of the first checked box in array order. If none is checked the result
     * is 0, so saving with no choice stores 0.
     */
    private int checkedValue(CheckBox... boxes) {
        for (CheckBox box : boxes) {
            if (box.isChecked()) return boxValue(box);
        }
        return 0;
    }

    /**
     * GONE rather than INVISIBLE, so a switched-off group takes no layout space.
     */
    private void updateVisibility(LinearLayout root, Switch sw) {
        root.setVisibility(sw.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * The switch is set before its listener is attached, so restoring the saved state does not
     * call updateSaveState. Visibility is therefore applied by hand once. Tapping the title
     * toggles the switch, which then fires the listener.
     */
    private void bindRateRow(LinearLayout root, Switch sw, TextView title, boolean checked) {
        title.setOnClickListener(v -> sw.toggle());
        sw.setChecked(checked);
        updateVisibility(root, sw);
        sw.setOnCheckedChangeListener((v, isChecked) -> {
            updateVisibility(root, sw);
            updateSaveState();
        });
    }

    private void setTextAll(String text, TextView... views) {
        for (TextView view : views) {
            view.setText(text);
        }
    }

    /**
     * Assumes keys is at least as long as boxes. Each box's checked state goes under the key at
     * the same index.
     */
    private void putChecks(Map<String, Boolean> values, CheckBox[] boxes, String[] keys) {
        for (int i = 0; i < boxes.length; i++) {
            values.put(keys[i], boxes[i].isChecked());
        }
    }

    /**
     * A CheckBox toggles itself before its click listener runs. Forcing the clicked index back to
     * checked means tapping the already-chosen box leaves it chosen, so at least one box stays
     * selected. The other boxes are cleared, so at most one stays selected.
     */
    private void selectOnly(CheckBox[] boxes, int selectedIndex) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setChecked(i == selectedIndex);
        }
        updateSaveState();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_alertsettings_rate_alerts;
    }

    /**
     * Produces eight entries, two switches plus three keys per direction. It reads riseChecks and
     * fallChecks, so calling it before initPickers fails.
     */
    @Override
    protected Map<String, ?> currentValues() {
        Map<String, Boolean> values = new HashMap<>();
        values.put("riseSwitch", riseSwitch.isChecked());
        values.put("fallSwitch", fallSwitch.isChecked());
        putChecks(values, riseChecks, riseKeys);
        putChecks(values, fallChecks, fallKeys);
        return values;
    }

    /**
     * A box starts checked only when its tag equals value. A stored value that matches no tag
     * leaves the whole group unchecked, and saving then yields 0.
     */
    private void setupRadioGroup(LinearLayout[] roots, CheckBox[] boxes, int value) {
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = boxes[i];
            box.setChecked(boxValue(box) == value);
            int index = i;
            box.setOnClickListener(v -> selectOnly(boxes, index));
            // callOnClick runs the box's listener without toggling the box, so a tap on the row
            // selects the box exactly like a tap on the box itself.
            roots[i].setOnClickListener(v -> box.callOnClick());
        }
    }

    /**
     * Boxes are checked before bindRateRow attaches the switch listeners, and none of this path
     * calls updateSaveState. Loading saved values therefore does not count as an edit.
     */
    @Override
    protected void initPickers() {
        riseChecks = new CheckBox[]{riseCheck3, riseCheck2, riseCheck1};
        setupRadioGroup(
                new LinearLayout[]{riseCheck3TitleRoot, riseCheck2TitleRoot, riseCheck1TitleRoot},
                riseChecks,
                presenter.getRiseSgThreshold()
        );
        bindRateRow(riseCheckRoot, riseSwitch, riseTitle, presenter.isRiseEnabled());

        fallChecks = new CheckBox[]{fallCheck3, fallCheck2, fallCheck1};
        setupRadioGroup(
                new LinearLayout[]{fallCheck3TitleRoot, fallCheck2TitleRoot, fallCheck1TitleRoot},
                fallChecks,
                presenter.getFallSgThreshold()
        );
        bindRateRow(fallCheckRoot, fallSwitch, fallTitle, presenter.isFallEnabled());

        // Rate labels depend only on the resource array and the presenter's unit converter, so
        // they are filled once here.
        hasChanges();
    }

    // Shows each rate threshold in the current glucose unit.
    private void hasChanges() {
        // Each entry i labels both the i-th rise view and the i-th fall view, so the two
        // directions show the same rate steps.
        int[] rates = getResources().getIntArray(R.array.glucose_unit_rate_array_values);
        TextView[] fallViews = {fallTextView1, fallTextView2, fallTextView3};
        TextView[] riseViews = {riseTextView1, riseTextView2, riseTextView3};
        GlucoseUnitConverter converter = presenter.getGlucoseConversion();

        for (int i = 0; i < rates.length; i++) {
            String label = converter.formatRateOfChange(rates[i]);
            setTextAll(label, riseViews[i], fallViews[i]);
        }
    }

    /**
     * Always reports success. The presenter receives 0 as the threshold for a direction with no
     * box checked, even while that direction's switch is on.
     */
    @Override
    protected boolean saveValues() {
        presenter.setRiseEnabled(riseSwitch.isChecked());
        presenter.setRiseSgThreshold(checkedValue(riseChecks));
        presenter.setFallEnabled(fallSwitch.isChecked());
        presenter.setFallSgThreshold(checkedValue(fallChecks));
        return true;
    }
}
