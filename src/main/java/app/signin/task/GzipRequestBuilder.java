/*
 * Builds a POST whose body is the string encoded as UTF-8 and gzip-compressed. It is labelled as
 * JSON with Content-Encoding gzip.
 */
package app.signin.task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GzipRequestBuilder {

    private byte[] gzip(String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(out);
        gzipOutputStream.write(bytes);
        gzipOutputStream.close(); // must be closed before out.toByteArray() so the gzip data is complete
        
        final byte[] payload = out.toByteArray();
        out.close();

        return payload;
    }

    public Request buildRequest(URL url, String body) throws IOException {
        final byte[] payload = gzip(body);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // The length is that of the compressed bytes: JSON that compresses from 1000 to 300 bytes
        // is sent as 300.
        builder.addHeader("Content-Length", String.valueOf(payload.length));
        builder.addHeader("Content-Encoding", "gzip");
        builder.post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), payload));
        return builder.build();
    }
}
