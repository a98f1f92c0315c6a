/*
 * Records a meal event from a carbohydrate amount and a time. onCreate loads the unit converter
 * and limits from AlertSettings. The number pad reports each change to updateCarbs, the picker
 * sets eventTime, and createEvent builds the meal event from the stored carbs and eventTime. The
 * pad and the picker close each other, so only one is open at a time.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.os.Bundle;
import android.view.Menu;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.data.AlertSettings;
import app.di.ui.ActivityComponent;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.units.CarbUnit;
import com.pririrex.guardian.common.units.CarbUnitConverter;
import com.pririrex.guardian.common.units.UnitConverter;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.ui.activities.event.EventNumberInputView;
import com.pririrex.guardian.ui.common.wheel.DateTimePickerView;

public class SettingsEventsMeal extends SettingsEventActivity {

    @Inject
    AlertSettings settings;

    @BindView(R.id.mealEventNumberInput)
    EventNumberInputView numPad;

    @BindView(R.id.dateTimePickerView)
    DateTimePickerView dateTimePickerView;

    private float carbs;
    private UnitConverter unitConverter;
    private CarbUnitConverter.CarbUnitLimits mealSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks the views up in it.
        setContentView(R.layout.activity_settings_events_meal);

        ButterKnife.bind(this);
        setupToolbar(toolbar);

        // Both values are loaded before setupNumPad, which reads mealSettings for the units and
        // limits.
        unitConverter = settings.getCarbUnitFormat();
        mealSettings = settings.getCarbUnitSpec();

        setupNumPad();
        setupDateTimePicker();
    }

    private void setupNumPad() {
        numPad.setOnClickListener(dateTimePickerView::collapse);
        numPad.setOnChangeListener(this::updateCarbs);
        numPad.setDescription(getResources().getString(R.string.LS_MealEvent_Carbohydrates));
        CarbUnit carbUnit = settings.getCarbDisplayUnits();
        // At first the unit label is chosen for the maximum value. After that, updateCarbs chooses
        // it again for each entered value.
        numPad.setUnits(carbUnit.toUnitStringWithoutValue(mealSettings.getMaxValue()));
        numPad.setLimits(mealSettings.getMinValue(), mealSettings.getMaxValue(), mealSettings.getDecimalPlaces());
    }

    private void setupDateTimePicker() {
        dateTimePickerView.collapseImmediately();
        dateTimePickerView.addToggleListener(view -> numPad.hideNumPad());
        dateTimePickerView.addListener((time, text) -> eventTime = timeConverter.create(time));
        dateTimePickerView.setDescription(getResources().getString(R.string.LS_Time));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Saving stays disabled until updateCarbs sees an amount that is within range.
        eventSettingsMenuItem.setEnabled(false);
        return true;
    }

    private void updateCarbs(final float num) {
        CarbUnit carbUnit = settings.getCarbDisplayUnits();
        numPad.setUnits(carbUnit.toUnitStringWithoutValue(numPad.getValue()));
        eventSettingsMenuItem.setEnabled(numPad.isInRange());
        // The typed number passes through the opposite of the display converter before it is kept
        // in carbs, which createEvent uses.
        carbs = unitConverter.getOppositeConverter().convert(num);
    }

    @Override
    protected BaseEvent createEvent() {
        return eventFactory.newMealEvent(carbs, eventTime);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.injectSettingsEventsMeal(this);
    }

}
