/*
 * Stores sensor record pages in the "tracedata" table keyed by PAGE_NUM, alongside a trace blob
 * and a version info blob. insertPage and rowMapper use the same mapping, with the record's
 * timestamp serving as its page number.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;

import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.SensorRecord;

import java.util.ArrayList;
import java.util.List;

public class TraceDataDao extends BaseDatabase<TraceDataDao, SensorRecord> {
    private static final String[] traceColumns = new String[] {
            "PAGE_NUM", "TRACE_BLOB", "VERSION_INFO_BLOB"
    };

    /**
     * The mapper passes the version blob to SensorRecord before the trace blob, unlike the column
     * order.
     */
    private final RowMapper<SensorRecord> rowMapper = cursor -> {
        long pageNum = cursor.getLong(cursor.getColumnIndex("PAGE_NUM"));
        byte[] versionInfo = cursor.getBlob(cursor.getColumnIndex("VERSION_INFO_BLOB"));
        byte[] rawData = cursor.getBlob(cursor.getColumnIndex("TRACE_BLOB"));
        return new SensorRecord(pageNum, versionInfo, rawData);
    };

    public TraceDataDao(Context context, StorageDatabase storageDatabase) {
        super(context, storageDatabase);
    }

    public List<SensorRecord> findPagesUpTo(int maximalPageNo) {
        // NoResultException becomes an empty list; no ORDER BY is given, so page order is left to
        // the database.
        try {
            return super.queryList("tracedata", traceColumns,
                    "PAGE_NUM<=?",
                    new String[]{String.valueOf(maximalPageNo)}, null, null, null, null, rowMapper);
        } catch (NoResultException e) {
            return new ArrayList<>();
        }
    }

    public void deletePage(SensorRecord page) {
        // Deletes every row whose PAGE_NUM equals the page's timestamp.
        super.updateStatus("tracedata", "PAGE_NUM", page.getTimestamp());
    }

    public long insertPage(SensorRecord page) {
        ContentValues values = new ContentValues();
        values.put("PAGE_NUM", page.getTimestamp());
        values.put("TRACE_BLOB", page.getData());
        values.put("VERSION_INFO_BLOB", page.getSignature());
        return super.insert("tracedata", values);
    }
}
