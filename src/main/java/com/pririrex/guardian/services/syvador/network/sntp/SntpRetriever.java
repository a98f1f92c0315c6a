/*
 * Turns one SntpClient answer into a VirtualTimeSync on a worker thread, then hands it to
 * ApplicationStorage on the main thread. The client's time is tied to an elapsedRealtime tick.
 * doInBackground therefore moves it forward by the ticks that passed before building the sync.
 */
package com.pririrex.guardian.services.syvador.network.sntp;

import android.os.AsyncTask;

import app.data.ApplicationStorage;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.time.DeviceTimeZone;
import com.pririrex.guardian.common.time.ElapsedClock;
import com.pririrex.guardian.common.time.VirtualTimeSync;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * Asks the time server once, off the main thread, and stores the answer as the latest time sync.
 * The server is set by the system properties guardian.sntp.host and guardian.sntp.port (this
 * machine, port 123, unless set). A failed request leaves the stored sync as it is.
 */
public class SntpRetriever extends AsyncTask<Void, Void, VirtualTimeSync> {

    /**
     * Both values are read once, when the class loads, so later changes to the properties have no
     * effect here.
     */
    private static final String HOST = System.getProperty("guardian.sntp.host", "localhost");
    private static final int PORT = Integer.getInteger("guardian.sntp.port", 123);
    private static final int TIMEOUT_MILLIS = 5000;

    private final ApplicationStorage serverSource;
    private final SntpClient client;
    private final ElapsedClock timeProvider;

    public SntpRetriever(ApplicationStorage serverSource, SntpClient client, ElapsedClock timeProvider) {
        this.serverSource = serverSource;
        this.client = client;
        this.timeProvider = timeProvider;
    }

    @Override
    protected VirtualTimeSync doInBackground(Void... voids) {
        if (!client.requestTime(HOST, PORT, TIMEOUT_MILLIS)) {
            AppLog.logDebug("SntpRetriever", "SNTP request to " + HOST + ":" + PORT + " failed");
            return null;
        }
        // The server time is carried forward to now by the time elapsed since its answer.
        final long now = timeProvider.elapsedRealtime();
        // For example, an ntpTime of 1,000,000 taken at tick 5,000, with now = 5,400, gives
        // 1,000,400. The subtraction assumes timeProvider counts on the same base as
        // SystemClock.elapsedRealtime, which the client used.
        final Instant sntpNow = new Instant(client.getNtpTime() + (now - client.getNtpTimeReference()));
        // The sync pairs the server instant with the device's wall clock in its default zone, and
        // with the current tick held as a Duration.
        return new VirtualTimeSync(sntpNow, DateTime.now().withZone(DeviceTimeZone.defaultTimeZone()), new Duration(now));
    }

    @Override
    protected void onPostExecute(VirtualTimeSync sync) {
        // onPostExecute runs on the main thread, so setSync is always called there.
        if (sync != null) {
            serverSource.setSync(sync);
        }
    }
}
