/*
 * Forwards to android.util.Log at the matching level, with the caller supplying the tag.
 */
package com.pririrex.guardian.application;

import android.util.Log;

/**
 * The app's log: each call names the tag of the class that logs.
 */
public final class AppLog {

    /**
     * No instances.
     */
    private AppLog() {
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Passing the throwable makes the log entry include its stack trace.
     */
    public static void logErrorWithStack(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
