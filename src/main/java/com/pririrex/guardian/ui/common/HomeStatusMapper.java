/*
 * Turns a StatusMessageSource's resource ids into a StatusMessageText with trimmed header and
 * detail strings.
 */
package com.pririrex.guardian.ui.common;

import android.content.Context;

import com.pririrex.guardian.ui.activities.home.status.StatusMessageText;

public class HomeStatusMapper {

    private final Context context;

    public HomeStatusMapper(Context context) {
        this.context = context;
    }

    private String getTrimmedString(int id) {
        // Ids of zero or below, such as the -1 markers, give an empty string instead of a resource
        // lookup.
        return id > 0 ? context.getString(id).trim() : "";
    }

    /**
     * Constructs view model from status message source.
     */
    public StatusMessageText toViewModel(StatusMessageSource source) {
        StatusMessageText messageText = new StatusMessageText();
        messageText.setHeader(getTrimmedString(source.getHeader()));
        messageText.setDetail(getTrimmedString(source.getDetail()));
        return messageText;
    }
}
