/*
 * Binds AppTerminationServiceTimer with BIND_AUTO_CREATE, which creates the service if needed. On
 * connection it subscribes to completion and then schedules the delay. Completion unbinds and
 * frees the flag so a later start can bind.
 */
package com.pririrex.guardian.services.termination;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.rx.RetryLogger;
import app.util.debug.DebugLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class TerminationTimerStarter implements TimerStarter {

    private final AtomicBoolean bindingInProgress = new AtomicBoolean(false);

    @Override
    public void startTimer(final Context context, final long delay) {
        // Only one binding at a time: a call made while one is in progress is dropped along with
        // its delay.
        if (bindingInProgress.compareAndSet(false, true)) {
            // The application context ties the binding to the process rather than to the caller's
            // lifetime.
            final Context appContext = context.getApplicationContext();
            appContext.bindService(
                    new Intent(appContext, AppTerminationServiceTimer.class),
                    new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName componentName, IBinder service) {
                            AppTerminationServiceTimer serviceTimer = ((AppTerminationServiceTimer.TimerBinder) service)
                                    .getService();
                            // Subscribing before scheduleTermination matters because completion
                            // does not replay an event that has already passed.
                            serviceTimer.completion()
                                    .retry(RetryLogger::logRetry)
                                    .subscribe(v -> {
                                                appContext.unbindService(this);
                                                bindingInProgress.set(false);
                                            },
                                            DebugLog::logIgnoredError);

                            serviceTimer.scheduleTermination(delay);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName componentName) {
                            // A lost connection also frees the flag so the next call can bind
                            // again.
                            bindingInProgress.set(false);
                        }
                    }, Context.BIND_AUTO_CREATE);
        }
    }
}
