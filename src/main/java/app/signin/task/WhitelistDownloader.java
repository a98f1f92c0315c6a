/*
 * Fetches a URL with a GET on a new default client that has no authenticator. It returns the body
 * stream on a 200 and returns null, after logging, for any other status.
 */
package app.signin.task;

import android.net.TrafficStats;

import app.signin.HttpClientBuilder;

import com.pririrex.guardian.application.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the response from URL
 */
public class WhitelistDownloader {

    public InputStream download(URL url) throws IOException {
        TrafficStats.setThreadStatsTag(101);
        Request request = new Request.Builder().url(url).build();
        Response response = HttpClientBuilder.createDefaultClient().newCall(request).execute();
        if (response.code() == 200) {
            // The caller owns the returned stream and must close it to release the connection.
            return response.body().byteStream();
        } else {
            AppLog.logInfo("Whitelist", "Failed to download whitelist, http code: " + response.code() + ", status message: " + response.message());
            return null;
        }
    }
}
