/*
 * Parcelable read-only view of an alert snapshot, exposing its alert type, start time and count.
 */
package com.pririrex.guardian.ui.activities.alert.other;

import android.os.Parcelable;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.AlertType;

public interface AlertSnapshotInfo extends Parcelable {

    Integer getCount();

    TimeStamp getStartTime();

    AlertType getAlertType();

}
