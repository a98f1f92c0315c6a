/*
 * Exposes the two GM3 message streams by delegating to the generators given at construction.
 * loadSnapshot passes a counter fetcher, such as the one from
 * GM3MessageFactory.createCounterSource, to the snapshot generator. loadPeriodicMessage passes a
 * GST device to the periodic generator. Only the two generators are kept as state, and each call
 * returns the generator's Observable unchanged, so subscription, threading and errors follow those
 * streams.
 */
package app.client.core.cloud.syvador;

import androidx.annotation.NonNull;

import app.signin.task.CounterFetcher;
import app.syvador.snapshot.GM3PeriodicGenerator;
import app.syvador.snapshot.GM3SnapshotGenerator;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.syvador.model.GM3PeriodicMessage;
import com.pririrex.guardian.services.syvador.model.GM3Snapshot;
import com.pririrex.guardian.services.syvador.model.GmCounter;

import rx.Observable;

public class GM3MessageSource {

    private final GM3SnapshotGenerator snapshotSource;
    private final GM3PeriodicGenerator periodicSource;

    public GM3MessageSource(GM3SnapshotGenerator snapshotSource, GM3PeriodicGenerator periodicSource) {
        this.snapshotSource = snapshotSource;
        this.periodicSource = periodicSource;
    }

    public Observable<GM3Snapshot> loadSnapshot(@NonNull CounterFetcher<GmCounter> counterFetcher) {
        return snapshotSource.generate(counterFetcher);
    }

    public Observable<GM3PeriodicMessage> loadPeriodicMessage(@NonNull GSTDevice device) {
        return periodicSource.generate(device);
    }
}
