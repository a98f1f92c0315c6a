/*
 * Watches the battery level from a BatteryLevelMonitor supplied through onBatteryLevel. It raises
 * the low-battery alert at a level of 20 or less and clears it above 20.
 */
package com.pririrex.guardian.services.alert.type.device.core;

import com.pririrex.guardian.common.android.BatteryLevelMonitor;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertType;

import rx.Observable;
import rx.subjects.PublishSubject;

public class PddLowBatteryAlert extends AbstractAlert {

    /**
     * switchMap drops the previous monitor's level stream when a new monitor is supplied.
     */
    private final PublishSubject<BatteryLevelMonitor> batterySubject = PublishSubject.create();

    public PddLowBatteryAlert() {
        createObservables();
    }

    public void onBatteryLevel(BatteryLevelMonitor batteryLevelMonitor) {
        batterySubject.onNext(batteryLevelMonitor);
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        return batterySubject
                .switchMap(BatteryLevelMonitor::observeLevel)
                .filter(level -> level > 20)
                .filter(level-> isEnabled())
                .map(l -> (Void) null)
                .share();
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        // distinctUntilChanged works on the raw level, so 20, 20, 19 triggers twice, at 20 and at
        // 19. A clear needs a level of 21 or more.
        return batterySubject
                .switchMap(BatteryLevelMonitor::observeLevel)
                .distinctUntilChanged()
                .filter(level -> level <= 20)
                .map(l -> (Void) null)
                .share();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.PDD_LOW_BATTERY;
    }
}
