/*
 * A stateless onErrorResumeNext handler that swallows every error after logging it at debug level.
 */
package app.rx;

import com.pririrex.guardian.application.AppLog;

import rx.Observable;

/**
 * Error handler for Observable.onErrorResumeNext that logs any error and ends the stream quietly.
 */
public final class ConsumeErrors {

    private ConsumeErrors() {
    }

    /**
     * Generic in T, so one method reference fits a stream of any item type. The stream completes
     * with no further items.
     */
    public static <T> Observable<T> consumeError(Throwable error) {
        AppLog.logDebug("ConsumeErrors", "consumed: " + error);
        return Observable.empty();
    }
}
