package app.data;

import com.pririrex.guardian.common.time.VirtualTimeSyncSource;
import com.pririrex.guardian.services.alert.StatusMessageBundle;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;
import com.pririrex.guardian.whitelist.WhitelistResult;

/**
 * Persisted app state. As a VirtualTimeSyncSource it also carries the latest time sync.
 */
public interface ApplicationStorage extends VirtualTimeSyncSource {

    /**
     * Returns true if Startup View is enabled.
     */
    boolean isStartupViewEnabled();

    Class getStartupFragmentProgressClass();

    WhitelistResult getWhitelistResult();

    boolean isAppUnavailableInProgress();

    boolean isFirstLaunchOfDnd();

    /**
     * In the SQLite store, -1 means no ordinal has been saved.
     */
    int getPendingDialogOrdinal();

    void setLastReceivedPayload(StatusMessageBundle lastReceivedPayload);

    void setWhitelistResult(WhitelistResult whitelistResult);

    void setStartupFragmentProgressClass(Class<?> currentStartupFragmentNameClass);

    /**
     * Sets the {@link Class} that will be shown in startup mode
     *
     * @param startupProgressClass the class to use
     */
    void setStartupProgressClass(Class<?> startupProgressClass);

    void setFirstLaunchOfDnd(boolean isFirstLaunchDnd);

    boolean isAppRestarting();

    void setSuppressWhitelistCheck(boolean isSuppressWhitelistCheck);

    boolean isSuppressWhitelistCheck();

    /**
     * Created and saved on the first call, so repeated calls return the same uid.
     */
    String getDeviceUid();

    void setPendingDialogOrdinal(int pendingDialogNameOrdinal);

    Class<?> getStartupProgressClass();

    void setAppUnavailableInProgress(boolean appUnavailableInProgress);

    void setAppRestarting(boolean isAppRestarting);

    /**
     * Sets if Startup View should be enabled or disabled.
     *
     * @param enable true for enabled, false for disabled
     */
    void setStartupViewEnabled(boolean enable);

    /**
     * Derived from getWhitelistResult; no separate flag is stored.
     */
    boolean isBlacklisted();

    /**
     * Returns what setLastReceivedPayload saved.
     */
    StatusMessage getLastReceivedPayloadDialog();
}
