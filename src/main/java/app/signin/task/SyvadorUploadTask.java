/*
 * Base for gzip JSON uploads to the first host. doRequest serializes the subclass payload and
 * posts it, and onPostExecute broadcasts a dialog request for any status outside 2xx. Subclasses
 * supply the path and payload, and they extend onPostExecute after calling super.
 */
package app.signin.task;

import android.content.Intent;

import app.hostlist.guardian.HostListHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.ui.common.DialogName;

import java.net.URL;

public abstract class SyvadorUploadTask extends BaseSyvadorTask {

    private final HttpPoster poster;

    public SyvadorUploadTask(HttpPoster poster) {
        super(HostListHolder.getInstance());
        this.poster = poster;
    }

    private DialogName toDialogName(Integer code) {
        return code == 401
                ? DialogName.SYVADOR_UPLOAD_FAILED_CREDENTIALS
                : DialogName.SYVADOR_UPLOAD_FAILED;
    }

    private void showErrorDialog(Integer code) {
        Intent intent = new Intent("DialogNamesAlert");
        intent.putExtra(DialogName.class.getSimpleName(), toDialogName(code).ordinal());
        LocalBroadcastManager.getInstance(GuardianApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    public int doRequest(URL url) {
        try {
            return poster.post(url, getPayload());
        } catch (Exception e) {
            AppLog.logErrorWithStack("PostSyvadorDataAsyncTask", "Couldn't open a connection to post syvador payload.", e);
            return 404;
        }
    }

    protected abstract String getPayload() throws JsonProcessingException;

    protected final String toJson(Object content) throws JsonProcessingException {
        ObjectMapper objectMapper = new ObjectMapper();
        // Null fields are left out of the JSON.
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        objectMapper.enable(DeserializationFeature.READ_ENUMS_USING_TO_STRING);
        return objectMapper.writeValueAsString(content);
    }

    protected boolean isSuccessCode(Integer statusCode) {
        // Any 2xx counts as success, so 204 does too, while 302, or the 404 reported for a failed
        // connection, do not.
        return (statusCode >= 200) && (statusCode < 300);
    }

    @Override
    protected void onPostExecute(Integer statusCode) {
        super.onPostExecute(statusCode);
        // 401 broadcasts the credentials dialog, and every other failure broadcasts the generic
        // upload-failure dialog.
        if (!isSuccessCode(statusCode)) {
            showErrorDialog(statusCode);
        }
    }
}
