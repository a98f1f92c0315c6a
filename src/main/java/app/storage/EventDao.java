/*
 * Maps rows of the event table to and from the BaseEvent subtypes. insert flattens an event into
 * ContentValues by its EventType, and the shared mapper reads TYPE and then createEvent reads only
 * that type's columns to rebuild the matching subtype. Every finder passes columns and mapper to
 * the inherited queryOne or queryList, so any column the mapper reads must be listed in columns.
 * markDeleted records a deletion as two inserts: the event flagged deleted, and then a copy whose
 * PARENT_ID holds the old id. The listing finders other than findTimeSince filter on IS_DELETED =
 * 0.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.CalibrationStatus;
import com.pririrex.guardian.storage.model.event.ActingType;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.storage.model.event.BloodGlucoseEvent;
import com.pririrex.guardian.storage.model.event.CalibrationEvent;
import com.pririrex.guardian.storage.model.event.EventType;
import com.pririrex.guardian.storage.model.event.ExerciseEvent;
import com.pririrex.guardian.storage.model.event.InsulinEvent;
import com.pririrex.guardian.storage.model.event.LimitChangeEvent;
import com.pririrex.guardian.storage.model.event.MealEvent;
import com.pririrex.guardian.storage.model.event.OtherEvent;
import com.pririrex.guardian.storage.model.event.RunningIntensity;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.ui.activities.logbook.EventEntry;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * Inserts and queries rows of the event table.
 */
public class EventDao extends DateTimeDao<EventDao, BaseEvent> {

    /**
     * Projection shared by every query in this class; the mapper and createEvent look each column
     * up by name, and getColumnIndex returns -1 for a name that is not selected.
     */
    static final String[] columns = new String[]{"_id", "TYPE"
            , "TIME", "TIME_AT_VIRTUAL_UTC", "TIMEZONE", "UTC_OFFSET"
            , "OCCURED_AT_TIME", "OCCURED_AT_VIRTUAL_UTC"
            , "IS_DELETED", "PARENT_ID", "DURATIONMINS", "INTENSITY", "INSULIN"
            , "INSULINTYPE", "OTHERDESCRIPTION"
            , "CARBCOUNT", "BLOODGLUCOSE", "HIGHLIMIT", "LOWLIMIT"
            , "CALIBRATIONSTATUS"};

    /**
     * Both timestamps are read with the same TIMEZONE and UTC_OFFSET columns, so a row carries a
     * single zone for its occurred and created times. EventType.valueOf throws
     * IllegalArgumentException if TYPE holds a name the enum lacks.
     */
    RowMapper<BaseEvent> mapper = (Cursor cursor) -> {
		final EventType type = EventType
				.valueOf(cursor.getString(cursor.getColumnIndex("TYPE")));
		final TimeStamp occurred = readDateTime(cursor, "OCCURED_AT_VIRTUAL_UTC",
				"OCCURED_AT_TIME", "TIMEZONE", "UTC_OFFSET");
		final TimeStamp created = readDateTime(cursor, "TIME_AT_VIRTUAL_UTC", "TIME",
				"TIMEZONE", "UTC_OFFSET");
		final long eventId = cursor.getLong(cursor.getColumnIndex("_id"));
		final BaseEvent event = createEvent(cursor, type, occurred, created, eventId);
		event.setDeleted(
				cursor.getInt(cursor.getColumnIndex("IS_DELETED")) == 1);
		event.setParentId(cursor.getLong(cursor.getColumnIndex("PARENT_ID")));
		return event;
	};

	public EventDao(Context context, StorageDatabase facade) {
		super(context, facade);
	}

	/**
	 * Only the given type's own columns are read; any type without a case here, OTHER included,
	 * falls to the default and becomes an OtherEvent built from OTHERDESCRIPTION.
	 */
	private BaseEvent createEvent(Cursor cursor, EventType type, TimeStamp occurred,
			TimeStamp created, long eventId) {

		switch (type) {
			case BLOODGLUCOSE:
				long bloodGlucose = cursor.getInt(cursor.getColumnIndex("BLOODGLUCOSE"));
				return new BloodGlucoseEvent(eventId, occurred, created, bloodGlucose);
			case BLOODGLUCOSECALIBRATION:
				// Calibration rows reuse the BLOODGLUCOSE column for their reading and add
				// CALIBRATIONSTATUS, which insert fills from getCalibrationStatus().toString();
				// valueOf accepts it only if that string equals a constant name.
				long calibrationReading = cursor.getInt(cursor.getColumnIndex("BLOODGLUCOSE"));
				String statusVal = cursor.getString(cursor.getColumnIndex("CALIBRATIONSTATUS"));
				CalibrationStatus calibrationStatus = CalibrationStatus.valueOf(statusVal);
				return new CalibrationEvent(eventId, occurred, created, calibrationReading, calibrationStatus);
			case MEAL:
				final float carb = cursor.getFloat(cursor.getColumnIndex("CARBCOUNT"));
				return new MealEvent(eventId, occurred, created, carb);
			case EXERCISE:
				// insert stores Duration.getMillis() here and new Duration(long) takes
				// milliseconds, so a 30 minute exercise is stored as 1800000 and read back as the
				// same 30 minutes.
				final long duration = cursor.getLong(cursor.getColumnIndex("DURATIONMINS"));
				final String intensity = cursor.getString(cursor.getColumnIndex("INTENSITY"));
				return new ExerciseEvent(eventId, occurred, created, new Duration(duration),
						RunningIntensity.valueOf(intensity));
			case INSULIN:
				final double dValue = cursor.getDouble(cursor.getColumnIndex("INSULIN"));
				final String type1 = cursor
						.getString(cursor.getColumnIndex("INSULINTYPE"));
				return new InsulinEvent(eventId, occurred, created, dValue,
						ActingType.valueOf(type1));
			case LIMITCHANGE:
				final long high = cursor
						.getLong(cursor.getColumnIndex("HIGHLIMIT"));
				final long low = cursor
						.getLong(cursor.getColumnIndex("LOWLIMIT"));
				return new LimitChangeEvent(eventId, occurred, created,high,low);
			default:
				final String description = cursor
						.getString(cursor.getColumnIndex("OTHERDESCRIPTION"));
				return new OtherEvent(eventId, occurred, created, description);
		}

	}

	/**
	 * Turns the given object itself into the successor instead of cloning it: the old id moves
	 * into PARENT_ID, the creation time becomes nowTime, and a null id makes insert leave _id out
	 * of the values. The caller's object no longer carries its original id afterwards.
	 */
	private BaseEvent prepareForCopy(BaseEvent event, TimeStamp nowTime) {
	    // create a copy of the current and assign that to the parent id
		event.setParentId(event.getId());
		event.setCreatedAt(nowTime);
		event.setId(null);
		return event;
	}

	/**
	 * Writes the common columns first and then only the columns of the event's own type; the id
	 * from the inherited insert is returned.
	 */
	public long insert(BaseEvent event) {
		final ContentValues values = new ContentValues();
		final TimeStamp creationTime = event.getCreatedAt();
		writeDateTime(values, creationTime, "TIME_AT_VIRTUAL_UTC", "TIME",
						"TIMEZONE", "UTC_OFFSET");
		values.put("TYPE", event.getType().name());
		values.put("IS_DELETED", event.isDeleted() ? 1 : 0);
		values.put("PARENT_ID", event.getParentId());

		// For every type except LIMITCHANGE the occurred time is written after the creation time
		// into the same TIMEZONE and UTC_OFFSET keys, and ContentValues.put replaces an earlier
		// value, so those two columns end up holding the occurred time's zone. Limit changes get
		// no occurred columns at all.
		if (event.getType() != EventType.LIMITCHANGE) {
			final TimeStamp occurredTime = event.getOccurredAt();
			writeDateTime(values, occurredTime, "OCCURED_AT_VIRTUAL_UTC", "OCCURED_AT_TIME",
					"TIMEZONE", "UTC_OFFSET" );
		}

		// column is a reused scratch name; each case sets it before the put that uses it, and only
		// the first case relies on this starting value.
		String column = "BLOODGLUCOSE";
		Long value;
		switch (event.getType()) {
			case BLOODGLUCOSE:
				value = ((BloodGlucoseEvent) event).getReading();
				values.put(column, value);
				break;
			case BLOODGLUCOSECALIBRATION:
                CalibrationEvent cEvent = (CalibrationEvent) event;
				values.put("BLOODGLUCOSE", cEvent.getReading());
				String statusType = cEvent.getCalibrationStatus().toString();
				column = "CALIBRATIONSTATUS";
				values.put(column, statusType);
				break;
			case MEAL:
				final Float carbCount = ((MealEvent) event).getCarbCount();
				column = "CARBCOUNT";
				values.put(column, carbCount);
				break;
			case EXERCISE:
				ExerciseEvent exerciseEvent = (ExerciseEvent) event;
				// The value is in milliseconds, matching the Duration(long) read in createEvent.
				final long duration = exerciseEvent.getDuration().getMillis();
				column = "DURATIONMINS";
				values.put(column, duration);

				String intensity = exerciseEvent.getIntensity().name();
				column = "INTENSITY";
				values.put(column, intensity);
				break;
			case INSULIN:
				InsulinEvent insulinEvent = (InsulinEvent) event;
				final double dValue = insulinEvent.getReading();
				column = "INSULIN";
				values.put(column, dValue);

				String type = insulinEvent.getActingType().name();
				column = "INSULINTYPE";
				values.put(column, type);
				break;
			case LIMITCHANGE:
                LimitChangeEvent lcEvent = (LimitChangeEvent) event;
				values.put("LOWLIMIT", lcEvent.getLowLimit());
				column = "HIGHLIMIT";
                value = lcEvent.getHighLimit();
                values.put(column, value);
				break;
			// Any type without a case is cast to OtherEvent, so a new EventType needs its own case
			// here or the cast throws ClassCastException.
			default:
				String description = ((OtherEvent) event).getDescription();
				column = "OTHERDESCRIPTION";
				values.put(column, description);
				break;
		}

        // An existing id is written through so the row is stored under that _id; a null id, as set
        // by prepareForCopy, leaves _id out of the values.
        Long id = event.getId();
        if (id != null) {
            values.put("_id", id);
        }
		return super.insert("event", values);

	}
	
	/**
	 * id must be non-null because it is turned into the bind string with toString.
	 */
	public BaseEvent findById(Long id) throws NoResultException {
		return super.queryOne("event", columns, "_id=?", new String[] { id.toString() }, null, null, null, null, mapper);
	}
	
	/**
	 * Both ends are inclusive, so a row occurring exactly at toDateTime is returned; rows come
	 * oldest first by occurred time, and LIMITCHANGE is not among the six bound types.
	 */
	public List<BaseEvent> findBetween(DateTime dateTime, DateTime toDateTime) throws NoResultException {
		final long from = dateTime.getMillis();
		final long to = toDateTime.getMillis();

		return super.queryList("event", columns,
				"OCCURED_AT_VIRTUAL_UTC>=? AND OCCURED_AT_VIRTUAL_UTC<=? AND TYPE IN (?,?,?,?,?,?) AND IS_DELETED = 0",
				new String[] {String.valueOf(from), String.valueOf(to), EventType.BLOODGLUCOSE.toString(), EventType.EXERCISE.toString(), EventType.INSULIN.toString(), EventType.MEAL.toString(), EventType.OTHER.toString(), EventType.BLOODGLUCOSECALIBRATION.toString()},
				null, null, "OCCURED_AT_VIRTUAL_UTC ASC",
				null, mapper);
	}

	/**
	 * Unlike findBetween, no type filter applies, so limit changes are returned too as long as
	 * IS_DELETED is 0.
	 */
	public List<BaseEvent> findOccurredSince(Instant date) throws NoResultException {
		final long from = date.getMillis();

		return super.queryList("event", columns,
				"OCCURED_AT_VIRTUAL_UTC>=? AND IS_DELETED = 0",
				new String[] { String.valueOf(from) }, null, null, "OCCURED_AT_VIRTUAL_UTC ASC",
				null, mapper);
	}

	/**
	 * Save the event in its deleted state and then create a new event whose
	 * parent id is the id of the saved one
	 * @param entry logbook entry that identifies the event
	 * @param nowTime creation time of the new event
	 */
	public void markDeleted(EventEntry entry, TimeStamp nowTime) {
		try {
			// The value from entry.formatTime() is the key handed to findById; if no row matches,
			// the NoResultException is swallowed and nothing is written.
			final BaseEvent retrievedEvent = findById(entry.formatTime());
			retrievedEvent.setDeleted(true);
			insert(retrievedEvent);
			// prepareForCopy works on the same object, so the flag must be set and the first
			// insert done before it clears the id; the copy is inserted with IS_DELETED still 1
			// and nowTime as its creation time.
			final BaseEvent modifiedCopy = prepareForCopy(retrievedEvent, nowTime);
			insert(modifiedCopy);
        } catch (NoResultException e) {

        }
	}

	/**
	 * Filters on creation time rather than occurred time and, unlike the other finders, keeps
	 * deleted rows, so both rows written by markDeleted are returned.
	 */
	public List<BaseEvent> findTimeSince(Instant date) throws NoResultException {
		final long from = date.getMillis();

		return super.queryList("event", columns,
				"TIME_AT_VIRTUAL_UTC>=?",
				new String[] { String.valueOf(from) }, null, null, "TIME_AT_VIRTUAL_UTC ASC",
				null, mapper);
	}

	/**
	 * Non-deleted rows of the six bound types with no time bound, ordered by creation time rather
	 * than occurred time.
	 */
	public List<BaseEvent> findActive() throws NoResultException {
		return super.queryList("event", columns,
				"TYPE IN (?,?,?,?,?,?) AND IS_DELETED = 0",
				new String[]{EventType.BLOODGLUCOSE.toString(), EventType.EXERCISE.toString(), EventType.INSULIN.toString(), EventType.MEAL.toString(), EventType.OTHER.toString(), EventType.BLOODGLUCOSECALIBRATION.toString()},
				null, null, "TIME_AT_VIRTUAL_UTC ASC",
				null, mapper);
	}
}
