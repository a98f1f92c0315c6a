/*
 * Declares the alert component: a builder that yields it and an inject method that fills an
 * AlertService. It also holds plain provider classes whose methods construct the alert object
 * graph. AlertMonitorProvider builds the AlertRegistry and the AlertServiceApi that sits on it.
 * AlertProvider builds the reactors that consume that API along with settings, storage and time.
 * The Factory classes in this package call these methods and null-check each result. No provider
 * class keeps state, and every method builds a new object per call, so any sharing of instances
 * depends on how the callers' providers are scoped.
 */
package app.di.providers;

import android.content.Context;

import app.alert.sound.AlertRepeatScheduler;
import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.BleStorage;
import app.data.GstStorage;

import com.pririrex.guardian.common.android.BatteryLevelMonitor;
import com.pririrex.guardian.common.android.BluetoothStatusMonitor;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.AlertHistoryRepository;
import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.services.alert.AlertRegistry;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.alert.AlertServiceApi;
import com.pririrex.guardian.services.alert.AlertsLogicImpl;
import com.pririrex.guardian.services.alert.UnSnoozeReceiver;
import com.pririrex.guardian.services.alert.reactor.AlertBroadcastReactor;
import com.pririrex.guardian.services.alert.reactor.AlertHistoryReactor;
import com.pririrex.guardian.services.alert.reactor.AlertListReactor;
import com.pririrex.guardian.services.alert.reactor.AlertState;
import com.pririrex.guardian.services.alert.reactor.AnnunciatorReactor;
import com.pririrex.guardian.services.alert.reactor.StatusMessageReactor;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;
import com.pririrex.guardian.services.notification.AlertNotificationReceiver;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessageHandler;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;

public interface AlertModule {

    /**
     * Builder contract for the component; build() returns the component typed as this interface.
     */
    interface AlertComponentBuilder {
        AlertModule build();
    }

    /**
     * Members-injection entry point: the caller passes an existing AlertService and the component
     * supplies its injected members.
     */
    void inject(final AlertService service);

    /**
     * Holds the reactor builders. AlertContextFactory, AlertHelperFactory, AlertRuleFactory and
     * AlertServiceFactory each take an instance and call one of its methods.
     */
    class AlertProvider {

        public AlertListReactor provideAlertListReactor(final AlertServiceApi alertServiceApi) {
            return new AlertListReactor(alertServiceApi);
        }

        public AlertHistoryReactor provideAlertHistoryReactor(
                final AlertHistoryRepository alertHistoryRepository,
                final AlertSettings alertSettings,
                final GstStorage gstStorage,
                final TimeSource timeSource) {
            return new AlertHistoryReactor(alertHistoryRepository, alertSettings, gstStorage, timeSource);
        }

        public AnnunciatorReactor provideAnnunciatorReactor(final AlertRepeatScheduler scheduler,
                                                            final AlertManager annunciator) {
            return new AnnunciatorReactor(scheduler, annunciator);
        }

        public AlertBroadcastReactor.AlertBroadcastReactorFactory
        provideAlertBroadcastReactorFactory(final Context context, final AlertServiceApi alertServiceApi) {
            // Returns a lambda, not a reactor. Context and API are captured now, and each
            // subscription passed in later yields its own AlertBroadcastReactor sharing those two
            // values.
            return subscription -> new AlertBroadcastReactor(context, subscription, alertServiceApi);
        }

        public StatusMessageReactor provideStatusMessageReactor(
                final StatusMessageHandler handler,
                final SensorStore sensorStore,
                final TimeSource timeSource) {
            // A new AlertState is created on every call, so each StatusMessageReactor gets a
            // private state object that no other provider method hands out.
            return new StatusMessageReactor(handler, sensorStore, new AlertState(), timeSource);
        }
    }

    class AlertViewProvider {

        public StatusMessageHandler provideStatusMessageHandler(final ApplicationStorage applicationStorage) {
            return new StatusMessageHandler(applicationStorage);
        }
    }

    /**
     * Builds the monitoring side. provideAlertServiceApi needs an AlertRegistry, which
     * provideAlertRegistry supplies, so the registry has to be resolvable before the API can be
     * built.
     */
    class AlertMonitorProvider {
        public AlertServiceApi provideAlertServiceApi(
                final ApplicationStorage applicationStorage,
                final BatteryLevelMonitor batteryLevelMonitor,
                final AlertManager alertManager,
                final AlertRegistry alertRegistry,
                final TimeSource timeSource) {
            // The concrete AlertsLogicImpl is exposed only as AlertServiceApi, so the reactors and
            // receivers built from the API depend on the interface alone.
            return new AlertsLogicImpl(applicationStorage, batteryLevelMonitor,
                    alertManager, alertRegistry, timeSource);
        }

        public AlertRegistry provideAlertRegistry(
                final AlertManager annunciator,
                final BluetoothStatusMonitor bluetoothStatusMonitor,
                final BleStorage bleStorage,
                final CalibrationService calibrationService) {
            // AlertManager feeds both this registry and the service API. Whether the two see one
            // instance depends on the scope of the AlertManager provider.
            return new AlertRegistry(annunciator, bluetoothStatusMonitor, bleStorage, calibrationService);
        }

    }

    class AlertHistoryProvider {

        public UnSnoozeReceiver provideUnSnoozeReceiver(final AlertServiceApi alertServiceApi) {
            return new UnSnoozeReceiver(
                    alertServiceApi
            );
        }

    }

    class NotificationProvider {

        public AlertNotificationReceiver provideAlertNotificationReceiver() {
            return new AlertNotificationReceiver();
        }

    }

}
