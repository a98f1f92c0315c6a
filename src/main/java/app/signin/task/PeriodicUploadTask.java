/*
 * Uploads one periodic message as gzip JSON and keeps a stored pending-dialog ordinal in step with
 * the result. A 2xx clears the ordinal if it names the credentials dialog, and a 401 sets it to
 * that dialog unless it is already set.
 */
package app.signin.task;

import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.signin.HttpClientBuilder;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.syvador.model.GM3PeriodicMessage;
import com.pririrex.guardian.ui.common.DialogName;

public class PeriodicUploadTask extends SyvadorUploadTask {

    private final GM3PeriodicMessage message;
    private final ApplicationStorage deviceInfo;

    public PeriodicUploadTask(GM3PeriodicMessage message, SyvaDorStorage settings, ApplicationStorage deviceInfo) {
        super(new HttpPoster(HttpClientBuilder.createClientFor(settings), new GzipRequestBuilder()));
        this.message = message;
        this.deviceInfo = deviceInfo;
    }

    @Override
    protected String getPath() {
        return "/api/connect/v1/cgm/periodic";
    }

    @Override
    protected void onPostExecute(Integer statusCode) {
        // The base class broadcasts the failure dialog first, so this only adjusts the stored
        // ordinal.
        super.onPostExecute(statusCode);

        if (this.isSuccessCode(statusCode)) {
            AppLog.logDebug("PostPeriodicAsyncTask", "PERIODIC upload successful.");
            // Only the credentials dialog is cleared, and a different pending dialog is left as it
            // is.
            if (deviceInfo.getPendingDialogOrdinal() == DialogName.SYVADOR_UPLOAD_FAILED_CREDENTIALS.ordinal()) {
                deviceInfo.setPendingDialogOrdinal(-1);
            }
        } else {
            AppLog.logDebug("PostPeriodicAsyncTask", "PERIODIC upload FAILED.");
            if (statusCode == 401 && deviceInfo.getPendingDialogOrdinal() != DialogName.SYVADOR_UPLOAD_FAILED_CREDENTIALS.ordinal()) {
                deviceInfo.setPendingDialogOrdinal(DialogName.SYVADOR_UPLOAD_FAILED_CREDENTIALS.ordinal());
            }
        }
    }

    @Override
    protected String getPayload() throws JsonProcessingException {
        return toJson(message);
    }
}
