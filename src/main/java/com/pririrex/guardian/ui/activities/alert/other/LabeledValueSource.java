/*
 * Parcelable read-only source of a title, a subtitle and an integer code.
 */
package com.pririrex.guardian.ui.activities.alert.other;

import android.os.Parcelable;

public interface LabeledValueSource extends Parcelable {
    String getSubtitle();

    String getTitle();

    int getCode();

}
