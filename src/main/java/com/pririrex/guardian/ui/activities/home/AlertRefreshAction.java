package com.pririrex.guardian.ui.activities.home;

import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;

import rx.functions.Func1;

/**
 * Holds one StatusMessage. Each call ignores its tick and returns the same message.
 */
public final class AlertRefreshAction implements Func1<Object, StatusMessage> {

    private final StatusMessage statusMessage;

    public AlertRefreshAction(StatusMessage statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public final StatusMessage call(Object tick) {
        return statusMessage;
    }
}
