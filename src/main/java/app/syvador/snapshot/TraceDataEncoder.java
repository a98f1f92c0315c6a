/*
 * Combines sensor trace records into one Base64 string for a snapshot. Records are grouped by
 * signature bytes: the first record of a signature starts a trace snapshot tagged with the last
 * snapshot attempt id, and later ones are packed into it. The group snapshots are then
 * concatenated and encoded without line breaks.
 */
package app.syvador.snapshot;

import android.util.Base64;

import app.data.SyvaDorStorage;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.bluetooth.impl.util.ByteUtils;
import com.pririrex.guardian.services.syvador.model.SnapshotTraceData;
import com.pririrex.guardian.storage.model.SensorRecord;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraceDataEncoder {

    private final SyvaDorStorage traceStore;

    public TraceDataEncoder(SyvaDorStorage traceStore) {
        this.traceStore = traceStore;
    }

    /**
     * Returns null if concatenation fails. Group order follows HashMap iteration, not input order.
     */
    public String encode(List<SensorRecord> records) {
        Map<ByteBuffer, SnapshotTraceData> signatureToTraceData = groupTraceData(records);

        List<byte[]> traceSnapshots = extractTraceBytes(signatureToTraceData);

        byte[][] traceArray = new byte[traceSnapshots.size()][];
        try {
            byte[] traceBytes = ByteUtils.concat(traceSnapshots.toArray(traceArray));
            return Base64.encodeToString(traceBytes, Base64.NO_WRAP);
        } catch (IOException e) {
            AppLog.logErrorWithStack(TraceDataEncoder.class.getSimpleName(), "error concatentating trace data byte arrays", e);
            return null;
        }
    }

    private List<byte[]> extractTraceBytes(Map<ByteBuffer, SnapshotTraceData> signatureToTraceData) {
        List<byte[]> traceSnapshots = new ArrayList<>();
        for (SnapshotTraceData snapshotTraceData : signatureToTraceData.values()) {
            traceSnapshots.add(snapshotTraceData.getTraceSnapshot());
        }
        return traceSnapshots;
    }

    private Map<ByteBuffer, SnapshotTraceData> groupTraceData(List<SensorRecord> records) {
        Map<ByteBuffer, SnapshotTraceData> signatureToTraceData = new HashMap<>();
        // All groups in one call share the attempt id read here once from the stored snapshot
        // record.
        int attempt = traceStore.getSnapshotRecord().getLastAttempt().getId();
        for (SensorRecord record : records) {
            // Wrapped so that signatures with equal bytes are one key.
            ByteBuffer signature = ByteBuffer.wrap(record.getSignature());
            if (!signatureToTraceData.containsKey(signature)) {
                signatureToTraceData.put(signature, SnapshotTraceData.createSnapshot(attempt, record));
            } else {
                SnapshotTraceData traceData = signatureToTraceData.get(signature);
                traceData.packTraceData(record.getData());
                signatureToTraceData.put(signature, traceData);
            }
        }
        return signatureToTraceData;
    }
}
