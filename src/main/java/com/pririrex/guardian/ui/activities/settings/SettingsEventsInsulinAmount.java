/*
 * Lets the user record an insulin event from an amount typed on a number pad, a type chosen on
 * SettingsEventsInsulinType and a time from the date/time picker. Each pad change stores the
 * amount, refreshes the plural unit label and enables the save item only while the value is within
 * the resource-defined limits. The type is held in a static field that the type screen reads to
 * pre-check its list, and the label that screen returns is mapped back to an ActingType.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.plural.PluralSelector;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.units.UnitStringSplitter;
import com.pririrex.guardian.storage.model.event.ActingType;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.ui.activities.event.EventNumberInputView;
import com.pririrex.guardian.ui.common.wheel.DateTimePickerView;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * {@link SettingsEventsInsulinAmount} implements view-logic for
 * {@link R.layout#activity_settings_event_insulin_amount} UI page
 */

public class SettingsEventsInsulinAmount extends SettingsEventActivity {

    @BindView(R.id.insulinEventNumberInput)
    EventNumberInputView numPad;

    @BindView(R.id.dateTimePickerView)
    DateTimePickerView dateTimePickerView;

    @BindView(R.id.listItemName)
    protected TextView secondButtonName;
    @BindView(R.id.listItemValue)
    protected TextView secondButtonValue;

    private double insulinAmount;
    /**
     * Static, so SettingsEventsInsulinType can read it through getInsulinType; initInsulinType
     * resets it to UNSPECIFIED each time onCreate runs.
     */
    private static ActingType insulinType = ActingType.UNSPECIFIED;

    private void updateAmount(float amount) {
        // The plural form follows the pad's current value rather than the amount parameter.
        String unitLabel = UnitStringSplitter.getUnitLabel(getResources().getQuantityString(R.plurals.LS_Unit_Insulin,
                PluralSelector.select(numPad.getValue(), Locale.getDefault()), numPad.getValue()));
        numPad.setUnits(unitLabel);
        // Saving stays enabled only while the pad reports a value within its limits.
        eventSettingsMenuItem.setEnabled(numPad.isInRange());
        this.insulinAmount = amount;
        AppLog.logInfo(SettingsEventsInsulinAmount.class.getSimpleName(), "numpad values " + amount);
    }

    private static void setInsulinType(ActingType actingType) {
        insulinType = actingType;
    }

    protected static ActingType getInsulinType() {
        return insulinType;
    }

    private void setupNumPad() {
        // Tapping the pad collapses the date/time picker, and opening the picker hides the pad.
        numPad.setOnClickListener(() -> dateTimePickerView.collapse());
        numPad.setDescription(getResources().getString(R.string.LS_InsulinEvent_Insulin));
        TypedValue leftTv = new TypedValue();
        getResources().getValue(R.dimen.events_minInsulinAmount, leftTv, true);
        TypedValue rightTv = new TypedValue();
        getResources().getValue(R.dimen.events_maxInsulinAmount, rightTv, true);
        // The first unit label uses the plural form for the maximum amount, cast to int.
        String unitLabel = UnitStringSplitter.getUnitLabel(getResources().getQuantityString(R.plurals.LS_Unit_Insulin, (int) rightTv.getFloat()));
        numPad.setUnits(unitLabel);
        // Minimum, maximum and decimal places all come from resources, so the pad's range is set
        // in resources.
        numPad.setLimits(leftTv.getFloat(), rightTv.getFloat(), getResources().getInteger(R.integer.events_insulin_decimalplaces));
        numPad.setOnChangeListener(this::updateAmount);
    }

    private void setupDateTimePicker() {
        dateTimePickerView.collapseImmediately();
        dateTimePickerView.addToggleListener(dateTick -> numPad.hideNumPad());
        dateTimePickerView.addListener((dateTime, dateTick) -> eventTime = timeConverter.create(dateTime));
        dateTimePickerView.setDescription(getResources().getString(R.string.LS_Time));
    }

    private void initInsulinType() {
        insulinType = ActingType.UNSPECIFIED;
        secondButtonName.setText(getResources().getString(R.string.LS_InsulinEvent_Type));
        // MessageFormat with an empty second argument yields the type name followed by a space.
        secondButtonValue.setText(MessageFormat.format("{0} {1}", insulinType.toString(), ""));
    }

    @Override
    protected BaseEvent createEvent() {
        return eventFactory.newInsulinEvent(insulinAmount, insulinType, eventTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_event_insulin_amount);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        setupNumPad();
        initInsulinType();
        setupDateTimePicker();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu is built after onCreate, so saving stays off until updateAmount sees an
        // in-range value.
        eventSettingsMenuItem.setEnabled(false);
        return true;
    }

    @OnClick(R.id.buttonInsulinType)
    public void onInsulinTypeClicked(View view) {
        Intent intent = new Intent(SettingsEventsInsulinAmount.this, SettingsEventsInsulinType.class);
        startActivityForResult(intent, 0x1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The label string from SettingsEventsInsulinType is shown as is and mapped back to an
            // ActingType using this context.
            String returnValue = data.getStringExtra("selectedValue");
            secondButtonValue.setText(MessageFormat.format("{0} {1}", returnValue, ""));
            setInsulinType(ActingType.getEnumByString(returnValue, this));
        }
    }
}
