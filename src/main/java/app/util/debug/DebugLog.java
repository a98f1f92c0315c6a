/*
 * The one place that logs a stream error the app chooses to ignore, always at error level with the
 * stack trace.
 */
package app.util.debug;

import com.pririrex.guardian.application.AppLog;

/**
 * Where a stream's errors go when the app goes on without them.
 */
public final class DebugLog {

    /**
     * No instances.
     */
    private DebugLog() {
    }

    /**
     * Fits a stream's error callback as a method reference, so an ignored error does not go
     * unhandled.
     */
    public static void logIgnoredError(Throwable error) {
        AppLog.logErrorWithStack("DebugLog", "ignored error", error);
    }
}
