/*
 * Reports whether the default display is small by reading its metrics through the application's
 * window manager and comparing only the width in pixels against 1440; height plays no part.
 */
package com.pririrex.guardian.ui.activities.menu;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.pririrex.guardian.application.GuardianApplication;

/**
 * This class contains methods to get information regarding display properties.
 *
 */

public final class DisplayUtils
{

    public static boolean isSmallScreen()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) GuardianApplication.getInstance()
                                                              .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.widthPixels <= 1440;
    }
}
