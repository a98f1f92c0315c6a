/*
 * Holds one error class and, as an onErrorResumeNext handler, chooses between ending the stream
 * quietly and passing the error on.
 */
package app.rx;

import com.pririrex.guardian.application.AppLog;

import rx.Observable;

/**
 * Error handler for Observable.onErrorResumeNext: an error of the given class ends the stream
 * quietly, any other error goes on.
 */
public class ClassErrorConsumer {
    private final Class<? extends Throwable> errorClass;

    public ClassErrorConsumer(Class<? extends Throwable> errorClass) {
        this.errorClass = errorClass;
    }

    public <T> Observable<T> handle(Throwable error) {
        // isInstance also matches subclasses, so a handler built for IOException swallows a
        // FileNotFoundException as well.
        if (errorClass.isInstance(error)) {
            AppLog.logDebug("ClassErrorConsumer", "consumed: " + error);
            return Observable.empty();
        }
        // Any other error is re-emitted unchanged, so downstream error handling still sees it.
        return Observable.error(error);
    }
}
