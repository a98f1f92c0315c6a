/*
 * Runs the local whitelist check off the main thread and reports a boolean to a callback on the
 * main thread: true only for SUPPORTED. The result is logged by name before it is reduced to that
 * boolean. A task that was cancelled reports nothing.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.content.Context;
import android.os.AsyncTask;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.whitelist.WhitelistChecker2;
import com.pririrex.guardian.whitelist.WhitelistResult;

public class LocalWhitelistCheckTask extends AsyncTask<Context, Void, Boolean> {

    private final LocalWhitelistCheckCallback listener;
    private final WhitelistChecker2 whitelistChecker;

    public LocalWhitelistCheckTask(LocalWhitelistCheckCallback callback, WhitelistChecker2 wlChecker) {
        listener = callback;
        whitelistChecker = wlChecker;
    }

    @Override
    protected Boolean doInBackground(Context... contexts) {
        WhitelistResult result = whitelistChecker.checkLocally();
        AppLog.logInfo("Whitelist", "Checking Whitelist locally finished: " + result.name());
        // Any result other than SUPPORTED becomes false.
        return result == WhitelistResult.SUPPORTED;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Prevents a callback after cancel, even when the background check has already finished.
        if (isCancelled()) {
            return;
        }
        // A null callback is allowed; the result is then dropped.
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public interface LocalWhitelistCheckCallback {
        void onResult(boolean supported);
    }
}
