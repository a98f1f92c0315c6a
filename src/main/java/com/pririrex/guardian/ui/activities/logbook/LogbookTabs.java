/*
 * Lists the logbook tabs in display order, pairing each title string with the data filter it
 * applies.
 */
package com.pririrex.guardian.ui.activities.logbook;

import com.pririrex.diabetes.guardianconnect.R;

public enum LogbookTabs {

    /**
     * The order of these constants sets the tab order, and the fragment maps a tab's position to a
     * constant by index.
     */
    ALL(R.string.LS_History_All, LogBookDataManager.Filter.NONE), ALERTS(R.string.LS_History_Alerts, LogBookDataManager.Filter.ALERTS), EVENTS(R.string.LS_History_Events, LogBookDataManager.Filter.EVENTS);

    private final int title;
    private final LogBookDataManager.Filter filter;

    LogbookTabs(int title, LogBookDataManager.Filter filter) {
        this.title = title;
        this.filter = filter;
    }

    public LogBookDataManager.Filter getFilter() {
        return filter;
    }

    public int getTitle() {
        return title;
    }
}
