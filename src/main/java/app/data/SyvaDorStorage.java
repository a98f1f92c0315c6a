/*
 * Declares persisted upload account state: username, password, country code, last successful host,
 * trace page id, last upload time, snapshot record and a reminder flag. createClient builds an
 * OkHttp Authenticator from the stored credentials.
 */
package app.data;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.syvador.model.SnapshotRecord;

/**
 * Syvador information storage
 */
public interface SyvaDorStorage {
    String getSuccessHost();

    int getMostRecentTracePageId();

    TimeStamp getLastTimeUploaded();

    void setSnapshotRecord(SnapshotRecord snapshotRecord);

    void setPassword(String value);

    void setLastTimeUploaded(TimeStamp timeStamp);

    void setSuccessHost(String ins);

    void setCountryCode(String countryCode);

    boolean isRemindControlDialog();

    okhttp3.Authenticator createClient();

    void setUsername(String value);

    void setMostRecentTracePageId(int mostRecentTracePageId);

    SnapshotRecord getSnapshotRecord();

    String getCountryCode();

    void setRemindControlDialog(boolean remindControlDialog);

    String getUsername();
}
