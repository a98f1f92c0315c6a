/*
 * Records a free-text event with a time. The description field and the date-time picker supply the
 * text and eventTime that createEvent passes to the event factory. The menu action is enabled only
 * while the text is non-empty. Focus and toggle listeners keep the keyboard and the picker from
 * being open together.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.ui.common.wheel.DateTimePickerView;

public class SettingsEventsOther extends SettingsEventActivity implements View.OnFocusChangeListener {

    @BindView(R.id.listItemDescriptionText)
    protected EditText listItemDescriptionText;

    @BindView(R.id.dateTimePickerView)
    DateTimePickerView dateTimePickerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_events_other);

        ButterKnife.bind(this);
        setupToolbar(toolbar);

        setupDateTimePicker();
        setupTextWatcher();

        // Opening or closing the picker hides the keyboard and removes focus from the text. If the
        // text had focus, onFocusChange then runs with hasFocus set to false.
        dateTimePickerView.addToggleListener(view -> {
            hideKeyboard(view);
            listItemDescriptionText.clearFocus();
        });
    }

    private void setupDateTimePicker() {
        dateTimePickerView.collapseImmediately();
        dateTimePickerView.addListener((time, text) -> eventTime = timeConverter.create(time));
        dateTimePickerView.setDescription(getResources().getString(R.string.LS_Time));
    }

    private void setupTextWatcher() {
        listItemDescriptionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                // Triggered before changing the text.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Triggered when text is being changed.
                if (listItemDescriptionText.getText().toString().isEmpty()) {
                    eventSettingsMenuItem.setEnabled(false);
                } else {
                    eventSettingsMenuItem.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Triggered after the text has been changed.
            }
        });

        listItemDescriptionText.setOnFocusChangeListener(this);
    }

    /**
     * Hides the keyboard.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the description field is handled here. Focus changes from any other view are
        // ignored.
        if (v != null && v.getId() == R.id.listItemDescriptionText) {
            if (hasFocus) {
                // Gaining focus collapses the picker. Losing focus hides the keyboard.
                dateTimePickerView.collapse();
            } else {
                hideKeyboard(v);
            }
        }
    }

    public void onNonListItemClick(View v) {
        dateTimePickerView.collapse();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mItem = menu.findItem(R.id.eventSettingsMenuOption);
        // When the menu is prepared, an empty description disables both the found menu item and
        // eventSettingsMenuItem, so the action starts disabled before any typing.
        if (listItemDescriptionText.getText().toString().isEmpty()) {
            mItem.setEnabled(false);
            eventSettingsMenuItem.setEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected BaseEvent createEvent() {
        // The description is passed exactly as typed, without trimming.
        return eventFactory.newOtherEvent(
                listItemDescriptionText.getText().toString(),
                eventTime);
    }

}
