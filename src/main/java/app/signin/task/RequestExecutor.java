package app.signin.task;

import android.net.TrafficStats;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pririrex.guardian.application.AppLog;

import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestExecutor<RESULT> {

    private final OkHttpClient client;
    private final Class<RESULT> resultClass;

    public RequestExecutor(Class<RESULT> resultClass, OkHttpClient client) {
        this.resultClass = resultClass;
        this.client = client;
    }

    private RESULT parseBody(ResponseBody body) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue(body.byteStream(), resultClass);
    }

    private Response executeCall(Request request) throws IOException {
        TrafficStats.setThreadStatsTag(101);
        return client.newCall(request).execute();
    }

    private Request buildRequest(URL url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url.toString());
        builder.get();
        return builder.build();
    }

    /**
     * Returns the status without a result when the response is not successful, and an empty
     * result when the call throws or parsing fails. Jackson parse errors are IOExceptions.
     */
    public RequestResult<RESULT> fetch(URL url) {
        try (Response response = executeCall(buildRequest(url))) {
            if (response.isSuccessful()) {
                // The body is parsed before try-with-resources closes the response.
                return new RequestResult<>(parseBody(response.body()), response.code());
            }
            // Not successful: no result, but the status, so a 401 or 403 reaches the task.
            return new RequestResult<>(null, response.code());
        } catch (IOException e) {
            AppLog.logError("RequestExecutor", "Exception executing request: " + e.getMessage());
        }

        return new RequestResult<>();
    }
}
