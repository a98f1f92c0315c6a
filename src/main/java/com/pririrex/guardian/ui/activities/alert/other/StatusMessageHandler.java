/*
 * Passes published status messages through a one-second debounce, then hands the message that
 * survives to storage, to an in-process broadcast and to the alert service. The constructor
 * creates the subject and subscribes at once, so publish can be called as soon as an instance
 * exists. Each rendered message is stored as the last received payload and wrapped in a Bundle
 * under "messagebundle". It is then sent with the same action both to local broadcast receivers
 * and to AlertService.
 */
package com.pririrex.guardian.ui.activities.alert.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.data.ApplicationStorage;
import app.util.debug.DebugLog;
import app.rx.RetryLogger;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.alert.StatusMessageBundle;
import com.pririrex.guardian.services.termination.ServiceManager;

import java.util.concurrent.TimeUnit;

import rx.subjects.PublishSubject;

public class StatusMessageHandler {

    private final PublishSubject<StatusMessage> subject;
    private final ApplicationStorage alertRepository;

    private static final String TAG = "StatusMessageHandler";

    public StatusMessageHandler(ApplicationStorage alertRepository) {
        this.subject = PublishSubject.create();
        this.alertRepository = alertRepository;

        subscribe();
    }

    private void subscribe() {
        // Only the last message of a burst is rendered. With publishes at 0.0 s, 0.4 s and 0.9 s
        // and none after, only the 0.9 s message is emitted, at about 1.9 s. It is emitted on
        // RxJava's computation scheduler, not on the publisher's thread.
        subject.debounce(1L, TimeUnit.SECONDS)
                .retry(RetryLogger::logRetry)
                .subscribe(this::render, DebugLog::logIgnoredError);
    }

    public void publish(StatusMessage statusMessage) {
        subject.onNext(statusMessage);
    }

    private void render(StatusMessage statusMessage) {
        AppLog.logDebug(TAG, "renderStatusMessage: " + statusMessage.getMessageType());
        // The message must be a StatusMessageBundle; any other StatusMessage implementation fails
        // this cast.
        alertRepository.setLastReceivedPayload((StatusMessageBundle) statusMessage);

        Context context = GuardianApplication.getInstance().getApplicationContext();
        Bundle bundle = new Bundle();
        bundle.putParcelable("messagebundle", statusMessage);
        broadcast(context, bundle);
        startService(context, bundle);
    }

    private void broadcast(Context context, Bundle bundle) {
        Intent intent = new Intent("com.pririrex.guardian.STATUS_MESSAGERESPONDER");
        intent.putExtras(bundle);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent);
    }

    private void startService(Context context, Bundle bundle) {
        AppLog.logDebug(TAG, "Start alert service");
        Intent intent = new Intent(context, AlertService.class);
        intent.setAction("com.pririrex.guardian.STATUS_MESSAGERESPONDER");
        intent.putExtras(bundle);
        ServiceManager.getInstance().startIntents(context, intent);
    }
}
