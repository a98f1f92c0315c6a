/*
 * Holds the enter and exit animation resource ids that fragment transactions use when paging
 * between logbook details.
 */
package com.pririrex.guardian.ui.activities.logbook;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * The way a logbook detail page slides in while paging, with the enter and exit animations of
 * the fragment transaction.
 */
enum Direction {
    /**
     * This direction uses the app's own slide animations, while LEFT_TO_RIGHT uses the platform's
     * built-in ones.
     */
    RIGHT_TO_LEFT(R.anim.slide_in_right, R.anim.slide_out_left),
    LEFT_TO_RIGHT(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

    private final int enterAnim;
    private final int exitAnim;

    Direction(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    int getEnterAnim() {
        return enterAnim;
    }

    int getExitAnim() {
        return exitAnim;
    }
}
