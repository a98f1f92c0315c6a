/*
 * Declares the SyvaDor component and builds the GM3 message chain. SyvaDorServiceProvider makes
 * the periodic and snapshot generators from storage, repository and time dependencies, then
 * combines them into a GM3MessageSource. SyvaDorControllerProvider builds the GM3MessageFactory
 * from trace data and its encoder. Every provider method is protected, so only subclasses and
 * classes in app.di.providers, such as the factories here, can call them.
 */
package app.di.providers;

import app.client.core.cloud.syvador.GM3MessageFactory;
import app.client.core.cloud.syvador.GM3MessageSource;
import app.syvador.snapshot.GM3PeriodicGenerator;
import app.syvador.snapshot.GM3SnapshotGenerator;
import app.syvador.snapshot.TraceDataEncoder;
import app.cache.store.RecordRepository;
import app.cache.store.TraceDataStore;
import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GstStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.AlertHistoryRepository;
import com.pririrex.guardian.services.syvador.integrator.SyvaDorService;

/**
 * Component surface for SyvaDorService. inject fills the service, and the nested classes build
 * the GM3 message pieces.
 */
public interface SyvaDorModule {

    interface SyvaDorComponentBuilder {
        SyvaDorModule build();
    }

    void inject(final SyvaDorService service);

    /**
     * Its three methods form a chain: the two generators built here are the inputs to
     * provideGm3MessageSource.
     */
    class SyvaDorServiceProvider {

        protected GM3PeriodicGenerator provideGm3PeriodicGenerator(
                final RecordRepository recordRepository,
                final AlertHistoryRepository alertHistoryRepository,
                final AlertSettings alertSettings,
                final GstStorage gstStorage,
                final ApplicationStorage applicationStorage,
                final TimeSource timeSource) {
            // Constructor order differs from parameter order: the history repository goes first
            // and the record repository second. Keep that swap when editing either list.
            return new GM3PeriodicGenerator(alertHistoryRepository,
                    recordRepository,
                    alertSettings,
                    gstStorage,
                    applicationStorage,
                    timeSource);
        }

        protected GM3SnapshotGenerator provideGm3SnapshotGenerator(
                final RecordRepository recordRepository,
                final AlertHistoryRepository alertHistoryRepository,
                final AlertSettings alertSettings,
                final GstStorage gstStorage,
                final ApplicationStorage applicationStorage,
                final SyvaDorStorage syvaDorStorage,
                final TraceDataStore traceDataStore,
                final TimeSource timeSource) {
            // Same swap as the periodic generator: history repository first, record repository
            // second, then the other six values in parameter order.
            return new GM3SnapshotGenerator(alertHistoryRepository,
                    recordRepository,
                    alertSettings,
                    gstStorage,
                    applicationStorage,
                    syvaDorStorage,
                    traceDataStore,
                    timeSource);
        }

        protected GM3MessageSource provideGm3MessageSource(final GM3SnapshotGenerator snapshotGenerator,
                                                           final GM3PeriodicGenerator periodicGenerator) {
            return new GM3MessageSource(snapshotGenerator, periodicGenerator);
        }
    }

    class SyvaDorControllerProvider {

        protected GM3MessageFactory provideGm3MessageFactory(final TraceDataStore traceDataStore,
                                                             final SyvaDorStorage syvaDorStorage,
                                                             final ApplicationStorage applicationStorage,
                                                             final TraceDataEncoder traceDataEncoder,
                                                             final TimeSource timeSource) {
            // All five values pass through in parameter order; unlike the generators, no argument
            // is reordered.
            return new GM3MessageFactory(traceDataStore, syvaDorStorage, applicationStorage, traceDataEncoder, timeSource);
        }

    }

}
