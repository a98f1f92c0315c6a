/*
 * Raises an updating message as soon as the trigger is subscribed and never clears it on its own,
 * since the auto-clear stream never emits.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import rx.Observable;

/**
 * UPDATING_MSG: triggered right away and never cleared automatically
 */
public class UpdatingMessage extends StatusMessageBase {

    public UpdatingMessage() {
        createObservables();
    }

    @Override
    protected Observable<Void> createAutoClear() {
        return Observable.never();
    }

    @Override
    protected Observable<Void> createTrigger() {
        // The single null emission is the trigger, and first() then completes it.
        return Observable.<Void>just(null).first();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.UPDATING_MSG;
    }
}
