/*
 * Works like a class-based error filter with an extra switch: an ErrorStrategy chosen by the
 * caller decides whether matching errors are swallowed at all.
 */
package app.rx;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.bluetooth.gst.guardian.ErrorStrategy;

import rx.Observable;

/**
 * Error handler for Observable.onErrorResumeNext: with ErrorStrategy.CONSUME an error of the given
 * class ends the stream quietly; every other error, or strategy, passes the error on.
 */
public class ErrorStrategyHandler {
    private final Class<? extends Throwable> errorClass;
    private final ErrorStrategy errorStrategy;

    public ErrorStrategyHandler(Class<? extends Throwable> errorClass, ErrorStrategy errorStrategy) {
        this.errorClass = errorClass;
        this.errorStrategy = errorStrategy;
    }

    public <T> Observable<T> handle(Throwable error) {
        // Both conditions must hold. CONSUME with an error of another class is re-emitted, and so
        // is any other strategy, even when the class matches. The match also covers subclasses.
        if (errorStrategy == ErrorStrategy.CONSUME && errorClass.isInstance(error)) {
            AppLog.logDebug("ErrorStrategyHandler", "consumed: " + error);
            return Observable.empty();
        }
        // The original error goes on unchanged, so the subscriber's own error handling runs.
        return Observable.error(error);
    }
}
