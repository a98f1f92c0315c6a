/*
 * Uploads a snapshot with its encoded trace pages. The trace page id is read from storage once,
 * when the task is created. Building the payload in the background records that id as the
 * attempted page in the stored snapshot record and attaches the trace data. On a 2xx the upload
 * time is saved and the listener gets onStatusChanged, while a failure calls onStepChanged.
 */
package app.signin.task;

import app.cache.store.TraceDataStore;
import app.syvador.snapshot.TraceDataEncoder;
import app.data.SyvaDorStorage;
import app.signin.HttpClientBuilder;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.syvador.model.GM3Snapshot;
import com.pririrex.guardian.services.syvador.model.SnapshotRecord;
import com.pririrex.guardian.ui.activities.syvador.SyvadorListener;

public class SnapshotUploadTask extends SyvadorUploadTask {

    private final TimeSource clock;
    private final TraceDataStore traceRepo;
    private final int tracePageId;
    private final SyvaDorStorage pumpState;
    private final TraceDataEncoder traceFormatter;
    private final SyvadorListener listener;
    private final GM3Snapshot snapshot;

    public SnapshotUploadTask(GM3Snapshot snapshot,
                              SyvadorListener listener,
                              TraceDataStore traceRepo,
                              SyvaDorStorage syvadorSharedPrefs,
                              TraceDataEncoder traceFormatter,
                              TimeSource clock) {
        super(new HttpPoster(HttpClientBuilder.createClientFor(syvadorSharedPrefs), new GzipRequestBuilder()));
        this.listener = listener;
        this.traceRepo = traceRepo;
        // Read at construction, so the payload and the recorded attempt use the same id even if
        // storage changes before the task runs.
        this.tracePageId = syvadorSharedPrefs.getMostRecentTracePageId();
        this.pumpState = syvadorSharedPrefs;
        this.traceFormatter = traceFormatter;
        this.snapshot = snapshot;
        this.clock = clock;
    }

    private String buildTraceData() {
        return traceFormatter.encode(traceRepo.getTracePages(tracePageId));
    }

    @Override
    protected String getPath() {
        return "/api/connect/v1/cgm/snapshot";
    }

    @Override
    protected void onPostExecute(Integer statusCode) {
        super.onPostExecute(statusCode);
        if (isSuccessCode(statusCode)) {
            AppLog.logDebug("PostSnapshotAsyncTask", "SNAPSHOT upload successful.");
            // Only a successful upload moves the last-upload timestamp forward.
            pumpState.setLastTimeUploaded(clock.currentTimeStamp());
            // The listener may be null, and it is then skipped in both branches.
            if (listener != null) {
                listener.onStatusChanged(statusCode);
            }
        } else {
            AppLog.logDebug("PostSnapshotAsyncTask", "SNAPSHOT upload FAILED.");
            if (listener != null) {
                listener.onStepChanged(statusCode);
            }
        }
    }

    @Override
    protected String getPayload() throws JsonProcessingException {
        SnapshotRecord snapshotRecord = pumpState.getSnapshotRecord();
        // The attempt is stored before the request is sent, so it remains recorded even when the
        // upload then fails.
        snapshotRecord.setMostRecentTracePageIdAttempt(tracePageId);
        pumpState.setSnapshotRecord(snapshotRecord);
        snapshot.setTraceData(buildTraceData());
        return toJson(snapshot);
    }
}
