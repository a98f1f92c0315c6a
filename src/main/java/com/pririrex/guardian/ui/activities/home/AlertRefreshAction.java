package com.pririrex.guardian.ui.activities.home;

import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;

import rx.l.o;

/**
 * Holds one StatusMessage. Each call refreshes it with the alert, cast to Comparable, and returns
 * the same message.
 */
public final class AlertRefreshAction implements o {

    private final StatusMessage statusMessage;

    public AlertRefreshAction(StatusMessage statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public final Object call(Object alert) {
        StatusMessage message = statusMessage;
        MainActivity.refreshAlert(message, (Comparable) alert);
        return message;
    }
}
