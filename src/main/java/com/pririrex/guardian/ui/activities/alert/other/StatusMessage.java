/*
 * Parcelable read-only view of a status message, giving its id, type, value and timestamp; the id
 * and value are boxed objects.
 */
package com.pririrex.guardian.ui.activities.alert.other;

import android.os.Parcelable;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageType;

public interface StatusMessage extends Parcelable {
    Long getMessageId();

    StatusMessageType getMessageType();

    Double getValue();

    TimeStamp getTimeStamp();
}
