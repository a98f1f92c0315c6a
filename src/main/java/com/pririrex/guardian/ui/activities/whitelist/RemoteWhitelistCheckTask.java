/*
 * Runs WhitelistChecker2.checkRemotely on a worker thread and delivers the WhitelistResult to a
 * callback on the main thread, unless the task was cancelled. New tasks are obtained through the
 * nested factory.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.os.AsyncTask;

import app.signin.task.WhitelistDownloader;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.whitelist.WhitelistChecker2;
import com.pririrex.guardian.whitelist.WhitelistResult;

/**
 * Checks the whitelist remotely off the main thread and reports the full WhitelistResult.
 */
public class RemoteWhitelistCheckTask extends AsyncTask<Void, Void, WhitelistResult> {

    private final RemoteWhitelistCallback listener;

    private final WhitelistChecker2 whitelistChecker;

    public RemoteWhitelistCheckTask(RemoteWhitelistCallback callback, WhitelistChecker2 wlChecker)  {
        listener = callback;
        whitelistChecker = wlChecker;
    }

    @Override
    protected WhitelistResult doInBackground(Void... voids) {
        // A new WhitelistDownloader is created for every run.
        WhitelistResult result = whitelistChecker.checkRemotely((new WhitelistDownloader()));
        // name() is called on the result, so checkRemotely must not return null here; each of its
        // shown paths returns a constant.
        AppLog.logInfo("Whitelist", "New whitelist result: " + result.name());
        // Unlike the local task, the result is passed on unreduced.
        return result;
    }

    @Override
    protected void onPostExecute(WhitelistResult result)   {
        super.onPostExecute(result);
        // A cancelled task never reaches the callback, even though the background check has
        // already run and may already have stored its result.
        if (isCancelled()) 
            return;
        // With a null callback the result is discarded.
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public interface RemoteWhitelistCallback {
        void onResult(WhitelistResult result);
    }

    /**
     * An AsyncTask can execute only once, so each remote check needs a fresh task from this
     * factory.
     */
    public interface RemoteWhitelistTaskFactory {
        RemoteWhitelistCheckTask create(RemoteWhitelistCallback callback, WhitelistChecker2 wlChecker);
    }

}
