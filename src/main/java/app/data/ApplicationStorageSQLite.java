/*
 * Persists app-wide state as keyed values through BaseRecordStore's typed get and put helpers over
 * SettingsDao. The state covers startup classes, the whitelist result, the pending dialog, the
 * device uid, restart and first-launch-of-Dnd flags, the last status payload and the time sync.
 * Each value sits under a fixed "ApplicationStorageSQLite::" key, and readers supply a default for
 * when nothing is stored. A time sync is written as three separate parts and also pushed to
 * observeSync subscribers. getLatestSync reassembles those parts, or falls back to the current
 * device time.
 */
package app.data;

import app.cache.store.BaseRecordStore;
import app.connectivity2.DeviceUidGenerator;
import app.storage.SettingsDao;
import com.pririrex.guardian.common.time.DeviceTimeZone;
import com.pririrex.guardian.common.time.ElapsedClock;
import com.pririrex.guardian.common.time.VirtualTimeSync;
import com.pririrex.guardian.services.alert.StatusMessageBundle;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;
import com.pririrex.guardian.ui.activities.startup.StartupWizardActivity;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.SensorSetupStartNewFragment;
import com.pririrex.guardian.whitelist.WhitelistResult;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Instant;

import rx.subjects.PublishSubject;

public class ApplicationStorageSQLite extends BaseRecordStore implements ApplicationStorage {
    /**
     * Supplies the elapsed time used for the boot part of the fallback sync in getLatestSync.
     */
    private final ElapsedClock timeProvider;
    /**
     * Emits each sync passed to setSync. As a PublishSubject, it gives subscribers only the syncs
     * that arrive after they subscribe, not the stored one.
     */
    private final PublishSubject<VirtualTimeSync> syncSubject = PublishSubject.create();

    public ApplicationStorageSQLite(SettingsDao settingsDao, ElapsedClock timeProvider) {
        super(settingsDao);
        this.timeProvider = timeProvider;
    }

    @Override
    public VirtualTimeSync getLatestSync() {

        Instant instant = getInstant("ApplicationStorageSQLite::CURRENT_TIME_SYNC.SNTP");
        DateTime dateTime = getDateTime("ApplicationStorageSQLite::CURRENT_TIME_SYNC.LOCAL");
        Duration bootDuration = getDuration("ApplicationStorageSQLite::CURRENT_TIME_SYNC.BOOT");

        // defaults to now if any field is null
        if (instant == null || dateTime == null || bootDuration == null) {
            // use device time
            DateTime now = DateTime.now().withZone(DeviceTimeZone.defaultTimeZone());
            // Joda's Duration(long) reads the clock value as milliseconds. The fallback sync is
            // built fresh on each call and never stored, so while a part is missing, each call
            // returns the current time.
            Duration currentBootTime = new Duration(timeProvider.elapsedRealtime());
            return new VirtualTimeSync(now.toInstant(), now, currentBootTime);
        }

        return new VirtualTimeSync(instant, dateTime, bootDuration);
    }

    @Override
    public boolean isStartupViewEnabled() {
        // Defaults to true, so the startup view reads as enabled until
        // setStartupViewEnabled(false) is stored.
        return getBoolean("ApplicationStorageSQLite::ENABLE_STARTUP_VIEW", true);
    }

    @Override
    public Class getStartupFragmentProgressClass() {
        // Turns the canonical name stored by setStartupFragmentProgressClass back into a Class,
        // with SensorSetupStartNewFragment as the default.
        return this.getClassValue("ApplicationStorageSQLite::STARTUP_FRAGMENT_PROGRESS_CLASS_NAME", SensorSetupStartNewFragment.class);
    }

    @Override
    public WhitelistResult getWhitelistResult() {
        // NONE is the default when no result has been stored.
        return getEnum("ApplicationStorageSQLite::WHITELIST_RESULT", WhitelistResult.NONE);
    }

    @Override
    public boolean isAppUnavailableInProgress() {
        return getFlag("ApplicationStorageSQLite::APP_UNAVAILABLE_IN_PROGRESS");
    }

    @Override
    public boolean isFirstLaunchOfDnd() {
        return getBoolean("ApplicationStorageSQLite::IS_FIRST_LAUNCH_OF_DND", true);
    }

    @Override
    public int getPendingDialogOrdinal() {
        // Defaults to -1 until setPendingDialogOrdinal stores an ordinal. No enum ordinal is
        // negative, so -1 cannot match one.
        return getInt("ApplicationStorageSQLite::PENDING_DIALOG_NAME_ORDINAL", -1);
    }

    @Override
    public rx.Observable<VirtualTimeSync> observeSync() {
        return syncSubject;
    }

    @Override
    public void setSync(VirtualTimeSync sync) {
        // All three parts are written before syncSubject.onNext(sync). getLatestSync uses them only
        // when all three are present.
        putInstant("ApplicationStorageSQLite::CURRENT_TIME_SYNC.SNTP", sync.getUtcInstant());
        putDateTime("ApplicationStorageSQLite::CURRENT_TIME_SYNC.LOCAL", sync.getLocalTime());
        putDuration("ApplicationStorageSQLite::CURRENT_TIME_SYNC.BOOT", sync.getBootDuration());
        syncSubject.onNext(sync);
    }

    @Override
    public void setLastReceivedPayload(StatusMessageBundle lastReceivedPayload) {
        putObject("ApplicationStorageSQLite::LAST_RECEIVED_PAYLOAD", lastReceivedPayload);
    }

    @Override
    public void setWhitelistResult(WhitelistResult whitelistResult) {
        putEnum("ApplicationStorageSQLite::WHITELIST_RESULT", whitelistResult);
    }

    @Override
    public void setStartupFragmentProgressClass(Class<?> currentStartupFragmentNameClass) {
        // Stores only the class's canonical name; getStartupFragmentProgressClass turns it back
        // into a Class.
        putString("ApplicationStorageSQLite::STARTUP_FRAGMENT_PROGRESS_CLASS_NAME", currentStartupFragmentNameClass.getCanonicalName());
    }

    @Override
    public void setStartupProgressClass(Class<?> startupProgressClass) {
        putString("ApplicationStorageSQLite::STARTUP_PROGRESS_CLASS_NAME", startupProgressClass.getCanonicalName());
    }

    @Override
    public void setFirstLaunchOfDnd(boolean isFirstLaunchDnd) {
        putBoolean("ApplicationStorageSQLite::IS_FIRST_LAUNCH_OF_DND", isFirstLaunchDnd);
    }

    @Override
    public boolean isAppRestarting() {
        return getBoolean("ApplicationStorageSQLite::APP_RESTART", false);
    }

    @Override
    public void setSuppressWhitelistCheck(boolean isSuppressWhitelistCheck) {
        putBoolean("ApplicationStorageSQLite::SUPPRESS_WHITELIST_CHECK", isSuppressWhitelistCheck);
    }

    @Override
    public boolean isSuppressWhitelistCheck() {
        return false;
    }

    @Override
    public String getDeviceUid() {
        String value = getStringValue("ApplicationStorageSQLite::DEVICE_UID");
        // An empty stored value makes this generate a uid with DeviceUidGenerator and store it
        // under the same key. Later calls then read that uid back instead of generating another.
        if (value.isEmpty()) {
            value = DeviceUidGenerator.generate();
            putString("ApplicationStorageSQLite::DEVICE_UID", value);
        }

        return value;
    }

    @Override
    public void setPendingDialogOrdinal(int pendingDialogNameOrdinal) {
        putInt("ApplicationStorageSQLite::PENDING_DIALOG_NAME_ORDINAL", pendingDialogNameOrdinal);
    }

    @Override
    public Class<?> getStartupProgressClass() {
        return this.getClassValue("ApplicationStorageSQLite::STARTUP_PROGRESS_CLASS_NAME", StartupWizardActivity.class);
    }

    @Override
    public void setAppUnavailableInProgress(boolean appUnavailableInProgress) {
        putBoolean("ApplicationStorageSQLite::APP_UNAVAILABLE_IN_PROGRESS", appUnavailableInProgress);
    }

    @Override
    public void setAppRestarting(boolean isAppRestarting) {
        putBoolean("ApplicationStorageSQLite::APP_RESTART", isAppRestarting);
    }

    @Override
    public void setStartupViewEnabled(boolean enable) {
        putBoolean("ApplicationStorageSQLite::ENABLE_STARTUP_VIEW", enable);
    }

    @Override
    public boolean isBlacklisted() {
        // Derived from the stored whitelist result rather than stored itself, so it follows every
        // setWhitelistResult call. With nothing stored, the result checked is NONE.
        return WhitelistResult.blacklistResults().contains(getWhitelistResult());
    }

    @Override
    public StatusMessage getLastReceivedPayloadDialog() {
        // Reads back what setLastReceivedPayload stored under the same key, read as a
        // StatusMessageBundle.
        return this.getObject("ApplicationStorageSQLite::LAST_RECEIVED_PAYLOAD", StatusMessageBundle.class);
    }
}
