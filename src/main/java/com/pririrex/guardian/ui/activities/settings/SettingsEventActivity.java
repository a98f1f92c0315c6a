/*
 * Base for screens that record one event: each subclass builds the event in createEvent. The save
 * menu item calls saveAndExit, which inserts the event and returns to the main screen, passing the
 * event time along. onCreate stamps eventTime with the current time, and subclasses may change it
 * afterwards. Each subclass overrides inject with its own component method.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import javax.inject.Inject;

import app.di.ui.ActivityComponent;
import app.cache.store.RecordRepository;
import app.base.FullScreenActivity;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.common.time.TimeStampFactory;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.storage.model.event.EventFactory;
import com.pririrex.guardian.ui.activities.home.MainActivity;

public abstract class SettingsEventActivity extends FullScreenActivity {

    @BindView(R.id.toolbar) protected Toolbar toolbar;

    @Inject EventFactory eventFactory;
    @Inject RecordRepository eventRepository;
    @Inject TimeStampFactory timeConverter;

    /**
     * Assigned in onCreateOptionsMenu; subclasses enable or disable it as their input changes.
     */
    protected MenuItem eventSettingsMenuItem;

    protected TimeStamp eventTime;

    @Override
    protected void inject(ActivityComponent component) {
        component.injectSettingsEventActivity(this);
    }

    protected abstract BaseEvent createEvent();

    /**
     * Default flow that saves and then leaves; subclasses override it to ask for confirmation
     * first.
     */
    protected void saveAndExit() {
        saveEvent();
        returnToMain();
    }

    protected void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // The main screen receives the event time under NEW_EVENT_UTC. FLAG_ACTIVITY_CLEAR_TOP
        // removes any activities above an existing main activity.
        intent.putExtra("NEW_EVENT_UTC", eventTime);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected long saveEvent() {
        // Returns the id from insertEvent so that callers can link later work to the stored row.
        return this.eventRepository.insertEvent(this.createEvent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.eventTime = this.timeProvider.now();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_events_settings, menu);

        this.eventSettingsMenuItem = menu.findItem(R.id.eventSettingsMenuOption);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.eventSettingsMenuOption) {
            this.saveAndExit();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // The up arrow is routed through onBackPressed, so subclass back overrides also apply
            // to it.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
