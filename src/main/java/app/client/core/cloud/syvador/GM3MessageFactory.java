/*
 * Builds the objects that send GM3 messages, wiring in the stores, encoder and clock held since
 * construction. Each call creates a new task typed as MessageCallback. Periodic tasks get the
 * message plus SyvaDorStorage and ApplicationStorage, and snapshot tasks also get the listener,
 * TraceDataStore, TraceDataEncoder and clock. createCounterSource pairs ApplicationStorage with a
 * RequestExecutor so a GmCounter can be fetched, and GM3MessageSource.loadSnapshot takes such a
 * fetcher as its input. Nothing is cached, so repeated calls yield independent objects.
 */
package app.client.core.cloud.syvador;

import androidx.annotation.NonNull;

import app.signin.HttpClientBuilder;
import app.signin.task.CounterFetcher;
import app.signin.task.GmCounterTask;
import app.signin.task.PeriodicUploadTask;
import app.signin.task.RequestExecutor;
import app.signin.task.SnapshotUploadTask;
import app.syvador.snapshot.TraceDataEncoder;
import app.cache.store.TraceDataStore;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.syvador.model.GM3PeriodicMessage;
import com.pririrex.guardian.services.syvador.model.GM3Snapshot;
import com.pririrex.guardian.services.syvador.model.GmCounter;
import com.pririrex.guardian.ui.activities.syvador.SyvadorListener;

public class GM3MessageFactory {

    private final TraceDataStore historyRepository;
    private final SyvaDorStorage counterStore;
    private final ApplicationStorage bluetoothService;
    private final TraceDataEncoder settingsProvider;
    private final TimeSource clock;

    /**
     * The constructor stores all five collaborators as given, without checks, and every task this
     * factory builds shares them.
     */
    public GM3MessageFactory(TraceDataStore historyRepository, SyvaDorStorage counterStore, ApplicationStorage bluetoothService,
            TraceDataEncoder settingsProvider, TimeSource clock) {
        this.historyRepository = historyRepository;
        this.counterStore = counterStore;
        this.bluetoothService = bluetoothService;
        this.settingsProvider = settingsProvider;
        this.clock = clock;
    }

    @NonNull
    public MessageCallback createPeriodicCommand(@NonNull GM3PeriodicMessage payload) {
        // The periodic task receives the already built message, so building the payload and
        // sending it are separate steps.
        return new PeriodicUploadTask(payload, counterStore, bluetoothService);
    }

    @NonNull
    public MessageCallback createSnapshotCommand(@NonNull GM3Snapshot payload, @NonNull SyvadorListener syvadorListener) {
        return new SnapshotUploadTask(payload, syvadorListener, historyRepository, counterStore, settingsProvider, clock);
    }

    @NonNull
    public CounterFetcher<GmCounter> createCounterSource() {
        // A new HTTP client is built from SyvaDorStorage on each call, and responses are read as
        // GmCounter.
        return new GmCounterTask(bluetoothService, new RequestExecutor<>(GmCounter.class,
                HttpClientBuilder.createClientFor(counterStore)));
    }
}
