/*
 * A stateless retry predicate that both logs and decides, so one method reference serves as a
 * stream's whole retry policy.
 */
package app.rx;

import com.pririrex.guardian.application.AppLog;

/**
 * Retry predicate for Observable.retry: logs each failed attempt and resubscribes up to
 * MAX_RETRIES times; after that the error goes on to the subscriber.
 */
public final class RetryLogger {
    private static final int MAX_RETRIES = 3;

    private RetryLogger() {
    }

    public static boolean logRetry(Integer attempt, Throwable error) {
        // Observable.retry counts attempts from 1, so attempts 1, 2 and 3 resubscribe and attempt
        // 4 gives up. The source is therefore subscribed at most four times.
        boolean retry = attempt <= MAX_RETRIES;
        AppLog.logWarn("RetryLogger", (retry ? "retry " + attempt + " after: " : "giving up after: ") + error);
        return retry;
    }
}
