package com.pririrex.guardian.services.alert.type;

import com.pririrex.guardian.common.time.TimeStamp;

import rx.Observable;

/**
 * Base class for alerts.  Holds the enabled and dismissed flags, the start/end times and the trigger and auto-clear
 * observables.
 */
public abstract class AbstractAlert {

    /**
     * A new alert is disabled and not dismissed, and has no window and no observables until
     * createObservables runs.
     */
    private boolean enabled = false;
    private boolean dismissed = false;

    private TimeStamp startTime = null;
    private TimeStamp endTime = null;

    private Observable<Void> triggerObservable = null;
    private Observable<Void> autoClearObservable = null;

    /**
     * Creates the trigger and auto-clear observables.  Subclasses call this from their constructor.
     */
    protected void createObservables() {
        // Both factories run on the subclass instance, so every field they read must be set first.
        // This is why subclasses call this method last in their constructors.
        triggerObservable = createTriggerObservable();
        autoClearObservable = createAutoClearObservable();
    }

    /**
     * Subclasses override to create the auto clear observable for the alert.
     * @return Observable
     */
    protected abstract Observable<Void> createAutoClearObservable();

    /**
     * Subclasses override to create the trigger observable for the alert.
     * @return Observable
     */
    protected abstract Observable<Void> createTriggerObservable();

    /**
     * @return the specific alert type.
     */
    public abstract AlertType getAlertType();

    /**
     * Get the trigger observable.
     *
     * @return trigger observable
     */
    public Observable<Void> getTriggerObservable() {
        // Throws if read before createObservables. An alert that reads another alert's trigger
        // needs that alert fully constructed first.
        if (triggerObservable == null) {
            throw new IllegalStateException("The Trigger observable has not been set yet.  Must call createObservables() first.");
        }
        return triggerObservable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enable or disable the alert.  An alert that is disabled is never active.
     * @param enabled whether the alert is enabled.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return Observable emitting a {@link Void}, meant to hint that this alert should be cleared.
     */
    public Observable<Void> getAutoClearObservable() {
        if (autoClearObservable == null) {
            throw new IllegalStateException("The Auto-Clear observable has not been set yet. Must call createObservables() first.");
        }
        return autoClearObservable;
    }

    /**
     * @return whether the alert is in the ACTIVE state.
     */
    public boolean isActive() {
        // This rule ignores start and end times. Event alerts override it with their own rules.
        return isEnabled() && !isDismissed();
    }

    /**
     * @return whether the alert is in the PENDING state.
     */
    public boolean isPending() {
        return isEnabled() && !isDismissed();
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }


    /**
     * Sets both the start and the end time to the given time.
     *
     * @param now Time representing "now"
     */
    public void setWindow(TimeStamp now) {
        // A zero-length window: start and end are the same instant.
        setStartTime(now);
        setEndTime(now);
    }

    public TimeStamp getStartTime() {
        return startTime;
    }

    public void setStartTime(TimeStamp startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the current end time unless a subclass overrides it.
     */
    public TimeStamp getDefaultEndTime() {
        return getEndTime();
    }

    public void setEndTime(TimeStamp endTime) {
        this.endTime = endTime;
    }

    /**
     * @return the endTime
     */
    public TimeStamp getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

}
