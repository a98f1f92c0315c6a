/*
 * Keeps SyvaDorStorage values under fixed "SyvaDorStorageSQLite::" keys through BaseRecordStore.
 * createClient builds an AuthInterceptor from the stored username and the value that createMapper
 * reads. Readers fall back to defaults: -1 for the trace page id, true for the reminder flag, and
 * a placeholder SnapshotRecord when none is stored.
 */
package app.data;

import app.cache.store.BaseRecordStore;
import app.signin.AuthInterceptor;
import app.storage.SettingsDao;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.syvador.model.RequestRecord;
import com.pririrex.guardian.services.syvador.model.SnapshotRecord;

import org.joda.time.Instant;

public class SyvaDorStorageSQLite extends BaseRecordStore implements SyvaDorStorage
{
    public SyvaDorStorageSQLite(SettingsDao settingsDao) {
        super(settingsDao);
    }

    @Override
    public String getSuccessHost() {
        return getStringValue("SyvaDorStorageSQLite::SYVADOR_SUCCESS_HOST");
    }

    @Override
    public int getMostRecentTracePageId() {
        // Defaults to -1 until setMostRecentTracePageId stores an id.
        return getInt("SyvaDorStorageSQLite::SYVADOR_MOST_RECENT_TRACE_PAGE_ID", -1);
    }

    /**
     * Reads the value that setPassword writes under SYVADOR_PASSWORD. createClient passes it to
     * AuthInterceptor.
     */
    public String createMapper() {
        return getStringValue("SyvaDorStorageSQLite::SYVADOR_PASSWORD");
    }

    @Override
    public TimeStamp getLastTimeUploaded() {
        return getTimestamp("SyvaDorStorageSQLite::SYVADOR_LAST_TIME_UPLOADED");
    }

    @Override
    public void setSnapshotRecord(SnapshotRecord snapshotRecord) {
        // Stored as an object, and read back by getSnapshotRecord as SnapshotRecord.class.
        putObject("SyvaDorStorageSQLite::SYVADOR_SNAPSHOT_RECORD", snapshotRecord);
    }

    @Override
    public void setPassword(String value) {
        putString("SyvaDorStorageSQLite::SYVADOR_PASSWORD", value);
    }

    @Override
    public void setLastTimeUploaded(TimeStamp timeStamp) {
        putTimestamp("SyvaDorStorageSQLite::SYVADOR_LAST_TIME_UPLOADED", timeStamp);
    }

    @Override
    public void setSuccessHost(String ins) {
        putString("SyvaDorStorageSQLite::SYVADOR_SUCCESS_HOST", ins);
    }

    @Override
    public void setCountryCode(String countryCode) {
        putString("SyvaDorStorageSQLite::SYVADOR_COUNTRY_CODE", countryCode);
    }

    @Override
    public boolean isRemindControlDialog() {
        // Defaults to true, so the flag reads true until setRemindControlDialog(false) is stored.
        return getBoolean("SyvaDorStorageSQLite::SYVADOR_REMIND_CONTROL_DIALOG", true);
    }

    @Override public okhttp3.Authenticator createClient() {
        // Reads both credentials at call time, so an interceptor built before setUsername or
        // setPassword keeps the older values. Call this again after changing them.
        return new AuthInterceptor(getUsername(), createMapper());
    }

    @Override
    public void setUsername(String value) {
        putString("SyvaDorStorageSQLite::SYVADOR_USERNAME", value);
    }

    @Override
    public void setMostRecentTracePageId(int mostRecentTracePageId) {
        putInt("SyvaDorStorageSQLite::SYVADOR_MOST_RECENT_TRACE_PAGE_ID", mostRecentTracePageId);
    }

    @Override
    public SnapshotRecord getSnapshotRecord() {
        SnapshotRecord snapshotRecord = this.getObject(
                "SyvaDorStorageSQLite::SYVADOR_SNAPSHOT_RECORD", SnapshotRecord.class);
        // The fallback is built on each call and never stored. Both of its RequestRecords hold -1
        // and Instant(0), the epoch start, so this method never returns null.
        if (null == snapshotRecord) {
            snapshotRecord =
                    new SnapshotRecord(new RequestRecord(-1, new Instant(0L)), new RequestRecord(-1, new Instant(0L)));
        }
        return snapshotRecord;
    }

    @Override
    public String getCountryCode() {
        // getStringValue takes no default, so an unset country code comes back as whatever
        // getStringValue gives for a missing key.
        return getStringValue("SyvaDorStorageSQLite::SYVADOR_COUNTRY_CODE");
    }

    @Override
    public void setRemindControlDialog(boolean remindControlDialog) {
        putBoolean("SyvaDorStorageSQLite::SYVADOR_REMIND_CONTROL_DIALOG", remindControlDialog);
    }

    @Override
    public String getUsername() {
        return getStringValue("SyvaDorStorageSQLite::SYVADOR_USERNAME");
    }
}
