/*
 * Sends one gzip POST synchronously through the given client and returns only the HTTP status
 * code, closing the response. Network failures propagate as IOException.
 */
package app.signin.task;

import android.net.TrafficStats;

import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpPoster {

    private final OkHttpClient client;
    private final GzipRequestBuilder requestBuilder;

    public HttpPoster(OkHttpClient client, GzipRequestBuilder builder) {
        this.client = client;
        this.requestBuilder = builder;
    }

    public int post(URL url, String requestBody) throws IOException {
        // Attributes this thread's socket traffic to tag 101 in Android network statistics.
        TrafficStats.setThreadStatsTag(101);
        final Request request = requestBuilder.buildRequest(url, requestBody);

        try (Response response = client.newCall(request).execute()) {
            return response.code();
        }
    }
}
