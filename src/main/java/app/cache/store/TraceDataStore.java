/*
 * Writes trace packets as SensorRecord pages into a TraceDataDao, and reads or deletes pages
 * selected by findPagesUpTo.
 */
package app.cache.store;

import app.storage.TraceDataDao;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.DataRecordPacket;
import com.pririrex.guardian.storage.model.SensorRecord;

import java.util.List;

public class TraceDataStore extends CacheGroup {

    private final TraceDataDao store;

    public TraceDataStore(TraceDataDao traceDataStore) {
        super(traceDataStore);
        this.store = traceDataStore;
    }

    public void saveTracePage(DataRecordPacket packet) {
        AppLog.logDebug("TraceDataFacade", "Saving trace page... -> " + packet.getSequence());
        // Each page keeps the packet sequence, the device info bytes and the full serialized packet.
        SensorRecord page = new SensorRecord(packet.getSequence(), packet.getInfo().getDevice().toBytes(), packet.toBytes());
        store.insertPage(page);
    }

    public void purgeTracePages(int maxPagesToKeep) {
        // Deletes each page that findPagesUpTo returns for this count, one at a time; which pages
        // that call selects is decided by the DAO.
        List<SensorRecord> pages = store.findPagesUpTo(maxPagesToKeep);
        for (SensorRecord page : pages) {
            store.deletePage(page);
        }
    }

    public List<SensorRecord> getTracePages(int numberOfPagesToKeep) {
        // Returns the same selection that purgeTracePages would delete for the same count.
        return store.findPagesUpTo(numberOfPagesToKeep);
    }
}
