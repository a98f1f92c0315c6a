/*
 * Maps each event type to the drawable shown for it. Calibration and glucose events share one
 * icon, meal, insulin and other events each have their own resource, and exercise gets a new
 * EventIconDrawable on every call.
 */
package com.pririrex.graph.glucosechart.render;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.resources.IconIds;
import com.pririrex.graph.glucosechart.EventIconDrawable;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

public class EventIconFactory {
    private final Context context;

    public EventIconFactory(Context context) {
        this.context = context;
    }

    public Drawable getEventIcon(GuardianDataTypes type) {
        switch (type) {
            case CALIBRATION_EVENT:
                return context.getDrawable(IconIds.icon_event_bloodglucose);
            case GLUCOSE_EVENT:
                return context.getDrawable(IconIds.icon_event_bloodglucose);
            case MEAL_EVENT:
                return context.getDrawable(IconIds.icon_event_meal);
            case INSULIN_EVENT:
                return context.getDrawable(IconIds.icon_event_medicine);
            case OTHER_EVENT:
                return context.getDrawable(IconIds.icon_event_other);
            case EXERCISE_EVENT:
                return new EventIconDrawable(context);
        }
        // Any type without a case ends up here, while a null type fails earlier, because a switch
        // on a null enum throws NullPointerException.
        throw new RuntimeException("No icon for type: " + type);
    }
}
