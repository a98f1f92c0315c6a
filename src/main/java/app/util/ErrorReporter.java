/*
 * Writes "debugMsg: errorMsg" to the Crashlytics log and also sends both strings to AppLog debug
 * output.
 */
package app.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pririrex.guardian.application.AppLog;

public final class ErrorReporter {


  public static void report(String debugMsg, String errorMsg) {
    // Any exception from Crashlytics is swallowed so that the AppLog call below still runs.
    try {
      FirebaseCrashlytics.getInstance().log(debugMsg + ": " + errorMsg);
    } catch (Exception ignored) {
    }
    AppLog.logDebug(debugMsg, errorMsg);
  }
}
