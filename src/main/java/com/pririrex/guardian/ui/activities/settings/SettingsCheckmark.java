/*
 * Two constants for a checked or an unchecked state.
 */
package com.pririrex.guardian.ui.activities.settings;

public enum SettingsCheckmark {
    CHECKED,
    UNCHECKED
}
