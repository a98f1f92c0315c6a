/*
 * Runs a subclass request against the first host in the background and returns its status code. A
 * 403 is reported as 404 and a JSON serialization failure as 400, so a status always comes out. As
 * a MessageCallback, the task starts itself in onMessageReady, and AsyncTask allows that only once
 * per instance.
 */
package app.signin.task;

import android.os.AsyncTask;

import app.client.core.cloud.syvador.MessageCallback;
import app.hostlist.HostList;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.pririrex.guardian.application.AppLog;

import java.net.URL;

/**
 * Unlike AbstractSyvadorTask, this only ever uses the first host and returns a bare status code.
 */
public abstract class BaseSyvadorTask extends AsyncTask<Void, Void, Integer>
        implements MessageCallback {

    private final HostList urlProvider;

    protected BaseSyvadorTask(HostList urlProvider) {
        this.urlProvider = urlProvider;
    }

    @Override
    public final Integer doInBackground(Void... params) {
        try {
            URL url = urlProvider.buildUrls(getPath()).get(0);
            int status = doRequest(url);

            // 403 is the only status logged as a failed host; every other code, errors included,
            // is logged as successful.
            if (status == 403) {
                AppLog.logInfo("SyvadorAsyncTask", "Failed Host: " + url);
                return 404;
            }

            AppLog.logInfo("SyvadorAsyncTask", "Successful Host: " + url);
            return status;

        } catch (JsonProcessingException e) {
            AppLog.logErrorWithStack("SyvadorAsyncTask",
                    "Can't parse the generated Syvador payload.", e);
            // Returning 400 instead of throwing lets onPostExecute handle this like any other
            // failed status.
            return 400;
        }
    }

    /*
     * @return returns the HTTP response code;
     */
    public abstract int doRequest(URL url) throws JsonProcessingException;

    protected abstract String getPath();

    @Override
    public void onMessageReady() {
        this.execute();
    }
}
