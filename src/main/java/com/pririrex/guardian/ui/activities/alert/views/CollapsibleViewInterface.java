/*
 * Declares the shared pair of states, collapsed or extended, that collapsible alert views and
 * fragments switch between.
 */
package com.pririrex.guardian.ui.activities.alert.views;

/**
 * Views and fragments that collapse to a short height and extend to their full height.
 */
public interface CollapsibleViewInterface {

    /**
     * The two states passed to setState on the collapsible views.
     */
    enum COLLAPSE_STATE {
        COLLAPSED,
        EXTENDED
    }
}
