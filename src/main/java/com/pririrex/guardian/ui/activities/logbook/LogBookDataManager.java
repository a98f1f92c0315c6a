/*
 * Builds the logbook's combined list from alert histories and stored events. getItems appends an
 * entry for each alert history and each stored event to one held list, sorts that list newest
 * first and returns it. Events become entries according to their type. Alert entries get the
 * history repository, settings and status mapper, so they can work out their own content.
 */
package com.pririrex.guardian.ui.activities.logbook;

import app.data.AlertSettings;
import app.cache.store.RecordRepository;

import com.pririrex.guardian.services.alert.AlertHistoryRepository;
import com.pririrex.guardian.storage.model.AlertHistory;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.storage.model.event.BloodGlucoseEvent;
import com.pririrex.guardian.storage.model.event.ExerciseEvent;
import com.pririrex.guardian.storage.model.event.InsulinEvent;
import com.pririrex.guardian.storage.model.event.MealEvent;
import com.pririrex.guardian.storage.model.event.OtherEvent;
import com.pririrex.guardian.ui.common.HomeStatusMapper;

import java.util.ArrayList;
import java.util.Collections;

public class LogBookDataManager {

    private final RecordRepository eventStore;

    private final ArrayList<LogbookItem> entries;

    private final AlertHistoryRepository alertService;

    private final AlertSettings settings;

    private final HomeStatusMapper uiContext;

    public LogBookDataManager(AlertHistoryRepository alertService, RecordRepository eventStore, AlertSettings settings, HomeStatusMapper uiContext) {
        this.settings = settings;
        this.entries = new ArrayList<>();
        this.alertService = alertService;
        this.uiContext = uiContext;
        this.eventStore = eventStore;
    }

    private void addAlertItems() {
        for (AlertHistory history : alertService.getAllHistories())
            entries.add(new AlertEntry(history, alertService, settings, uiContext));
    }

    private void addEventItems() {
        for (BaseEvent event : eventStore.getAllEvents()) entries.add(toLogBookItem(event));
    }

    /**
     * Returns the held list itself, not a copy, after sorting it in place.
     */
    public ArrayList<LogbookItem> getItems() {
        addAlertItems();
        addEventItems();

        // Comparing i2 to i1 gives descending order, so stamps 10, 30, 20 come out as 30, 20, 10.
        Collections.sort(entries, (i1, i2) -> i2.getTimeStamp().compareTo(i1.getTimeStamp()));

        return entries;
    }

    private EventEntry toLogBookItem(BaseEvent storeItem) {
        // Both glucose types map to a calibration entry, and any type without a case becomes a
        // plain EventEntry. Each cast relies on the event's type matching its class.
        switch (storeItem.getType()) {
            case BLOODGLUCOSECALIBRATION:
            case BLOODGLUCOSE:
                return new CalibrationEntry((BloodGlucoseEvent) storeItem, settings);
            case INSULIN:
                return new ActingEntry((InsulinEvent) storeItem);
            case EXERCISE:
                return new ExerciseEntry((ExerciseEvent) storeItem);
            case OTHER:
                return new LogbookNoteItem((OtherEvent) storeItem);
            case MEAL:
                return new MealEntry((MealEvent) storeItem, settings);
            default:
                return new EventEntry(storeItem);
        }
    }

    public enum Filter {
        NONE, ALERTS, EVENTS
    }
}
