package com.pririrex.guardian.ui.activities.settings;

/**
 * Determines the visual representation of a SettingsItem.
 */
public enum SettingsType {

    TEXT_SIMPLE,
    /**
     * SettingsListView.selectItem leaves rows of this type unchanged when they are selected.
     */
    TEXT_WITH_VALUE,
    /**
     * An item declared as 'text with checkmark' shows a checkmark if it is the selected item in the list.
     */
    TEXT_WITH_CHECKMARK

}
