/*
 * Click listener that starts one activity class, fixed at construction, through an explicit
 * intent.
 */
package com.pririrex.guardian.ui.activities.event;

import android.content.Intent;
import android.view.View;

/**
 * Opens the settings activity of an event button in the context of the clicked view.
 */
class EventButtonClickListener implements View.OnClickListener {
    private final Class<?> activityClass;

    EventButtonClickListener(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public void onClick(View view) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the clicked view's context is expected to be an
        // Activity.
        view.getContext().startActivity(new Intent(view.getContext(), activityClass));
    }
}
