/*
 * Logbook meal row built from a MealEvent, which can also be restored from a Parcel through
 * CREATOR.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.AlertSettings;

import com.pririrex.guardian.storage.model.event.MealEvent;

/**
 * Meal row whose subtitle is the carbohydrate amount in the user's carb unit.
 */
public class MealEntry extends EventEntry {
    /**
     * Adds no parcel fields, so the layout is exactly EventEntry's.
     */
    protected MealEntry(Parcel in) {
        super(in);
    }

    public MealEntry(MealEvent event, AlertSettings appSettings) {
        super(event);
        // The carb count is formatted once, at construction, so the subtitle does not follow a
        // later change of carb unit.
        setSubtitle(appSettings.getCarbUnitFormat().format(event.getCarbCount()));
    }

    /**
     * Parcelable requires this field. It rebuilds entries through the parcel constructor, which
     * reads back exactly what EventEntry wrote.
     */
    public static final Parcelable.Creator<MealEntry> CREATOR = new Parcelable.Creator<MealEntry>() {
        @Override
        public MealEntry createFromParcel(Parcel in) {
            return new MealEntry(in);
        }

        @Override
        public MealEntry[] newArray(int size) {
            return new MealEntry[size];
        }
    };
}
