package com.pririrex.guardian.services.alert.type.device.core;

import com.pririrex.guardian.common.android.BatteryLevelMonitor;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertType;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Triggers at level 20 or below and clears only above 20. Level 20 triggers and never clears.
 * Clearing also needs isEnabled().
 */
public class PddLowBatteryAlert extends AbstractAlert {

    private final PublishSubject<BatteryLevelMonitor> batterySubject = PublishSubject.create();

    public PddLowBatteryAlert() {
        createObservables2();
    }

    public void onBatteryLevel(BatteryLevelMonitor batteryLevelMonitor) {
        batterySubject.a(batteryLevelMonitor);
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        return batterySubject
                .j(BatteryLevelMonitor::observeLevel)
                .e(level -> level > 20)
                .e(level-> isEnabled())
                .g(l -> null)
                .j();
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        return batterySubject
                .j(BatteryLevelMonitor::observeLevel)
                .c()
                .e(level -> level <= 20)
                .g(l -> null)
                .j();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.PDD_LOW_BATTERY;
    }
}
