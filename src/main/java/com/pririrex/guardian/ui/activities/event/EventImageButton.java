/*
 * Each constant bundles a view id, a background drawable, an icon and an activity class for one
 * event button, all fixed at declaration. createView turns those four values into a new
 * ImageButton, reads a shared padding dimension from resources, and attaches an
 * EventButtonClickListener built from the constant's activity class. Nothing is cached, so every
 * call returns a fresh view.
 */
package com.pririrex.guardian.ui.activities.event;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.settings.SettingsEventBloodGlucoseActivity;
import com.pririrex.guardian.ui.activities.settings.SettingsEventsExercise;
import com.pririrex.guardian.ui.activities.settings.SettingsEventsInsulinAmount;
import com.pririrex.guardian.ui.activities.settings.SettingsEventsMeal;
import com.pririrex.guardian.ui.activities.settings.SettingsEventsOther;

public enum EventImageButton {
    EXERCISE(R.id.eventExerciseButton, R.drawable.event_exercise_button_state,
            R.mipmap.event_exercise_button_icon_2x, SettingsEventsExercise.class),
    INSULIN(R.id.eventInsulinButton, R.drawable.event_insulin_button_state, R.mipmap.event_insulin_button_icon_2x,
            SettingsEventsInsulinAmount.class),
    NOTE(R.id.eventNoteButton, R.drawable.event_note_button_state, R.mipmap.event_note_button_icon_2x,
            SettingsEventsOther.class),
    MEAL(R.id.eventMealButton, R.drawable.event_meal_button_state, R.mipmap.event_meal_button_icon_2x,
            SettingsEventsMeal.class),
    GLUCOSE(R.id.eventBloodGlucoseButton, R.drawable.event_bg_button_state, R.mipmap.event_bg_button_icon_2x,
            SettingsEventBloodGlucoseActivity.class);

    private final int id;
    private final int backgroundId;
    private final int imageId;
    private final Class<?> activityClass;

    EventImageButton(int id, int backgroundId, int imageId, Class<?> activityClass) {
        this.id = id;
        this.backgroundId = backgroundId;
        this.imageId = imageId;
        this.activityClass = activityClass;
    }

    public View createView(Context context) {
        ImageButton imageButton = new ImageButton(context);
        // Pixel offset of the dimension, applied below to all four sides, so every event button
        // gets the same inset around its icon.
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.event_icon_padding);

        // Uses the constant's layout id, so two views made from one constant in the same hierarchy
        // share an id.
        imageButton.setId(id);
        imageButton.setBackground(ContextCompat.getDrawable(context, backgroundId));
        imageButton.setImageResource(imageId);
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Together with FIT_CENTER, lets the button size itself to the icon's aspect ratio instead
        // of stretching it.
        imageButton.setAdjustViewBounds(true);
        imageButton.setPadding(padding, padding, padding, padding);
        imageButton.setOnClickListener(new EventButtonClickListener(activityClass));

        return imageButton;
    }

}
