package com.pririrex.guardian.ui.activities.alert.views;

/**
 * The two states passed to setState on the collapsible views.
 */
public enum CollapsibleViewInterface$COLLAPSE_STATE {
        COLLAPSED,
        EXTENDED
    }
