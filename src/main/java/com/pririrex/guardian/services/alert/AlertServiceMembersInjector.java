/*
 * Dagger members injector for AlertService: it holds one Provider per injected dependency and, on
 * injectMembers, pulls a value from each and writes it into the matching AlertService field. The
 * injector is built once through create, while injectMembers can run for any number of
 * AlertService instances. Whether each call yields a new or a shared object depends on how each
 * Provider is bound.
 */
package com.pririrex.guardian.services.alert;

import com.pririrex.guardian.services.alert.reactor.AlertBroadcastReactor;
import com.pririrex.guardian.services.alert.reactor.AlertHistoryReactor;
import com.pririrex.guardian.services.alert.reactor.AlertListReactor;
import com.pririrex.guardian.services.alert.reactor.AnnunciatorReactor;
import com.pririrex.guardian.services.alert.reactor.StatusMessageReactor;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;
import com.pririrex.guardian.services.notification.AlertNotificationReceiver;
import com.pririrex.guardian.services.termination.TerminationScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertServiceMembersInjector implements MembersInjector<AlertService> {
    /**
     * Each provider is matched to its AlertService field by the assignments in injectMembers; for
     * example alertStateProvider fills alertServiceApi and bluetoothProvider fills sensorStore.
     */
    private final Provider<AlertServiceApi> alertStateProvider;
    private final Provider<SensorStore> bluetoothProvider;
    private final Provider<UnSnoozeReceiver> alertSettingsProvider;
    private final Provider<AnnunciatorReactor> alertTypesProvider;
    private final Provider<AlertHistoryReactor> alertPolicyProvider;
    private final Provider<StatusMessageReactor> alertTimerProvider;
    private final Provider<AlertNotificationReceiver> notificationProvider;
    private final Provider<AlertListReactor> alertStoreProvider;
    private final Provider<AlertBroadcastReactor.AlertBroadcastReactorFactory> alertViewProvider;
    private final Provider<TerminationScheduler> terminationProvider;

    /**
     * Parameters map positionally onto the fields; since every Provider has a different type
     * argument, a swapped argument fails to compile rather than silently miswiring.
     */
    public AlertServiceMembersInjector(
            Provider<AlertServiceApi> api,
            Provider<SensorStore> gstCommWorkflowSupplier,
            Provider<UnSnoozeReceiver> manager,
            Provider<AnnunciatorReactor> annunciatorReactorProvider,
            Provider<AlertHistoryReactor> auditPersisterAlertPolicyReactorProvider,
            Provider<StatusMessageReactor> statusMessageReactorProvider,
            Provider<AlertNotificationReceiver> alertNotificationReceiverProvider,
            Provider<AlertListReactor> alertNotifierProvider,
            Provider<AlertBroadcastReactor.AlertBroadcastReactorFactory>  alertBroadcastReactorProvider,
            Provider<TerminationScheduler> terminationDialogSchedulerProvider) {

        alertStateProvider = api;
        bluetoothProvider = gstCommWorkflowSupplier;
        alertSettingsProvider = manager;
        alertTypesProvider = annunciatorReactorProvider;
        alertPolicyProvider = auditPersisterAlertPolicyReactorProvider;
        alertTimerProvider = statusMessageReactorProvider;
        notificationProvider = alertNotificationReceiverProvider;
        alertStoreProvider = alertNotifierProvider;
        alertViewProvider = alertBroadcastReactorProvider;
        terminationProvider = terminationDialogSchedulerProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor; it adds no checks and
     * returns a new injector on each call.
     */
    public static MembersInjector<AlertService> create(
            Provider<AlertServiceApi> api,
            Provider<SensorStore> gstCommWorkflowSupplier,
            Provider<UnSnoozeReceiver> alertNotifierReactorProvider,
            Provider<AnnunciatorReactor> annunciatorReactorProvider,
            Provider<AlertHistoryReactor> auditPersisterAlertPolicyReactorProvider,
            Provider<StatusMessageReactor> statusMessageReactorProvider,
            Provider<AlertNotificationReceiver> alertNotificationReceiverProvider,
            Provider<AlertListReactor> alertNotifierProvider,
            Provider<AlertBroadcastReactor.AlertBroadcastReactorFactory>  alertBroadcastReactorProvider,
            Provider<TerminationScheduler> terminationDialogSchedulerProvider) {

        return new AlertServiceMembersInjector(
                api,
                gstCommWorkflowSupplier,
                alertNotifierReactorProvider,
                annunciatorReactorProvider,
                auditPersisterAlertPolicyReactorProvider,
                statusMessageReactorProvider,
                alertNotificationReceiverProvider,
                alertNotifierProvider,
                alertBroadcastReactorProvider,
                terminationDialogSchedulerProvider);
    }

    @Override
    public void injectMembers(final AlertService instance) {
        // The null check runs before any provider is called, so a null instance fails without
        // creating any dependencies.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Fields are assigned directly, so AlertService must expose them to this package; if a
        // provider throws partway through, the fields set before it keep their values and the rest
        // stay untouched.
        instance.alertServiceApi = alertStateProvider.get();
        instance.sensorStore = bluetoothProvider.get();
        instance.unSnoozeReceiver = alertSettingsProvider.get();
        instance.annunciatorReactor = alertTypesProvider.get();
        instance.alertHistoryReactor = alertPolicyProvider.get();
        instance.statusMessageReactor = alertTimerProvider.get();
        instance.alertNotificationReceiver = notificationProvider.get();
        instance.alertListReactor = alertStoreProvider.get();
        instance.alertBroadcastReactorFactory = alertViewProvider.get();
        // Each provider is called exactly once per injection, in this fixed order.
        instance.terminationScheduler = terminationProvider.get();
    }
}
