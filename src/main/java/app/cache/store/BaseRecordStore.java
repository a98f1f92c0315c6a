/*
 * Stores typed values in a SettingsDao under string keys. Each getter looks a key up and, when the
 * lookup throws NoResultException, wraps the default in a Setting so the same typed accessor
 * returns it. Each putter wraps its value in a Setting and inserts it. Composite values are split
 * across suffixed keys, with Long.MIN_VALUE marking a stored null: a DateTime becomes millis plus
 * a zone id, and a TimeStamp becomes a UTC instant, a local DateTime and an offset. Objects are
 * stored as JSON text, and each getter must use the same key and suffix its putter wrote.
 */
package app.cache.store;

import app.storage.SettingsDao;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.Setting;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Instant;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class BaseRecordStore extends CacheGroup {

    /**
     * Used only by putLocalTime, so seconds are dropped on write; a value such as "07:30" is read
     * back by getLocalTime's ISO parse.
     */
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("HH:mm");
    protected final SettingsDao store;

    public BaseRecordStore(SettingsDao store) {
        super(store);
        this.store = store;
    }

    /**
     * The Joda module lets Joda types be serialized, and the two settings write dates as text
     * carrying their zone id instead of numeric timestamps.
     */
    private ObjectMapper createMapper() {
        return new ObjectMapper()
                .registerModule(new JodaModule())
                .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
                .configure(SerializationFeature.WRITE_DATES_WITH_ZONE_ID, true);
    }

    /**
     * Every putter goes through this insert, and each one discards the returned number.
     */
    private long getStoredLong(Setting setting) {
        return store.insert(setting);
    }

    protected int getInt(String key, int defaultValue) {
        // The narrowing cast keeps only the low 32 bits, so a stored long above Integer.MAX_VALUE
        // wraps around.
        return (int) getLong(key, defaultValue);
    }

    protected long getLong(String key, long defaultValue) {
        Setting setting;
        try {
            setting = store.findByKey(key);
        } catch (NoResultException e) {
            // The default Setting is only built so getLongValue can read it; it is never inserted,
            // so the key stays missing.
            setting = new Setting(key, defaultValue);
        }
        return setting.getLongValue();
    }

    protected Class<?> getClassValue(String key, Class<?> defaultValue) {
        try {
            // The class is stored by canonical name, and any name Class.forName cannot load falls
            // back to the default.
            return Class.forName(getString(key, defaultValue.getCanonicalName()));
        } catch (ClassNotFoundException e) {
            return defaultValue;
        }
    }

    protected <T extends Enum<T>> T getEnum(String key, Enum<T> defaultValue) {
        // No fallback here: a stored name that matches no constant makes Enum.valueOf throw
        // IllegalArgumentException.
        return Enum.valueOf(defaultValue.getDeclaringClass(), getString(key, defaultValue.name()));
    }

    protected String getString(String key, String defaultValue) {
        Setting setting;
        try {
            setting = store.findByKey(key);
        } catch (NoResultException e) {
            setting = new Setting(key, defaultValue);
        }
        return setting.getStringValue();
    }

    protected LocalTime getLocalTime(String key, LocalTime defaultValue) {
        String textTime = getStringValue(key);
        // A missing key reads as the empty string and yields the default.
        return !textTime.isEmpty() ? new LocalTime(textTime) : defaultValue;
    }

    public void putTimestamp(String key, TimeStamp timestamp) {
        // All four parts must be present; otherwise all three keys are overwritten with the null
        // sentinel, so getTimestamp returns null instead of mixing old and new parts.
        if (timestamp != null && timestamp.getUtcTime() != null && timestamp.getAndroidDateTime() != null && timestamp.getOffset2() != null) {
            // For key "K" the parts land under "K.TIMESTAMP_UTC", "K.TIMESTAMP_LOCAL" and
            // "K.TIMESTAMP_OFFSET".
            putInstant(key + ".TIMESTAMP_UTC", timestamp.getUtcTime());
            putDateTime(key + ".TIMESTAMP_LOCAL", timestamp.getAndroidDateTime());
            putDuration(key + ".TIMESTAMP_OFFSET", timestamp.getOffset2());
        } else {
            putInstant(key + ".TIMESTAMP_UTC", (Instant) null);
            putDateTime(key + ".TIMESTAMP_LOCAL", (DateTime) null);
            putDuration(key + ".TIMESTAMP_OFFSET", (Duration) null);
        }
    }

    public void putObject(String key, Object value) {
        try {
            putString(key, createMapper().writeValueAsString(value));
        } catch (JsonProcessingException e) {
            // If serialization fails, nothing is written, so the key keeps its previous value.
            return;
        }
    }

    public void putDateTime(String key, DateTime value) {
        // Long.MIN_VALUE stands for null, so a DateTime at exactly that millisecond would read
        // back as null.
        putLong(key + ".DATETIME_MILLIS", (value != null) ? value.getMillis() : Long.MIN_VALUE);
        // The zone id is stored separately so getDateTime can rebuild the value in its original
        // zone.
        putString(key + ".DATETIME_ZONE", (value != null) ? value.getZone().getID() : null);
    }

    public void putDuration(String key, Duration duration) {
        putLong(key, (duration != null) ? duration.getMillis() : Long.MIN_VALUE);
    }

    public void putInstant(String key, Instant value) {
        putLong(key, (value != null) ? value.getMillis() : Long.MIN_VALUE);
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        Setting setting;
        try {
            setting = store.findByKey(key);
        } catch (NoResultException e) {
            setting = new Setting(key, defaultValue);
        }
        return setting.getBooleanValue();
    }

    protected byte[] getBytes(String key, byte[] defaultValue) {
        Setting setting;
        try {
            setting = store.findByKey(key);
        } catch (NoResultException e) {
            setting = new Setting(key, defaultValue);
        }
        return setting.getBytesValue();
    }

    protected  <T> T getObject(String key, Class<T> type) {
        String serialized = getStringValue(key);
        // Both a missing key and a value Jackson cannot parse produce null.
        if (serialized.isEmpty()) {
            return null;
        }
        try {
            return createMapper().readValue(serialized, type);
        } catch (IOException e) {
            return null;
        }
    }

    public void putInt(String key, int value) {
        putLong(key, value);
    }

    public void putLong(String key, long value) {
        getStoredLong(new Setting(key, value));
    }

    public void putEnum(String key, Enum<?> value) {
        // name() matches the Enum.valueOf lookup in getEnum; a null value throws here.
        putString(key, value.name());
    }

    public void putString(String key, String value) {
        getStoredLong(new Setting(key, value));
    }

    protected void putLocalTime(String key, LocalTime localTime) {
        putString(key, TIME_FORMAT.print(localTime));
    }

    public void putBoolean(String key, boolean value) {
        getStoredLong(new Setting(key, value));
    }

    protected void putBytes(String key, byte[] value) {
        getStoredLong(new Setting(key, value));
    }

    protected boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    protected DateTime getDateTime(String key) {
        long millis = getLong(key + ".DATETIME_MILLIS", Long.MIN_VALUE);
        DateTimeZone tz;
        String zoneId = getString(key + ".DATETIME_ZONE", null);
        // A missing or unknown zone id leaves tz null, which Joda treats as the default zone.
        if (zoneId != null) {
            try {
                tz = DateTimeZone.forID(zoneId);
            } catch (IllegalArgumentException ex) {
                tz = null;
            }
        } else {
            tz = null;
        }
        // The sentinel check comes after the zone lookup, so a null DateTime is returned whenever
        // the millis key is missing or cleared.
        return (millis != Long.MIN_VALUE) ? new DateTime(millis, tz) : null;
    }

    public Duration getDuration(String key) {
        long millis = getLong(key, Long.MIN_VALUE);
        // The same Long.MIN_VALUE sentinel written by putDuration maps back to null.
        return (millis != Long.MIN_VALUE) ? new Duration(millis) : null;
    }

    public Instant getInstant(String key) {
        long millis = getLong(key, Long.MIN_VALUE);
        return (millis != Long.MIN_VALUE) ? new Instant(millis) : null;
    }

    protected int getIntValue(String key) {
        return getInt(key, 0);
    }

    protected String getStringValue(String key) {
        String value = getString(key, "");
        return value;
    }

    /* ***
     * TimeStamp Operations
     * ****/
    protected TimeStamp getTimestamp(String key) {
        // Reads the three keys written by putTimestamp; if any part is missing or cleared, the
        // whole result is null.
        Instant utcTime = getInstant(key + ".TIMESTAMP_UTC");
        DateTime androidDateTime = getDateTime(key + ".TIMESTAMP_LOCAL");
        Duration offset = getDuration(key + ".TIMESTAMP_OFFSET");
        if (utcTime != null && androidDateTime != null && offset != null) {
            return new TimeStamp(utcTime, androidDateTime, offset);
        } else {
            return null;
        }
    }
}
