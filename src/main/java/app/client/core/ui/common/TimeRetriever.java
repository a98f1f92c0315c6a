package app.client.core.ui.common;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.time.ElapsedClock;
import com.pririrex.guardian.services.syvador.network.sntp.SntpClient;
import com.pririrex.guardian.services.syvador.network.sntp.SntpRetriever;

import app.data.ApplicationStorage;

import org.joda.time.Duration;

/**
 * Utility class used to retrieve the time.  This class can be used to safely trigger time request methods.  Specifically, this class can be
 * used to ensure that a time is not fired too often.
 */
public class TimeRetriever {

    private final ApplicationStorage serverSource;
    /**
     * The lock is static, so the check and stamp are serialized across all instances, but each
     * instance keeps its own timestamp.
     */
    private static final Object LOCK = new Object();
    private long lastRetrievalMillis = 0;
    private final ElapsedClock timeProvider;

    public TimeRetriever(ApplicationStorage serverSource, ElapsedClock timeProvider
                         ) {
        this.serverSource = serverSource;
        this.timeProvider = timeProvider;
    }

    public void retrieve() {
        retrieve(false);
    }

    public void retrieve(boolean ignoreSkip) {
        synchronized (LOCK) {
            // Skips if the last accepted call was under 10,000 ms ago. The initial 0 lets the
            // first call through. ignoreSkip bypasses the check but still records the time.
            if (!ignoreSkip && System.currentTimeMillis() - lastRetrievalMillis < Duration.standardSeconds(10).getMillis()) {
                AppLog.logDebug("TimeRetriever", "Skip start time retriever");
                return;
            }
            // The time is stamped before the SNTP request runs, so a request that fails still
            // blocks retries for ten seconds.
            lastRetrievalMillis = System.currentTimeMillis();
        }
        // Retrieve the SNTP time
        new SntpRetriever(serverSource, new SntpClient(), timeProvider).execute();
    }
}
