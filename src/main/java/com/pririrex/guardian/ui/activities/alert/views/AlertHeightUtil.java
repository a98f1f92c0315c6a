/*
 * Works out how tall an alert view should be for a given activity and alert type.
 */
package com.pririrex.guardian.ui.activities.alert.views;

import android.view.ViewGroup;

import app.base.BaseActivity;
import app.base.FullScreenActivity;
import app.client.core.ui.common.alert.HomeHeaderKt;

import com.pririrex.guardian.services.alert.type.AlertType;

/**
 * View related helper only
 */
public final class AlertHeightUtil {
    /**
     * Collapsible alert types get the partial height, and all other types get the full one.
     */
    private static int pickHeight(int full, int partial, AlertType type) {
        return type.isCollapsible() ? partial : full;
    }

    public static int computeHeight(BaseActivity activity, AlertType alertType) {

        // Only full-screen activities get a pixel height; every other activity gets MATCH_PARENT.
        if (activity instanceof FullScreenActivity) {
            androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
            int actionBarHeight = actionBar == null ? 0 : actionBar.getHeight();


            // A missing action bar counts as 0. For example, content of 1800 px plus a 150 px bar
            // gives 1950 px for a non-collapsible type.
            int contentHeight = activity.getContentView().getHeight() + actionBarHeight;
            int collapseSpaceHeightPx = HomeHeaderKt.getHomeHeaderHeight();

            return pickHeight(contentHeight, collapseSpaceHeightPx, alertType);
        }

        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


}
