package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.ui.common.DialogName;

/**
 * Usual order is setListener, start, then cancelSearch or stop. SensorLauncherImpl rejects start
 * after stop.
 */
public interface SensorLauncher {

    interface SensorLauncherListener {

        /**
         * dismissDialogs true asks to close dialogs already shown before name is displayed.
         */
        void onDialogRequested(boolean dismissDialogs, DialogName name);
    }


    /**
     * Sets the {@linkplain SensorLauncherListener} whose method {@code onDialogRequested}
     * is called when a dialog should be shown.
     * Can be {@code null}.
     */
    void setListener(SensorLauncherListener listener);

    /**
     * Waits for the 'sensor connected' event received from the {@linkplain BleService} service.
     * Unless {@code shouldBePhantom} is set, requests the searching dialogs and schedules the
     * sensor-not-found timeout; the search ends on timeout or when {@linkplain #cancelSearch}
     * is called.
     *
     * @param shouldBePhantom if set, no dialogs are requested and no timeout is scheduled
     */
    void start(boolean shouldBePhantom, BleService service);

    /**
     * Cancels the ongoing sensor search, if any.
     */
    void cancelSearch();

    /**
     * Stops to handle all events and removes listener set to this object.
     */
    void stop();
}
