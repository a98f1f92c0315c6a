/*
 * Fetches the GM counter for this device's UID and publishes it through an rx subject. observe
 * starts the task and returns the subject. A 200 emits the counter and completes, while any other
 * outcome broadcasts an upload-failure dialog request and ends the stream with an error.
 */
package app.signin.task;

import android.content.Intent;

import app.data.ApplicationStorage;
import app.hostlist.guardian.HostListHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.syvador.model.GmCounter;
import com.pririrex.guardian.ui.common.DialogName;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GmCounterTask extends AbstractSyvadorTask<GmCounter> implements CounterFetcher<GmCounter> {

    private final ApplicationStorage deviceInfo;
    private final PublishSubject<GmCounter> subject = PublishSubject.create();

    public GmCounterTask(ApplicationStorage deviceInfo, RequestExecutor<GmCounter> requestExecutor) {
        super(HostListHolder.getInstance(), requestExecutor);
        this.deviceInfo = deviceInfo;
    }

    /**
     * 401 selects the credentials dialog, and any other status, including -1 for no response,
     * selects the generic one.
     */
    private DialogName toDialogName(Integer code) {
        return code == 401
                ? DialogName.SYVADOR_UPLOAD_FAILED_CREDENTIALS
                : DialogName.SYVADOR_UPLOAD_FAILED;
    }

    @Override
    public Observable<GmCounter> observe() {
        // AsyncTask runs only once per instance, so each task can be observed once. A
        // PublishSubject does not replay, so the caller must subscribe before the result arrives.
        this.execute();
        return subject;
    }

    @Override
    protected void onRequestFailed(int status) {
        Intent intent = new Intent("DialogNamesAlert");
        intent.putExtra(DialogName.class.getSimpleName(), toDialogName(status).ordinal());
        LocalBroadcastManager.getInstance(GuardianApplication.getInstance()).sendBroadcast(intent);
        subject.onError(new RuntimeException("counter request failed, status = " + status));
    }

    @Override
    protected void onSuccess(GmCounter result) {
        subject.onNext(result);
        subject.onCompleted();
    }

    @Override
    protected String getPath() {
        // With device UID abc, this gives /api/connect/v1/gm/counter/abc.
        return String.format("%s/%s", "/api/connect/v1/gm/counter", this.deviceInfo.getDeviceUid());
    }
}
