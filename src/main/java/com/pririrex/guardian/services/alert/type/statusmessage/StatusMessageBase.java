/*
 * Holds a status message's trigger and auto-clear observables, which the subclass hooks build when
 * createObservables() runs. The getters throw IllegalStateException until then. Each subclass
 * shown calls it at the end of its constructor, after its own fields are set.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import rx.Observable;

public abstract class StatusMessageBase {
    private Observable<Void> triggerObservable = null;
    private Observable<Void> autoClearObservable = null;

    public Observable<Void> getTriggerObservable() {
        if (triggerObservable == null) {
            throw new IllegalStateException("The Trigger observable has not been set yet.  Must call createObservables() first.");
        }
        return triggerObservable;
    }

    public Observable<Void> getAutoClearObservable() {
        if (autoClearObservable == null) {
            throw new IllegalStateException("The Auto-Clear observable has not been set yet. Must call createObservables() first.");
        }
        return autoClearObservable;
    }

    /**
     * Calling this again replaces both references, while observables handed out earlier stay as
     * they were.
     */
    public void createObservables() {
        triggerObservable = createTrigger();
        autoClearObservable = createAutoClear();
    }

    protected abstract Observable<Void> createAutoClear();

    protected abstract Observable<Void> createTrigger();

    public abstract StatusMessageType getMessageType();
}
