package com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AuthenticationOperator;
import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AuthenticationOperator.AuthenticationState;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

/**
 * A scheduler implementation based on a {@link CriticalOpsQueue}: an operation is offered to the queue when its
 * result is subscribed to and removed from the queue when that subscription ends.
 * <p/>
 * The queue implementation defines when a queued operation is started.
 */
public class QueuedCriticalOpsScheduler implements CriticalOpsScheduler {

    /**
     * Shared by every schedule call, so items from all callers wait in this one queue.
     */
    private final CriticalOpsQueue queue;

    public QueuedCriticalOpsScheduler(CriticalOpsQueue queue) {
        this.queue = queue;
    }


    @Override
    public Observable<AuthenticationState> schedule(AuthenticationState initialState, AuthenticationOperator operator) {
        // Each call creates a new authObs and result, so scheduling the same operator twice queues
        // two separate items.
        final PublishSubject<AuthenticationState> result = PublishSubject.create();
        final Observable<AuthenticationState> authObs = Observable.defer((Func0<Observable<AuthenticationState>>) () -> Observable.just(initialState))
                .compose(operator).doOnNext((Action1<AuthenticationState>) result::onNext);
        return result
                .doOnUnsubscribe(() -> {
                    AppLog.logVerbose("CriticalOpsManager", "Dequeuing Item...");
                    // This must be the same authObs instance that was offered, because the queue
                    // matches the removal against it.
                    queue.remove(authObs);
                })
                .doOnSubscribe(() -> {
                    AppLog.logVerbose("CriticalOpsManager", "Equeuing Item...");
                    queue.offer(authObs);
                });
    }
}
