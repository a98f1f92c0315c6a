package com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops;

import app.rx.SubscriptionUtil;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AuthenticationOperator.AuthenticationState;

import java.util.concurrent.BlockingQueue;

import rx.Observable;
import rx.Subscriber;

/**
 * An implementation of the critical operations queue API that runs one item at a time.
 * <p/>
 * The next item is started once the active item emits, completes or fails.
 */
public class BlockingCriticalOpsQueue implements CriticalOpsQueue {

    private final BlockingQueue<Observable<AuthenticationState>> pending;
    /**
     * Guarded by this object's monitor. Null or unsubscribed means no item is running.
     */
    private Subscriber<AuthenticationState> activeItem;

    public BlockingCriticalOpsQueue(BlockingQueue<Observable<AuthenticationState>> pending) {
        this.pending = pending;
    }


    private void startNextItem() {
        synchronized (this) {
            // An unsubscribed subscriber counts as finished, so the slot is freed even if none of
            // its callbacks ran.
            final boolean hasActiveItem = activeItem != null && !activeItem.isUnsubscribed();
            if (hasActiveItem) {
                return;
            }

            AppLog.logVerbose("CriticalOpsManager", "Next item starting...");
            final Observable<AuthenticationState> next = pending.poll();
            if (next != null) {
                ItemSubscriber subscriber = new ItemSubscriber();
                // Recorded before the subscriber is handed over, so a callback that finishes the
                // item finds it set. Java monitors are reentrant, so that callback can clear it on
                // this thread.
                activeItem = subscriber;
                next.subscribe(subscriber);
            } else {
                AppLog.logVerbose("CriticalOpsManager", "Queue Empty");
            }
        }
    }

    @Override
    public boolean offer(Observable<AuthenticationState> item) {
        // Returns false when the BlockingQueue has no room. In that case nothing is started.
        final boolean result = pending.offer(item);
        if (result) {
            AppLog.logVerbose("CriticalOpsManager", "Item added");
            startNextItem();
        }
        return result;
    }

    @Override
    public void remove(Observable<AuthenticationState> item) {
        // Only items still waiting are removed. The running item was already polled out, so it
        // keeps its slot.
        pending.remove(item);
        AppLog.logVerbose("CriticalOpsManager", "Item removed");
    }

    /**
     * Subscriber of the active item; its first event releases the item and starts the next one in the queue.
     */
    private class ItemSubscriber extends Subscriber<AuthenticationState> {

        private void finishItem() {
            // Clears the slot under the monitor and then starts the next item outside it, because
            // startNextItem takes the lock itself.
            synchronized (BlockingCriticalOpsQueue.this) {
                    SubscriptionUtil.unsubscribeIfPresent(this);
                    activeItem = null;
            }
            startNextItem();
        }


        /**
         * Override the completion callback to start the next operation in the queue.
         */
        @Override
        public void onCompleted() {
            AppLog.logVerbose("CriticalOpsManager", "Completed Item");
            finishItem();
        }

        @Override
        public void onNext(AuthenticationState t) {
            AppLog.logVerbose("CriticalOpsManager", "Starting next item in queue");
            // The first emitted state already frees the slot; the item does not have to complete.
            finishItem();
        }

        /**
         * Override the error callback to ensure that if an error occurs the queue continues.
         */
        @Override
        public void onError(Throwable e) {
            AppLog.logError("CriticalOpsManager", "Error occurred: " + e.getMessage());
            finishItem();
        }
    }
}
