package com.pririrex.guardian.ui.activities.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that remembers the position of the last item selected through selectItem.
 */
public class SettingsListView extends ListView {

    /**
     * -1 means nothing has been selected yet, and getCheckedPosition returns it as is.
     */
    protected int checkedPosition = -1;

    public SettingsListView(Context context) {
        super(context);
    }

    public SettingsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SettingsListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Selects an item in the settings list. If the item is a text with a checkmark to indicate that it has been
     * selected, the checkmarks of all other items are cleared. Unless the item is a text with value, its view is
     * updated as well.
     *
     * @param position The position of the item to be selected.
     *
     * @return The item at the specified position, or null if the position is out of range.
     */
    public SettingsItem selectItem(int position) {
        // An out-of-range position leaves checkedPosition unchanged and returns null.
        if (position >= 0 && position < getCount()) {
            checkedPosition = position;
            SettingsItem settingsItem = (SettingsItem)getItemAtPosition(position);
            // in case of a checkmark item clear all others
            if (settingsItem.type.equals(SettingsType.TEXT_WITH_CHECKMARK)) {
                for (int i = 0; i < getCount(); i++) {
                    if (i != position && settingsItem.type.equals(SettingsType.TEXT_WITH_CHECKMARK)) {
                        View uncheckedItem = getChildAt(i - getFirstVisiblePosition());
                        if (uncheckedItem != null) {
                            settingsItem.clearCheckmark(uncheckedItem);
                        }
                    }
                }
            }
            // TEXT_WITH_VALUE items keep their row view unchanged. Every other type gets setValue
            // with null on the selected row.
            if (settingsItem.type != SettingsType.TEXT_WITH_VALUE) {
                View checkedItem = getChildAt(position - getFirstVisiblePosition());
                if (checkedItem != null) {
                    settingsItem.setValue(checkedItem, null);
                }
            }
            return settingsItem;
        } else {
            return null;
        }
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

}
