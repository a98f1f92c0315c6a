/*
 * Models one row of a settings list as a SettingsType plus a values array. Slot 0 holds the label
 * and slot 1, when present, holds the checkmark or value. Readers go through getValueAt, which
 * returns null for a missing slot. setValue and clearCheckmark change slot 1 and, when given the
 * row's view, update the child that shows it.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririrex.guardian.application.AppLog;

public class SettingsItem {

    public final SettingsType type;
    public final Object[] values;

    public SettingsItem(SettingsType type, Object... values) {
        this.type = type;
        // A checkmark row needs a second slot, so a row given only a label becomes {label,
        // UNCHECKED}. At least one value must be passed, since values[0] is read. Other types keep
        // whatever was passed.
        if (SettingsType.TEXT_WITH_CHECKMARK.equals(type) && values.length < 2)
            this.values = new Object[]{values[0], SettingsCheckmark.UNCHECKED};
        else
            this.values = values;
    }

    public SettingsCheckmark getCheckmark() {
        // Throws ClassCastException if slot 1 holds something other than a SettingsCheckmark.
        // Returns null when the row has no slot 1.
        return (SettingsCheckmark) getValueAt(1);
    }

    public Object getValueAt(int index) {
        // Any index outside 0..length-1, negatives included, yields null instead of throwing.
        return index > -1 && index < values.length ? values[index] : null;
    }

    public void clearCheckmark(View convertView) {
        if (SettingsType.TEXT_WITH_CHECKMARK == type) {
            try {
                values[1] = SettingsCheckmark.UNCHECKED;
                if (null != convertView) {
                    ViewGroup parent = (ViewGroup) convertView;
                    // Child 1 of the row is taken as the check TextView. A row with fewer children
                    // keeps its view unchanged. A cast failure is caught and logged below.
                    if (parent.getChildCount() > 1)
                        ((TextView) parent.getChildAt(1)).setVisibility(View.INVISIBLE);
                }
            } catch (Exception exp) {
                AppLog.logError(SettingsItem.class.getCanonicalName(),
                        "Error in clearing checkmark: " + exp.getLocalizedMessage());
            }
        }
    }

    /**
     * TEXT_SIMPLE stores the value only when a second slot exists. TEXT_WITH_CHECKMARK ignores the
     * value and toggles. TEXT_WITH_VALUE stores the value as text and updates the view.
     */
    public void setValue(View convertView, Object value) {
        switch (type) {
            case TEXT_SIMPLE:
                if (values.length >= 2) {
                    values[1] = value;
                }
                break;
            case TEXT_WITH_CHECKMARK:
                try {
                    // The previous mark is kept because the view update below depends on it.
                    // UNCHECKED becoming CHECKED shows the check, and CHECKED becoming UNCHECKED
                    // hides it.
                    SettingsCheckmark checkmark = (SettingsCheckmark) getValueAt(1);
                    if (checkmark == SettingsCheckmark.CHECKED)
                        this.values[1] = SettingsCheckmark.UNCHECKED;
                    else
                        this.values[1] = SettingsCheckmark.CHECKED;

                    if (null != convertView) {
                        ViewGroup parent = (ViewGroup) convertView;
                        TextView check = null;
                        if (parent.getChildCount() > 1)
                            check = (TextView) parent.getChildAt(1);

                        if (null != check) {
                            if (checkmark == SettingsCheckmark.UNCHECKED) {
                                check.setVisibility(View.VISIBLE);
                            } else
                                check.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception exp) {
                    AppLog.logError(SettingsItem.class.getCanonicalName(),
                            "Error in setting values: " + exp.getLocalizedMessage());
                }
                break;
            case TEXT_WITH_VALUE:
                if (values.length >= 2) {
                    values[1] = String.valueOf(value);
                    if (null != convertView) {
                        // Unlike the checkmark case, this path has no try/catch. The view must be
                        // a SettingsListView whose child 1 is a RelativeLayout holding the value
                        // TextView at its own child 1. Otherwise a ClassCastException escapes.
                        SettingsListView parent = (SettingsListView) convertView;
                        RelativeLayout container = (RelativeLayout) parent.getChildAt(1);
                        TextView child = (TextView) container.getChildAt(1);
                        if (child != null)
                            child.setText(String.valueOf(value));
                    }
                }
                AppLog.logDebug(SettingsItem.class.getCanonicalName(), "");
                break;
        }
    }

    public String getLabel() {
        return (String) getValueAt(0);
    }

    public String getDisplayValue() {
        switch (type) {
            case TEXT_WITH_CHECKMARK:
                try {
                    // Returns the enum name, for example CHECKED. A missing or non-checkmark slot
                    // 1 is caught and becomes null.
                    return ((SettingsCheckmark) getValueAt(1)).name();
                } catch (Exception exp) {
                    return null;
                }
            case TEXT_SIMPLE:
                return null;
            default:
                return (String) getValueAt(1);
        }
    }

    @Override
    public String toString() {
        return getLabel() + " : " + getDisplayValue();
    }
}
