/*
 * Runs one GET in the background against the first URL built for the subclass path. Back on the
 * main thread, it sends a 200 to onSuccess and any other status to onRequestFailed.
 */
package app.signin.task;

import android.os.AsyncTask;

import app.hostlist.HostList;

import androidx.core.util.Pair;

import java.net.URL;

public abstract class AbstractSyvadorTask<RESULT> extends AsyncTask<Void, Void, Pair<RESULT, Integer>> {

    protected HostList urlProvider;
    protected RequestExecutor<RESULT> requestExecutor;

    protected AbstractSyvadorTask(HostList urlProvider, RequestExecutor<RESULT> requestExecutor) {
        this.urlProvider = urlProvider;
        this.requestExecutor = requestExecutor;
    }

    @Override
    protected Pair<RESULT, Integer> doInBackground(Void... voids) {
        URL url = urlProvider.buildUrls(getPath()).get(0);
        RequestResult<RESULT> result = requestExecutor.fetch(url);
        if (result.isUsable()) {
            return result.getPair();
        }
        // -1 stands for no response, an exception or a 403, so onPostExecute never receives a null
        // pair.
        return new Pair<>(null, -1);
    }

    abstract protected void onRequestFailed(int status);

    @Override
    protected void onPostExecute(Pair<RESULT, Integer> pair) {
        if (pair.second != 200) {
            onRequestFailed(pair.second);
            return;
        }

        onSuccess(pair.first);
    }

    protected abstract void onSuccess(RESULT result);

    protected abstract String getPath();
}
