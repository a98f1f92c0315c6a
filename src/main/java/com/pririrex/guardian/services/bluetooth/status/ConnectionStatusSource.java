/*
 * Contract for status snapshots built from a device stream and an RF connection status stream.
 * subscribeStatus returns the Subscription so the caller controls when the work stops, and
 * getStatusSnapshot streams the results.
 */
package com.pririrex.guardian.services.bluetooth.status;

import com.pririrex.guardian.services.bluetooth.gst.battery.dto.BatteryState;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.enums.TransmitterRFConnectionStatus;

import rx.Observable;
import rx.Subscription;

public interface ConnectionStatusSource
{
    Subscription subscribeStatus(final Observable<GSTDevice> deviceObservable,
                                 final Observable<TransmitterRFConnectionStatus> connectionStatusSource);

    Observable<StatusSnapshot> getStatusSnapshot();

    /**
     * Fields are public and final, so a snapshot never changes after construction.
     */
    class StatusSnapshot
    {
        public final int batteryLevel;
        public final BatteryState batteryState;
        public final TransmitterRFConnectionStatus rfConnectionStatus;

        public StatusSnapshot(final int batteryLevel,
                              final BatteryState batteryState,
                              final TransmitterRFConnectionStatus rfConnectionStatus)
        {
            this.batteryLevel = batteryLevel;
            this.batteryState = batteryState;
            this.rfConnectionStatus = rfConnectionStatus;
        }
    }
}
