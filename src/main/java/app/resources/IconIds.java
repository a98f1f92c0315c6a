/*
 * Re-exports generated image resource ids as int constants, so the chart code has one place to
 * look for the icons it draws.
 */
package app.resources;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Drawable ids of the icons the glucose chart draws.
 */
public final class IconIds {

    public static final int icon_event_bloodglucose = R.mipmap.icon_event_bloodglucose;
    public static final int icon_event_exercise = R.mipmap.icon_event_exercise;
    public static final int icon_event_meal = R.mipmap.icon_event_meal;
    public static final int icon_event_medicine = R.mipmap.icon_event_medicine;
    public static final int icon_event_other = R.mipmap.icon_event_other;
    /**
     * Unlike the event icons above, which come from mipmap, this one is a drawable resource.
     */
    public static final int icon_time_change = R.drawable.icon_time_change;

    /**
     * No instances.
     */
    private IconIds() {
    }
}
