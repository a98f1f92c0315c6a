/*
 * Wraps a HistoryDao of glucose readings and an EventDao. Most lookups turn NoResultException into
 * an empty list, or into null in findRecordAt. findRecordByPacket and findEventById let the
 * exception reach the caller. Both DAOs are handed to CacheGroup, so closeAll closes them
 * together.
 */
package app.cache.store;

import app.storage.EventDao;
import app.storage.HistoryDao;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.GlucoseReading;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.ui.activities.logbook.EventEntry;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Instant;
import org.joda.time.Interval;

public class RecordRepository extends CacheGroup {

    private final HistoryDao recordStore;
    private final EventDao eventStore;

    public RecordRepository(HistoryDao recordStore, EventDao eventStore) {
        super(recordStore, eventStore);
        this.recordStore = recordStore;
        this.eventStore = eventStore;
    }

    public rx.Observable<RecordRepository> whenReady() {
        // Emits this repository once for each change reported by either store; the change value
        // itself is dropped.
        return rx.Observable.merge(recordStore.observeChanges(), eventStore.observeChanges()).map(ignored -> this);
    }

    public List<BaseEvent> getAllEvents() {
        try {
            return eventStore.findActive();
        } catch (NoResultException e) {
            return new ArrayList<>();
        }
    }

    public long insertEvent(BaseEvent baseEvent) {
        return eventStore.insert(baseEvent);
    }

    public GlucoseReading findRecordByPacket(Measurement packet, String serialNumber) throws NoResultException {
        // Finds the latest reading before the packet's measurement time, in UTC, for the given
        // serial number.
        return recordStore.findLatestBeforeForMac(packet.getMeasurementTime().getUtcTime(), serialNumber);
    }

    public BaseEvent findEventById(long id) throws NoResultException {
        return eventStore.findById(id);
    }

    public List<BaseEvent> findEventsBetween(DateTime start, DateTime end) {
        try {
            return eventStore.findBetween(start, end);
        } catch (NoResultException e) {
            return new ArrayList<>();
        }
    }

    public List<GlucoseReading> findRecordsSince(Instant instant) {
        try {
            return recordStore.findSince(instant);
        } catch (NoResultException e) {
            return new ArrayList<>();
        }
    }

    public List<GlucoseReading> findRecordsInInterval(Interval interval) {
        try {
            // The interval's start and end are passed as DateTimes; an empty list replaces
            // NoResultException.
            return recordStore.findBetween(interval.getStart(), interval.getEnd());
        } catch (NoResultException e) {
            return new ArrayList<>();
        }
    }

    public void saveRecord(GlucoseReading record) {
        recordStore.insert(record);
    }

    public void updateLogbook(EventEntry entry, TimeStamp now) {
        // The logbook entry is marked deleted as of now rather than removed, and the current time
        // is recorded with it.
        eventStore.markDeleted(entry, now);
    }

    public GlucoseReading findRecordAt(Instant start) {
        try {
            return recordStore.findLatestBefore(start);
        } catch (NoResultException e) {
            // Callers must handle null when no reading precedes start.
            return null;
        }
    }

    public List<BaseEvent> findEventsAfter(Instant instant) {
        try {
            return eventStore.findOccurredSince(instant);
        } catch (NoResultException e) {
            return new ArrayList<>();
        }
    }

    public List<BaseEvent> findEventsBefore(Instant instant) {
        try {
            // Delegates to findTimeSince with the same instant; an empty list is returned when
            // nothing is found.
            return eventStore.findTimeSince(instant);
        } catch (NoResultException e) {
            return new ArrayList<>();
        }
    }
}
