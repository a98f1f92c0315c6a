/*
 * Loads the time-change icon drawable from the given context on each call.
 */
package com.pririrex.graph.glucosechart.render;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.resources.IconIds;

public class TimeChangeIconProvider {
    public Drawable getTimeChangeIcon(Context context) {
        return context.getDrawable(IconIds.icon_time_change);
    }
}
