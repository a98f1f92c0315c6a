/*
 * Builds the app's dependency graph. initialize() wraps each factory in DoubleCheck and keeps the
 * result in a Provider field, so each bound type is created on its first get() and that one object
 * is returned from then on. The inject methods pass those shared providers to MembersInjector
 * classes, which fill the fields of the application, services, receivers, views and fragments. The
 * nested classes implement the subcomponents: all but ActivityComponentImpl read the outer
 * providers and add none, while ActivityComponentImpl builds per-activity providers on the
 * activity from its module plus the outer ones. Every provider is built only from providers
 * assigned before it.
 */
package app.di.factories;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.view.WindowManager;
import androidx.core.app.NotificationManagerCompat;
import app.alert.policy.AlertEnabledChecker;
import app.alert.sound.AlertListener;
import app.alert.sound.AlertMediaPlayer;
import app.alert.sound.AlertMediaPlayerInjector;
import app.alert.sound.AlertRepeatScheduler;
import app.alert.sound.AlertSoundFactory;
import app.alert.sound.NotificationAlertListener;
import app.alert.sound.SoundAlertListener;
import app.alert.sound.VibrationAlertListener;
import app.alert.sound.VibrationPlayer;
import app.analytics.ConsentSetter;
import app.base.BaseActivity;
import app.base.BaseActivity_MembersInjector;
import app.cache.store.RecordRepository;
import app.cache.store.TraceDataStore;
import app.client.core.cloud.syvador.GM3MessageFactory;
import app.client.core.cloud.syvador.GM3MessageSource;
import app.client.core.ui.common.ConnectivityReceiver;
import app.client.core.ui.common.ConnectivityReceiver_MembersInjector;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;
import app.connectivity.AndroidConnectivityChecker;
import app.connectivity.AndroidConnectivityCheckerFactory;
import app.connectivity2.ConnectionChecker;
import app.data.AlertSettings;
import app.data.AlertThresholds;
import app.data.ApplicationStorage;
import app.data.BleStorage;
import app.data.GraphStorage;
import app.data.GstStorage;
import app.data.SyvaDorStorage;
import app.di.factories.AlertServiceFactory;
import app.di.factories.AlertServiceFactory2;
import app.di.factories.AnalyticsFactory;
import app.di.factories.AndroidHelperFactory;
import app.di.factories.AppComponent;
import app.di.factories.ApplicationFactory;
import app.di.factories.AudioRouterFactory;
import app.di.factories.BluetoothMonitorFactory;
import app.di.factories.BluetoothServiceFactory;
import app.di.factories.BlurHelperFactory;
import app.di.factories.CacheStoreFactory;
import app.di.factories.CalibrationPresenterFactory;
import app.di.factories.CalibrationQueueFactory;
import app.di.factories.ClockFactory;
import app.di.factories.ClockProviderFactory;
import app.di.factories.ClockSourceFactory;
import app.di.factories.CollapsibleContentFactory;
import app.di.factories.CollapsibleHeaderFactory;
import app.di.factories.ConfigFactory;
import app.di.factories.ConfigFactory2;
import app.di.factories.ContextFactory;
import app.di.factories.ContextUiFactory;
import app.di.factories.ControllerFactory;
import app.di.factories.DatabaseFactory;
import app.di.factories.DispatcherFactory;
import app.di.factories.DisplayHelperFactory;
import app.di.factories.EventStoreFactory;
import app.di.factories.HistoryFactory;
import app.di.factories.HomeViewModelFactory;
import app.di.factories.ItemFactory;
import app.di.factories.LicenseDataSourceFactory;
import app.di.factories.ListenerFactory;
import app.di.factories.LocationServiceFactory;
import app.di.factories.ManagerFactory;
import app.di.factories.MonitorFactory;
import app.di.factories.NotificationCenterFactory;
import app.di.factories.NotificationHelperFactory;
import app.di.factories.NotifierFactory;
import app.di.factories.PlatformFactory;
import app.di.factories.PreferencesFactory;
import app.di.factories.ProcessorFactory;
import app.di.factories.ProfileFactory;
import app.di.factories.ReaderFactory;
import app.di.factories.RegistryFactory;
import app.di.factories.ReportFactory;
import app.di.factories.RepositoryFactory;
import app.di.factories.ResolverFactory;
import app.di.factories.RingerModeMonitorFactory;
import app.di.factories.SessionFactory;
import app.di.factories.SessionFactory2;
import app.di.factories.SessionFactory3;
import app.di.factories.SessionFactory4;
import app.di.factories.SessionRepositoryFactory;
import app.di.factories.SettingsFactory;
import app.di.factories.StateFactory;
import app.di.factories.StateSetFactory;
import app.di.factories.StorageServiceFactory;
import app.di.factories.StoreFactory;
import app.di.factories.TerminationServiceFactory;
import app.di.factories.TerminationServiceFactory2;
import app.di.factories.TerminationTimerFactory;
import app.di.factories.TerminatorFactory;
import app.di.factories.TimerFactory;
import app.di.factories.WhitelistActivityFactory;
import app.di.factories.WhitelistFactory;
import app.di.factories.WhitelistManagerFactory;
import app.di.factories.WhitelistStoreFactory;
import app.di.providers.AlertActivityHelperFactory;
import app.di.providers.AlertContextFactory;
import app.di.providers.AlertCoordinatorFactory;
import app.di.providers.AlertDispatcherFactory;
import app.di.providers.AlertHelperFactory;
import app.di.providers.AlertModule;
import app.di.providers.AlertMonitorFactory;
import app.di.providers.AlertRuleFactory;
import app.di.providers.BluetoothGstFactory;
import app.di.providers.ConnectionFactory;
import app.di.providers.CoordinationModule;
import app.di.providers.DeviceConfigFactory;
import app.di.providers.DeviceManagerFactory;
import app.di.providers.GstDeviceFactory;
import app.di.providers.GstDeviceFactoryFactory;
import app.di.providers.GuardianControllerFactory;
import app.di.providers.GuardianQueueHandlerFactory;
import app.di.providers.GuardianRepositoryFactory;
import app.di.providers.NotificationBuilderFactory;
import app.di.providers.NotificationHelperFactory2;
import app.di.providers.NotificationServiceFactory;
import app.di.providers.QueueFactory;
import app.di.providers.StorageFactory;
import app.di.providers.SyvaDorFactory;
import app.di.providers.SyvaDorPrimaryFactory;
import app.di.providers.SyvaDorSecondaryFactory;
import app.di.providers.SyvaDorTrackerFactory;
import app.di.ui.ActivityComponent;
import app.di.ui.AlertsFactory;
import app.di.ui.AppManagerFactory;
import app.di.ui.CommonUiFactory;
import app.di.ui.ContextViewFactory;
import app.di.ui.HandlerFactory;
import app.di.ui.MainComponent;
import app.di.ui.MenuFactory;
import app.di.ui.MenuViewFactory;
import app.di.ui.NotificationCompatFactory;
import app.di.ui.NotificationPresenterFactory;
import app.di.ui.OverlayFactory;
import app.di.ui.SensorSetupFactory;
import app.di.ui.SyvaDorServiceFactory;
import app.di.ui.SyvaDorViewFactory;
import app.di.ui.ViewFactory;
import app.hostlist.guardian.GuardianHostList;
import app.hostlist.guardian.HostListMembersInjector;
import app.inject.module.AudioManagerFactory;
import app.inject.module.CommandFactory;
import app.inject.module.ConnectionPolicyFactory;
import app.inject.module.GuardianServiceFactory;
import app.inject.module.GuardianSessionFactory;
import app.inject.module.NotificationManagerFactory;
import app.inject.module.PowerManagerFactory;
import app.inject.module.ReadingsServiceFactory;
import app.inject.module.ScanSettingsFactory;
import app.inject.module.SchedulerModule;
import app.inject.module.SchedulerModuleFactory;
import app.inject.module.SchedulerProviderFactory;
import app.inject.module.ServiceModule;
import app.inject.module.SystemServiceModule;
import app.inject.module.ViewProviderFactory;
import app.inject.module.WindowManagerFactory;
import app.rx.BroadcastEvents;
import app.storage.AlertHistoryRepository;
import app.storage.EventDao;
import app.storage.HelperFactory;
import app.storage.HistoryDao;
import app.storage.RandomIdSource;
import app.storage.SensorStatusDao;
import app.storage.SettingsDao;
import app.storage.StorageDatabase;
import app.storage.TraceDataDao;
import app.syvador.snapshot.GM3PeriodicGenerator;
import app.syvador.snapshot.GM3SnapshotGenerator;
import app.syvador.snapshot.TraceDataEncoder;
import app.syvador.snapshot.TraceDataEncoderFactory;
import app.util.IntSource;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.application.GuardianApplicationDelegate;
import com.pririrex.guardian.application.GuardianApplication_MembersInjector;
import com.pririrex.guardian.common.android.AppReInstallationReceiver;
import com.pririrex.guardian.common.android.AppReInstallationReceiver_MembersInjector;
import com.pririrex.guardian.common.android.BatteryLevelMonitor;
import com.pririrex.guardian.common.android.BluetoothStatusMonitor;
import com.pririrex.guardian.common.android.InterruptionFilterMonitor;
import com.pririrex.guardian.common.android.LocationChecker;
import com.pririrex.guardian.common.android.NotificationPolicyMonitor;
import com.pririrex.guardian.common.android.RingerModeMonitor;
import com.pririrex.guardian.common.android.TimeChangeListener;
import com.pririrex.guardian.common.android.TimeChangeListener_MembersInjector;
import com.pririrex.guardian.common.time.ElapsedClock;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStampFactory;
import com.pririrex.guardian.common.time.TriggerTimeSyncOnBootReceiver;
import com.pririrex.guardian.common.time.TriggerTimeSyncOnBootReceiverMembersInjector;
import com.pririrex.guardian.common.time.VirtualTimeSyncSource;
import com.pririrex.guardian.common.units.GlucoseUnitConverter;
import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.services.alert.AlertRegistry;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.alert.AlertServiceApi;
import com.pririrex.guardian.services.alert.AlertServiceMembersInjector;
import com.pririrex.guardian.services.alert.AlertStateStore;
import com.pririrex.guardian.services.alert.AlertsLogicImpl_Factory;
import com.pririrex.guardian.services.alert.UnSnoozeReceiver;
import com.pririrex.guardian.services.alert.reactor.AlertBroadcastReactor;
import com.pririrex.guardian.services.alert.reactor.AlertHistoryReactor;
import com.pririrex.guardian.services.alert.reactor.AlertHistoryReactorFactory;
import com.pririrex.guardian.services.alert.reactor.AlertListReactor;
import com.pririrex.guardian.services.alert.reactor.AnnunciatorReactor;
import com.pririrex.guardian.services.alert.reactor.StatusMessageReactor;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.BleServiceMembersInjector;
import com.pririrex.guardian.services.bluetooth.api.BatteryStatusProvider;
import com.pririrex.guardian.services.bluetooth.api.GluCosDataSource;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.device.info.BleDeviceInfo;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.GstDeviceLocator;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.ScannedDevice;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GattServiceMonitor;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.calibration.CalibrationStateSource;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.GstPacketFactory;
import com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops.CriticalOpsQueue;
import com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops.CriticalOpsScheduler;
import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AuthenticationOperator;
import com.pririrex.guardian.services.bluetooth.impl.TracePageSource;
import com.pririrex.guardian.services.bluetooth.status.BatteryService;
import com.pririrex.guardian.services.bluetooth.status.ConnectionStatusSource;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;
import com.pririrex.guardian.services.coordination.CoordinationService;
import com.pririrex.guardian.services.coordination.CoordinationService_MembersInjector;
import com.pririrex.guardian.services.notification.AlertNotificationReceiver;
import com.pririrex.guardian.services.notification.AlertNotificationReceiverMembersInjector;
import com.pririrex.guardian.services.notification.NotificationActions;
import com.pririrex.guardian.services.notification.NotificationChannelManager;
import com.pririrex.guardian.services.notification.NotificationService;
import com.pririrex.guardian.services.notification.NotificationServiceMembersInjector;
import com.pririrex.guardian.services.notification.PushNotificationReceiver;
import com.pririrex.guardian.services.notification.PushNotificationReceiverMembersInjector;
import com.pririrex.guardian.services.notification.PushNotificationService;
import com.pririrex.guardian.services.notification.PushNotificationServiceMembersInjector;
import com.pririrex.guardian.services.notification.builder.AlertNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.DoNotDisturbNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.Notifier;
import com.pririrex.guardian.services.notification.builder.PushNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.PushNotificationBuilderFactory;
import com.pririrex.guardian.services.notification.builder.StatusNotificationBuilder;
import com.pririrex.guardian.services.syvador.integrator.SyvaDorService;
import com.pririrex.guardian.services.syvador.integrator.SyvaDorServiceMembersInjector;
import com.pririrex.guardian.services.termination.AppTerminationService;
import com.pririrex.guardian.services.termination.AppTerminationServiceTimer;
import com.pririrex.guardian.services.termination.ForegroundChecker;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.pririrex.guardian.services.termination.ServiceManagerMembersInjector;
import com.pririrex.guardian.services.termination.ServiceMembersInjector;
import com.pririrex.guardian.services.termination.TerminationCanceller;
import com.pririrex.guardian.services.termination.TerminationScheduler;
import com.pririrex.guardian.services.termination.TimerMembersInjector;
import com.pririrex.guardian.services.termination.TimerStarter;
import com.pririrex.guardian.services.whitelist.WhitelistCheckService;
import com.pririrex.guardian.services.whitelist.WhitelistCheckServiceInjector;
import com.pririrex.guardian.storage.model.event.EventFactory;
import com.pririrex.guardian.ui.activities.about.AboutActivity;
import com.pririrex.guardian.ui.activities.about.AboutActivityMembersInjector;
import com.pririrex.guardian.ui.activities.about.acknowledgement.AboutAcknowledgementsActivity;
import com.pririrex.guardian.ui.activities.about.acknowledgement.AboutAcknowledgementsMembersInjector;
import com.pririrex.guardian.ui.activities.about.acknowledgement.LicenseDataSource;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragmentMembersInjector;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleLayoutHelper;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.OrientationChecker;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.SensorGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.SensorGlucoseAlertFragmentFactory;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.snooze_counter.SnoozeCounterFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.snooze_counter.SnoozeCounterFragment_MembersInjector;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.CalibrateNowFragmentInjector;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.CalibrateScheduleFragmentInjector;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_CalibrateNowFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_CalibrateScheduleFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_TransmitterConnectedFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.TransmitterConnectedFragmentInjector;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessageHandler;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.activities.home.MainActivityMembersInjector;
import com.pririrex.guardian.ui.activities.home.StatusMessageFormatter;
import com.pririrex.guardian.ui.activities.home.chart.ChartFragment;
import com.pririrex.guardian.ui.activities.home.chart.ChartFragmentMembersInjector;
import com.pririrex.guardian.ui.activities.home.chart.ChartViewFactory;
import com.pririrex.guardian.ui.activities.home.chart.RefreshScheduler;
import com.pririrex.guardian.ui.activities.home.chart.axis.GlucoseLabelFormatter;
import com.pririrex.guardian.ui.activities.home.chart.axis.GlucoseLabelFormatterFactory;
import com.pririrex.guardian.ui.activities.home.chart.axis.GlucoseTickProvider;
import com.pririrex.guardian.ui.activities.home.chart.axis.GlucoseTickProviderFactory;
import com.pririrex.guardian.ui.activities.home.chart.series.ChartDataLoader;
import com.pririrex.guardian.ui.activities.home.chart.series.processors.LimitsSeriesInjector;
import com.pririrex.guardian.ui.activities.home.chart.series.processors.LimitsSeriesProvider;
import com.pririrex.guardian.ui.activities.home.databubble.DataBubble;
import com.pririrex.guardian.ui.activities.home.databubble.DataBubbleMembersInjector;
import com.pririrex.guardian.ui.activities.logbook.LogbookActivity;
import com.pririrex.guardian.ui.activities.logbook.LogbookActivityInjector;
import com.pririrex.guardian.ui.activities.logbook.LogbookFragment;
import com.pririrex.guardian.ui.activities.logbook.LogbookFragmentInjector;
import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;
import com.pririrex.guardian.ui.activities.menu.ToolbarSetup;
import com.pririrex.guardian.ui.activities.sensorsetup.MeasurementUnitsActivity;
import com.pririrex.guardian.ui.activities.sensorsetup.MeasurementUnitsActivity_MembersInjector;
import com.pririrex.guardian.ui.activities.sensorsetup.SensorSetupActivity;
import com.pririrex.guardian.ui.activities.sensorsetup.SensorSetupActivityMembersInjector;
import com.pririrex.guardian.ui.activities.sensorsetup.SensorSetupFragmentProvider;
import com.pririrex.guardian.ui.activities.sensorsetup.SensorSetupFragmentProviderFactory;
import com.pririrex.guardian.ui.activities.sensorsetup.SensorSetupUnitsFragment;
import com.pririrex.guardian.ui.activities.sensorsetup.SensorSetupUnitsFragmentMembersInjector;
import com.pririrex.guardian.ui.activities.sensorsetup.pairing.PairTransmitterActivity;
import com.pririrex.guardian.ui.activities.sensorsetup.pairing.PairTransmitterActivityInjector;
import com.pririrex.guardian.ui.activities.settings.AlertSettingsSubFragment;
import com.pririrex.guardian.ui.activities.settings.CalibrationQueue;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;
import com.pririrex.guardian.ui.activities.settings.LimitPickerActivity;
import com.pririrex.guardian.ui.activities.settings.LimitPickerActivityMembersInjector;
import com.pririrex.guardian.ui.activities.settings.MenuAlertSettingsFragment;
import com.pririrex.guardian.ui.activities.settings.MenuAlertSettingsFragmentMembersInjector;
import com.pririrex.guardian.ui.activities.settings.SettingsCalibrationActivity;
import com.pririrex.guardian.ui.activities.settings.SettingsCalibrationActivity_MembersInjector;
import com.pririrex.guardian.ui.activities.settings.SettingsEventActivity;
import com.pririrex.guardian.ui.activities.settings.SettingsEventActivity_MembersInjector;
import com.pririrex.guardian.ui.activities.settings.SettingsEventBloodGlucoseActivity;
import com.pririrex.guardian.ui.activities.settings.SettingsEventBloodGlucoseActivity_MembersInjector;
import com.pririrex.guardian.ui.activities.settings.SettingsEventsMeal;
import com.pririrex.guardian.ui.activities.settings.SettingsEventsMeal_MembersInjector;
import com.pririrex.guardian.ui.activities.settings.SubFragmentInjector;
import com.pririrex.guardian.ui.activities.splash.SplashScreenActivity;
import com.pririrex.guardian.ui.activities.splash.SplashScreenActivityMembersInjector;
import com.pririrex.guardian.ui.activities.startup.AnalyticsConsentFragment;
import com.pririrex.guardian.ui.activities.startup.AnalyticsConsentFragmentInjector;
import com.pririrex.guardian.ui.activities.startup.StartupDoNotDisturbFragment;
import com.pririrex.guardian.ui.activities.startup.StartupDoNotDisturbFragmentInjector;
import com.pririrex.guardian.ui.activities.startup.StartupLowGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.startup.StartupLowGlucoseAlertFragmentInjector;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.MeasurementUnitsFragment;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.MeasurementUnitsFragmentInjector;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.SensorLauncher;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.SensorLauncherImpl;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.SensorLauncherImplFactory;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.StartupMeasurementUnitsActivity;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.StartupMeasurementUnitsActivityInjector;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.StartupSensorSetupActivity;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.StartupSensorSetupActivityInjector;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.pairtransmitter.StartupPairTransmitterActivity;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.pairtransmitter.StartupPairTransmitterActivityInjector;
import com.pririrex.guardian.ui.activities.syvador.BaseSyvaDorSignInFragment;
import com.pririrex.guardian.ui.activities.syvador.BaseSyvaDorSignInFragmentMembersInjector;
import com.pririrex.guardian.ui.activities.syvador.ProgressView;
import com.pririrex.guardian.ui.activities.syvador.SyncToSyvadorActivity;
import com.pririrex.guardian.ui.activities.syvador.SyncToSyvadorActivityMembersInjector;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableActivity;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableActivityMembersInjector;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableResetRequiredFragment;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableResetRequiredFragmentMembersInjector;
import com.pririrex.guardian.ui.activities.whitelist.ContextAwareUnavailableFragment;
import com.pririrex.guardian.ui.activities.whitelist.ContextAwareUnavailableFragmentMembersInjector;
import com.pririrex.guardian.ui.activities.whitelist.RemoteWhitelistCheckTask;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.DialogController;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.HomeStatusMapper;
import com.pririrex.guardian.ui.common.TimeFormatter;
import com.pririrex.guardian.ui.common.TimeFormatterFactory;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibrationStatusView;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibrationStatusViewMembersInjector;
import com.pririrex.guardian.ui.common.tooltip.events.EventController;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistChecker2;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import di.chart.ChartModule;
import di.chart.ChartPresenterFactory;
import di.chart.ChartStateFactory;
import di.chart.ChartViewProviderFactory;
import di.chart.UnitsFactory;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import javax.inject.Provider;
import notification.dnd.DndController;
import rx.Observable;
import rx.Scheduler;
import app.di.providers.SyvaDorModule.SyvaDorComponentBuilder;
import di.chart.ChartModule.ChartComponentBuilder;
import app.di.ui.ActivityComponent.ActivityComponentBuilder;
import app.di.providers.AlertModule.AlertComponentBuilder;
import app.di.providers.BluetoothModule.Builder;
import app.di.providers.CoordinationModule.CoordinationComponentBuilder;
import app.di.providers.NotificationModule.NotificationComponentBuilder;

/**
 * The application graph, wired by hand from the Factory and MembersInjector classes in app/di,
 * app/inject/module and di/chart. Each binding is made once per graph; the activity bindings once
 * per ActivityComponent, for the activity it was built with.
 */
public final class AppComponentImpl implements AppComponent {

    /**
     * Module objects handed to the factories as their first argument. They are final and set where
     * they are declared. Java runs such initializers before the constructor body, so none is null
     * when the constructor calls initialize(). Each AppComponentImpl makes its own set, and many
     * factories share one module; appComponentRepositoryModule, for example, goes to more than a
     * dozen of them.
     */
    private final AlertModule.AlertHistoryProvider alertModuleAlertHistoryProvider = new AlertModule.AlertHistoryProvider();
    private final AlertModule.AlertMonitorProvider alertModuleAlertMonitorProvider = new AlertModule.AlertMonitorProvider();
    private final AlertModule.AlertProvider alertModuleAlertProvider = new AlertModule.AlertProvider();
    private final AlertModule.AlertViewProvider alertModuleAlertViewProvider = new AlertModule.AlertViewProvider();
    private final AlertModule.NotificationProvider alertModuleNotificationProvider = new AlertModule.NotificationProvider();
    private final AppComponent.ActivityNavigatorModule appComponentActivityNavigatorModule = new AppComponent.ActivityNavigatorModule();
    private final AppComponent.AlertNotifierModule appComponentAlertNotifierModule = new AppComponent.AlertNotifierModule();
    private final AppComponent.AlertServiceModule appComponentAlertServiceModule = new AppComponent.AlertServiceModule();
    private final AppComponent.AnalyticsModule appComponentAnalyticsModule = new AppComponent.AnalyticsModule();
    private final AppComponent.AndroidMonitorModule appComponentAndroidMonitorModule = new AppComponent.AndroidMonitorModule();
    private final AppComponent.ApplicationModule appComponentApplicationModule = new AppComponent.ApplicationModule();
    private final AppComponent.BluetoothModule appComponentBluetoothModule = new AppComponent.BluetoothModule();
    private final AppComponent.BluetoothServiceModule appComponentBluetoothServiceModule = new AppComponent.BluetoothServiceModule();
    private final AppComponent.BlurModule appComponentBlurModule = new AppComponent.BlurModule();
    private final AppComponent.CalibrationModule appComponentCalibrationModule = new AppComponent.CalibrationModule();
    private final AppComponent.CollapsibleAlertModule appComponentCollapsibleAlertModule = new AppComponent.CollapsibleAlertModule();
    private final AppComponent.DataSourceModule appComponentDataSourceModule = new AppComponent.DataSourceModule();
    private final AppComponent.DeviceModule appComponentDeviceModule = new AppComponent.DeviceModule();
    private final AppComponent.DeviceStatusModule appComponentDeviceStatusModule = new AppComponent.DeviceStatusModule();
    private final AppComponent.EventLoggerModule appComponentEventLoggerModule = new AppComponent.EventLoggerModule();
    private final AppComponent.EventModule appComponentEventModule = new AppComponent.EventModule();
    private final AppComponent.GlucoseAlertModule appComponentGlucoseAlertModule = new AppComponent.GlucoseAlertModule();
    private final AppComponent.GlucoseModule appComponentGlucoseModule = new AppComponent.GlucoseModule();
    private final AppComponent.GlucoseStorageModule appComponentGlucoseStorageModule = new AppComponent.GlucoseStorageModule();
    private final AppComponent.HomeModule appComponentHomeModule = new AppComponent.HomeModule();
    private final AppComponent.LicenseModule appComponentLicenseModule = new AppComponent.LicenseModule();
    private final AppComponent.LocationModule appComponentLocationModule = new AppComponent.LocationModule();
    private final AppComponent.NotificationServiceModule appComponentNotificationServiceModule = new AppComponent.NotificationServiceModule();
    private final AppComponent.ReceiverModule appComponentReceiverModule = new AppComponent.ReceiverModule();
    private final AppComponent.RepositoryModule appComponentRepositoryModule = new AppComponent.RepositoryModule();
    private final AppComponent.RingerModule appComponentRingerModule = new AppComponent.RingerModule();
    private final AppComponent.ScreenModule appComponentScreenModule = new AppComponent.ScreenModule();
    private final AppComponent.SecureRandomModule appComponentSecureRandomModule = new AppComponent.SecureRandomModule();
    private final AppComponent.SensorDataModule appComponentSensorDataModule = new AppComponent.SensorDataModule();
    private final AppComponent.SensorModule appComponentSensorModule = new AppComponent.SensorModule();
    private final AppComponent.SensorStateModule appComponentSensorStateModule = new AppComponent.SensorStateModule();
    private final AppComponent.ServiceTerminationModule appComponentServiceTerminationModule = new AppComponent.ServiceTerminationModule();
    private final AppComponent.SnoozeCounterModule appComponentSnoozeCounterModule = new AppComponent.SnoozeCounterModule();
    private final AppComponent.SoundModule appComponentSoundModule = new AppComponent.SoundModule();
    private final AppComponent.SystemModule appComponentSystemModule = new AppComponent.SystemModule();
    private final AppComponent.TerminationModule appComponentTerminationModule = new AppComponent.TerminationModule();
    private final AppComponent.TimeModule appComponentTimeModule = new AppComponent.TimeModule();
    private final AppComponent.WhitelistModule appComponentWhitelistModule = new AppComponent.WhitelistModule();
    /**
     * AppComponent declares its own nested BluetoothModule. That inherited member type takes the
     * simple name inside this class, so the app.di.providers.BluetoothModule types here and on
     * BluetoothModuleImpl are written out in full.
     */
    private final app.di.providers.BluetoothModule.ConnectionModule bluetoothModuleConnectionModule = new app.di.providers.BluetoothModule.ConnectionModule();
    private final app.di.providers.BluetoothModule.GstDeviceModule bluetoothModuleGstDeviceModule = new app.di.providers.BluetoothModule.GstDeviceModule();
    private final app.di.providers.BluetoothModule.GuardianModule bluetoothModuleGuardianModule = new app.di.providers.BluetoothModule.GuardianModule();
    private final app.di.providers.BluetoothModule.GuardianQueueModule bluetoothModuleGuardianQueueModule = new app.di.providers.BluetoothModule.GuardianQueueModule();
    private final app.di.providers.BluetoothModule.GuardianRepositoryModule bluetoothModuleGuardianRepositoryModule = new app.di.providers.BluetoothModule.GuardianRepositoryModule();
    private final ChartModule.ChartAdapterProvider chartModuleChartAdapterProvider = new ChartModule.ChartAdapterProvider();
    private final ChartModule.ChartStateProvider chartModuleChartStateProvider = new ChartModule.ChartStateProvider();
    private final ChartModule.ChartUnitsProvider chartModuleChartUnitsProvider = new ChartModule.ChartUnitsProvider();
    private final ChartModule.ChartViewProvider chartModuleChartViewProvider = new ChartModule.ChartViewProvider();
    private final app.di.providers.NotificationModule.NotificationBuilderProvider notificationModuleNotificationBuilderProvider = new app.di.providers.NotificationModule.NotificationBuilderProvider();
    private final app.di.providers.NotificationModule.NotificationFactoryProvider notificationModuleNotificationFactoryProvider = new app.di.providers.NotificationModule.NotificationFactoryProvider();
    private final app.di.providers.NotificationModule.NotificationHelperProvider notificationModuleNotificationHelperProvider = new app.di.providers.NotificationModule.NotificationHelperProvider();
    private final app.di.providers.NotificationModule.NotificationPresenterProvider notificationModuleNotificationPresenterProvider = new app.di.providers.NotificationModule.NotificationPresenterProvider();
    /**
     * Modules from app.inject.module. SchedulerModule backs the one rx Scheduler, and
     * ServiceModule backs the Bluetooth-side factory types such as the connection-state and
     * trace-page factories. SystemServiceModule, together with the Context, backs the
     * NotificationManager, AudioManager, PowerManager and WindowManager bindings.
     */
    private final SchedulerModule schedulerModule = new SchedulerModule();
    private final ServiceModule serviceModule = new ServiceModule();
    private final SystemServiceModule systemServiceModule = new SystemServiceModule();
    private final app.di.providers.SyvaDorModule.SyvaDorControllerProvider syvaDorModuleSyvaDorControllerProvider = new app.di.providers.SyvaDorModule.SyvaDorControllerProvider();
    private final app.di.providers.SyvaDorModule.SyvaDorServiceProvider syvaDorModuleSyvaDorServiceProvider = new app.di.providers.SyvaDorModule.SyvaDorServiceProvider();

    /**
     * Each field is assigned once, in initialize(), and never reassigned. They can't be final,
     * because Java lets a final field be set only in a constructor or initializer, not in a method
     * the constructor calls. Every value is a DoubleCheck provider, so get() gives one instance
     * for the life of this component, even when two threads ask first at the same moment. The
     * fields are declared in the same order as they are assigned.
     */
    private Provider<Context> contextProvider;
    private Provider<NotificationManager> notificationManagerProvider;
    private Provider<NotificationChannelManager> notificationChannelManagerProvider;
    private Provider<HelperFactory> helperFactoryProvider;
    private Provider<StorageDatabase> storageDatabaseProvider;
    private Provider<SettingsDao> settingsDaoProvider;
    private Provider<SyvaDorStorage> syvaDorStorageProvider;
    private Provider<AndroidConnectivityChecker> androidConnectivityCheckerProvider;
    private Provider<ElapsedClock> elapsedClockProvider;
    private Provider<ApplicationStorage> applicationStorageProvider;
    private Provider<TimeRetriever> timeRetrieverProvider;
    private Provider<AlertSettings> alertSettingsProvider;
    private Provider<AlertEnabledChecker> alertEnabledCheckerProvider;
    private Provider<NotificationActions> notificationActionsProvider;
    private Provider<DndController> dndControllerProvider;
    private Provider<ForegroundChecker> foregroundCheckerProvider;
    private Provider<TerminationScheduler> terminationSchedulerProvider;
    private Provider<NotificationPolicyMonitor> notificationPolicyMonitorProvider;
    private Provider<SensorStatusDao> sensorStatusDaoProvider;
    private Provider<VirtualTimeSyncSource> virtualTimeSyncSourceProvider;
    private Provider<TimeSource> timeSourceProvider;
    private Provider<RandomIdSource> randomIdSourceProvider;
    private Provider<GuardianApplicationDelegate> guardianApplicationDelegateProvider;
    private Provider<TimerStarter> timerStarterProvider;
    private Provider<IntSource> intSourceProvider;
    private Provider<WhitelistVersionResolver> whitelistVersionResolverProvider;
    private Provider<ChainedWhitelistChecker> chainedWhitelistCheckerProvider;
    private Provider<BleStorage> bleStorageProvider;
    private Provider<AlertSoundFactory> alertSoundFactoryProvider;
    private Provider<AudioManager> audioManagerProvider;
    private Provider<SoundAlertListener> soundAlertListenerProvider;
    private Provider<VibrationPlayer> vibrationPlayerProvider;
    private Provider<VibrationAlertListener> vibrationAlertListenerProvider;
    private Provider<NotificationAlertListener> notificationAlertListenerProvider;
    private Provider<Set<AlertListener>> setAlertListenerProvider;
    private Provider<AlertRepeatScheduler> alertRepeatSchedulerProvider;
    private Provider<TerminationCanceller> terminationCancellerProvider;
    private Provider<PowerManager> powerManagerProvider;
    private Provider<AlertHistoryRepository> alertHistoryRepositoryProvider;
    /**
     * Despite the shared simple name, this is a different type from the field above: the alert
     * services package's AlertHistoryRepository, which AlertServiceFactory builds from the
     * storage-package one. That storage repository feeds only this binding. The history reactor,
     * both GM3 generators and LogbookActivity take this one.
     */
    private Provider<com.pririrex.guardian.services.alert.AlertHistoryRepository> alertHistoryRepositoryProvider2;
    private Provider<GstStorage> gstStorageProvider;
    private Provider<AlertHistoryReactor> alertHistoryReactorProvider;
    private Provider<SensorStore> sensorStoreProvider;
    private Provider<AlertStateStore> alertStateStoreProvider;
    private Provider<CalibrationQueue> calibrationQueueProvider;
    private Provider<CalibrationService> calibrationServiceProvider;
    private Provider<AlertManager> alertManagerProvider;
    private Provider<RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory> remoteWhitelistTaskFactoryProvider;
    private Provider<WhitelistChecker2> whitelistChecker2Provider;
    /**
     * App-wide navigator built from the Context; WhitelistCheckService is its only consumer.
     * Activities get activityNavigatorProvider2 from ActivityComponentImpl instead, which is built
     * from the activity and the blur helper. Both fields have the type
     * Provider<ActivityNavigator>, so the compiler won't catch one passed where the other belongs.
     */
    private Provider<ActivityNavigator> activityNavigatorProvider;
    private Provider<OrientationChecker> orientationCheckerProvider;
    private Provider<CollapsibleLayoutHelper> collapsibleLayoutHelperProvider;
    private Provider<RenderScriptBlur> renderScriptBlurProvider;
    /**
     * App-wide TimeFormatter, given only to the calibrate-schedule fragment. ActivityComponentImpl
     * makes a second one, timeFormatterProvider2, from the same Context through a different
     * factory, with the same Provider type. That one goes to SensorSetupActivity and MainActivity.
     */
    private Provider<TimeFormatter> timeFormatterProvider;
    private Provider<HistoryDao> historyDaoProvider;
    private Provider<EventDao> eventDaoProvider;
    private Provider<RecordRepository> recordRepositoryProvider;
    private Provider<AlertThresholds> alertThresholdsProvider;
    private Provider<ConsentSetter> consentSetterProvider;
    private Provider<BatteryLevelMonitor> batteryLevelMonitorProvider;
    private Provider<BluetoothStatusMonitor> bluetoothStatusMonitorProvider;
    private Provider<AlertRegistry> alertRegistryProvider;
    private Provider<AlertServiceApi> alertServiceApiProvider;
    private Provider<UnSnoozeReceiver> unSnoozeReceiverProvider;
    private Provider<AnnunciatorReactor> annunciatorReactorProvider;
    private Provider<StatusMessageHandler> statusMessageHandlerProvider;
    private Provider<StatusMessageReactor> statusMessageReactorProvider;
    private Provider<AlertNotificationReceiver> alertNotificationReceiverProvider;
    private Provider<AlertListReactor> alertListReactorProvider;
    private Provider<AlertBroadcastReactor.AlertBroadcastReactorFactory> alertBroadcastReactorFactoryProvider;
    private Provider<BroadcastEvents> broadcastEventsProvider;
    private Provider<Scheduler> schedulerProvider;
    private Provider<SensorConnectionStateSource.SensorConnectionStateFactory> sensorConnectionStateFactoryProvider;
    private Provider<BatteryService.BatteryServiceFactory> batteryServiceFactoryProvider;
    private Provider<BleDeviceInfo.BleDeviceInfoFactory> bleDeviceInfoFactoryProvider;
    private Provider<GstPacketFactory> gstPacketFactoryProvider;
    private Provider<TracePageSource.TracePageSourceFactory> tracePageSourceFactoryProvider;
    private Provider<SensorStateProvider.SensorStateProviderFactory> sensorStateProviderFactoryProvider;
    private Provider<BatteryStatusProvider.BatteryStatusProviderFactory> batteryStatusProviderFactoryProvider;
    private Provider<GluCosDataSource.GluCosDataSourceFactory> gluCosDataSourceFactoryProvider;
    /**
     * Two Factory types share this naming: this field is GattServiceMonitor.Factory, which
     * GstConnectionFactory takes, while factoryProvider2 holds GSTDevice.Factory, which the
     * ScannedDevice factory and GstDeviceLocator take.
     */
    private Provider<GattServiceMonitor.Factory> factoryProvider;
    private Provider<GstConnection.GstConnectionFactory> gstConnectionFactoryProvider;
    private Provider<BlockingQueue<Observable<AuthenticationOperator.AuthenticationState>>> blockingQueueAuthenticationStateProvider;
    private Provider<CriticalOpsQueue> criticalOpsQueueProvider;
    private Provider<CriticalOpsScheduler> criticalOpsSchedulerProvider;
    private Provider<GuardianGattService.ServiceFactory> serviceFactoryProvider;
    private Provider<GSTDevice.Factory> factoryProvider2;
    private Provider<ScannedDevice.ScannedDeviceFactory> scannedDeviceFactoryProvider;
    private Provider<GstDeviceLocator> gstDeviceLocatorProvider;
    private Provider<ConnectionStatusSource> connectionStatusSourceProvider;
    private Provider<CalibrationStateSource> calibrationStateSourceProvider;
    private Provider<TraceDataDao> traceDataDaoProvider;
    private Provider<TraceDataStore> traceDataStoreProvider;
    private Provider<TraceDataEncoder> traceDataEncoderProvider;
    private Provider<GM3MessageFactory> gM3MessageFactoryProvider;
    private Provider<GM3SnapshotGenerator> gM3SnapshotGeneratorProvider;
    private Provider<GM3PeriodicGenerator> gM3PeriodicGeneratorProvider;
    private Provider<GM3MessageSource> gM3MessageSourceProvider;
    private Provider<Notifier> notifierProvider;
    private Provider<AlertNotificationBuilder> alertNotificationBuilderProvider;
    private Provider<HomeStatusMapper> homeStatusMapperProvider;
    private Provider<WindowManager> windowManagerProvider;
    private Provider<StatusMessageFormatter> statusMessageFormatterProvider;
    private Provider<StatusNotificationBuilder> statusNotificationBuilderProvider;
    private Provider<DoNotDisturbNotificationBuilder> doNotDisturbNotificationBuilderProvider;
    private Provider<PushNotificationBuilder> pushNotificationBuilderProvider;
    private Provider<ChartDataLoader.ChartDataLoaderFactory> chartDataLoaderFactoryProvider;
    private Provider<ChartViewFactory> chartViewFactoryProvider;
    private Provider<GraphStorage> graphStorageProvider;
    private Provider<RefreshScheduler> refreshSchedulerProvider;
    private Provider<GlucoseUnitConverter> glucoseUnitConverterProvider;
    private Provider<GlucoseLabelFormatter> glucoseLabelFormatterProvider;
    private Provider<GlucoseTickProvider> glucoseTickProviderProvider;
    private Provider<ConnectionChecker> connectionCheckerProvider;
    private Provider<DelayedFlag> delayedFlagProvider;
    private Provider<LicenseDataSource> licenseDataSourceProvider;
    private Provider<LocationChecker> locationCheckerProvider;
    private Provider<EventFactory> eventFactoryProvider;
    private Provider<TimeStampFactory> timeStampFactoryProvider;
    private Provider<SensorLauncherImpl> sensorLauncherImplProvider;
    private Provider<SensorSetupFragmentProvider> sensorSetupFragmentProviderProvider;
    private Provider<RingerModeMonitor> ringerModeMonitorProvider;
    private Provider<InterruptionFilterMonitor> interruptionFilterMonitorProvider;

    /**
     * Private, so graphs come only from create(). The constructor runs initialize(), so every
     * provider field is set before the instance is returned, though no object behind them exists
     * until its first get().
     */
    private AppComponentImpl() {
        initialize();
    }

    /**
     * Each call builds a separate graph with its own singletons, for example its own
     * StorageDatabase and SettingsDao. Objects share instances only when they were injected from
     * the same AppComponentImpl.
     */
    public static AppComponent create() {
        return new AppComponentImpl();
    }

    /**
     * Each factory receives provider references, not values, when create is called. A provider
     * must therefore be assigned before any later line passes it, and moving a line above one of
     * its inputs would hand that factory null. The order below is a dependency order, and no line
     * reads a field assigned after it, so the graph has no cycles. DoubleCheck.provider does not
     * call the wrapped factory until the first get(), then caches that result and returns it, with
     * locking so concurrent first calls still see one object.
     */
    private void initialize() {
        // Context is bound first, since most later bindings take contextProvider, either directly
        // or through the StorageDatabase.
        contextProvider = DoubleCheck.provider(ContextFactory.create(appComponentApplicationModule));
        // This one NotificationManager is shared by the channel manager, NotificationActions, the
        // per-activity EventController and NotificationService.
        notificationManagerProvider = DoubleCheck.provider(NotificationManagerFactory.create(systemServiceModule, contextProvider));
        // app.di.providers.NotificationManagerFactory is written in full because the imported
        // NotificationManagerFactory is the app.inject.module class used on the line above, and
        // the two build different types.
        notificationChannelManagerProvider = DoubleCheck.provider(app.di.providers.NotificationManagerFactory.create(notificationModuleNotificationFactoryProvider, notificationManagerProvider));
        // The HelperFactory is made once and passed both to the database on the next line and to
        // the ConnectionChecker near the end, so both use the same instance.
        helperFactoryProvider = DoubleCheck.provider(SettingsFactory.create(appComponentRepositoryModule));
        storageDatabaseProvider = DoubleCheck.provider(RepositoryFactory.create(appComponentRepositoryModule, contextProvider, helperFactoryProvider));
        // The single SettingsDao under the settings-backed stores. SyvaDorStorage,
        // ApplicationStorage, AlertSettings, BleStorage, GstStorage, SensorStore, AlertStateStore
        // and GraphStorage are all built from settingsDaoProvider, so they share one DAO over one
        // StorageDatabase.
        settingsDaoProvider = DoubleCheck.provider(ManagerFactory.create(appComponentRepositoryModule, contextProvider, storageDatabaseProvider));
        syvaDorStorageProvider = DoubleCheck.provider(HistoryFactory.create(appComponentSensorStateModule, settingsDaoProvider));
        androidConnectivityCheckerProvider = DoubleCheck.provider(AndroidConnectivityCheckerFactory.create(contextProvider));
        // Time chain. ElapsedClock feeds ApplicationStorage, alongside the SettingsDao, and
        // TimeRetriever. ApplicationStorage feeds VirtualTimeSyncSource, which in turn feeds both
        // TimeSource and, near the end, TimeStampFactory. TimeSource, which most bindings below
        // take, therefore depends through this chain on the database. These lines must stay above
        // every user of timeSourceProvider.
        elapsedClockProvider = DoubleCheck.provider(ClockSourceFactory.create(appComponentTimeModule));
        applicationStorageProvider = DoubleCheck.provider(SessionRepositoryFactory.create(appComponentGlucoseStorageModule, settingsDaoProvider, elapsedClockProvider));
        timeRetrieverProvider = DoubleCheck.provider(DispatcherFactory.create(appComponentSensorModule, applicationStorageProvider, elapsedClockProvider));
        // AlertSettings is the most widely passed binding. Alert checks, thresholds, notification
        // builders, chart formatting, the alert history reactor and most screens take this one
        // instance.
        alertSettingsProvider = DoubleCheck.provider(ResolverFactory.create(appComponentDeviceStatusModule, settingsDaoProvider));
        alertEnabledCheckerProvider = DoubleCheck.provider(ItemFactory.create(appComponentGlucoseAlertModule, alertSettingsProvider));
        // NotificationActions is built from the Context and NotificationManager, and it must
        // precede the DndController that takes it. The DndController in turn goes to the
        // notification-policy monitor, the vibration player, AlertMediaPlayer, the startup
        // do-not-disturb fragment and the startup sensor setup activity.
        notificationActionsProvider = DoubleCheck.provider(NotificationCenterFactory.create(appComponentNotificationServiceModule, contextProvider, notificationManagerProvider));
        dndControllerProvider = DoubleCheck.provider(NotificationHelperFactory.create(appComponentEventLoggerModule, contextProvider, applicationStorageProvider, notificationActionsProvider));
        foregroundCheckerProvider = DoubleCheck.provider(TerminatorFactory.create(appComponentTerminationModule));
        terminationSchedulerProvider = DoubleCheck.provider(TerminationServiceFactory.create(appComponentServiceTerminationModule));
        notificationPolicyMonitorProvider = DoubleCheck.provider(StorageServiceFactory.create(appComponentReceiverModule, dndControllerProvider));
        sensorStatusDaoProvider = DoubleCheck.provider(ConfigFactory.create(appComponentRepositoryModule, contextProvider, storageDatabaseProvider));
        virtualTimeSyncSourceProvider = DoubleCheck.provider(RegistryFactory.create(appComponentTimeModule, applicationStorageProvider));
        timeSourceProvider = DoubleCheck.provider(ClockFactory.create(appComponentTimeModule, virtualTimeSyncSourceProvider));
        // The random id source needs SensorStatusDao, the database and TimeSource, so it sits
        // below both that DAO and the time chain.
        randomIdSourceProvider = DoubleCheck.provider(SessionFactory2.create(appComponentRepositoryModule, sensorStatusDaoProvider, storageDatabaseProvider, timeSourceProvider));
        // The application delegate gathers the foreground checker, termination scheduler,
        // notification-policy monitor, random id source and ApplicationStorage.
        // GuardianApplication receives it together with the TimerStarter from the next line.
        guardianApplicationDelegateProvider = DoubleCheck.provider(ApplicationFactory.create(appComponentTerminationModule, foregroundCheckerProvider, terminationSchedulerProvider, notificationPolicyMonitorProvider, randomIdSourceProvider, applicationStorageProvider));
        timerStarterProvider = DoubleCheck.provider(TerminationTimerFactory.create(appComponentServiceTerminationModule));
        // Built from the secure-random module alone; handed to PushNotificationService and
        // SplashScreenActivity.
        intSourceProvider = DoubleCheck.provider(ClockProviderFactory.create(appComponentSecureRandomModule));
        // The version resolver and chained checker are built from the whitelist module alone. They
        // go directly to AlertNotificationReceiver and every activity, and they are combined with
        // the Context and ApplicationStorage into WhitelistChecker2 further down.
        whitelistVersionResolverProvider = DoubleCheck.provider(WhitelistStoreFactory.create(appComponentWhitelistModule));
        chainedWhitelistCheckerProvider = DoubleCheck.provider(WhitelistFactory.create(appComponentWhitelistModule));
        bleStorageProvider = DoubleCheck.provider(ProfileFactory.create(appComponentDataSourceModule, settingsDaoProvider));
        // Alert outputs. The sound listener comes from the sound factory and AudioManager, the
        // vibration listener from a VibrationPlayer over the Context and DndController, and the
        // notification listener from NotificationActions. StateSetFactory then receives exactly
        // these three providers for the Set<AlertListener>, and AlertRepeatScheduler gets that set
        // with the TimeSource. A further listener kind reaches the set only if it is passed in
        // that call.
        alertSoundFactoryProvider = DoubleCheck.provider(ListenerFactory.create(appComponentSoundModule));
        audioManagerProvider = DoubleCheck.provider(AudioManagerFactory.create(systemServiceModule, contextProvider));
        soundAlertListenerProvider = DoubleCheck.provider(AudioRouterFactory.create(appComponentSoundModule, alertSoundFactoryProvider, audioManagerProvider));
        vibrationPlayerProvider = DoubleCheck.provider(ReaderFactory.create(appComponentAlertNotifierModule, contextProvider, dndControllerProvider));
        vibrationAlertListenerProvider = DoubleCheck.provider(MonitorFactory.create(appComponentSoundModule, vibrationPlayerProvider));
        notificationAlertListenerProvider = DoubleCheck.provider(NotifierFactory.create(appComponentSoundModule, notificationActionsProvider));
        setAlertListenerProvider = DoubleCheck.provider(StateSetFactory.create(appComponentSoundModule, soundAlertListenerProvider, vibrationAlertListenerProvider, notificationAlertListenerProvider));
        alertRepeatSchedulerProvider = DoubleCheck.provider(ProcessorFactory.create(appComponentSoundModule, timeSourceProvider, setAlertListenerProvider));
        // TerminationCanceller is built over the same TerminationScheduler instance that the
        // application delegate and AlertService get, so all three see one scheduler.
        terminationCancellerProvider = DoubleCheck.provider(TerminationServiceFactory2.create(appComponentServiceTerminationModule, terminationSchedulerProvider));
        powerManagerProvider = DoubleCheck.provider(PowerManagerFactory.create(systemServiceModule, contextProvider));
        alertHistoryRepositoryProvider = DoubleCheck.provider(DatabaseFactory.create(appComponentRepositoryModule, contextProvider, storageDatabaseProvider));
        alertHistoryRepositoryProvider2 = DoubleCheck.provider(AlertServiceFactory.create(appComponentRepositoryModule, alertHistoryRepositoryProvider));
        gstStorageProvider = DoubleCheck.provider(SessionFactory4.create(appComponentDeviceModule, settingsDaoProvider));
        // AlertHistoryReactor combines the alert history repository, AlertSettings, GstStorage and
        // TimeSource. AlertService and AppTerminationServiceTimer both receive this single
        // instance.
        alertHistoryReactorProvider = DoubleCheck.provider(AlertHistoryReactorFactory.create(alertHistoryRepositoryProvider2, alertSettingsProvider, gstStorageProvider, timeSourceProvider));
        sensorStoreProvider = DoubleCheck.provider(BluetoothServiceFactory.create(appComponentBluetoothServiceModule, settingsDaoProvider));
        alertStateStoreProvider = DoubleCheck.provider(AlertServiceFactory2.create(appComponentAlertServiceModule, settingsDaoProvider));
        // CalibrationQueue and the CalibrationService built on it form one pair per graph. The
        // service also goes to AlertManager, AlertRegistry, MainActivity and the calibration and
        // blood-glucose screens.
        calibrationQueueProvider = DoubleCheck.provider(CalibrationQueueFactory.create(appComponentCalibrationModule));
        calibrationServiceProvider = DoubleCheck.provider(CalibrationPresenterFactory.create(appComponentCalibrationModule, calibrationQueueProvider, timeSourceProvider));
        // AlertManager is built from AlertSettings, TimeSource, AlertStateStore, BleStorage and
        // CalibrationService, so all five must come earlier. It is shared by the alert registry,
        // the service API, the annunciator reactor, AppTerminationServiceTimer and the
        // per-activity CollapsibleAlertPresenter.
        alertManagerProvider = DoubleCheck.provider(AlertsLogicImpl_Factory.create(alertSettingsProvider, timeSourceProvider, alertStateStoreProvider, bleStorageProvider, calibrationServiceProvider));
        remoteWhitelistTaskFactoryProvider = DoubleCheck.provider(WhitelistActivityFactory.create(appComponentWhitelistModule));
        // WhitelistChecker2 comes from the Context, ApplicationStorage and the two whitelist
        // bindings above. The splash screen, the app-unavailable screen and WhitelistCheckService
        // get it together with the remote task factory from the previous line.
        whitelistChecker2Provider = DoubleCheck.provider(WhitelistManagerFactory.create(appComponentWhitelistModule, contextProvider, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider));
        activityNavigatorProvider = DoubleCheck.provider(DisplayHelperFactory.create(appComponentActivityNavigatorModule, contextProvider));
        // Orientation, collapsible layout and blur helpers are shared by every collapsible alert
        // fragment. RenderScriptBlur also reaches every activity, several fragments, DataBubble
        // and two per-activity bindings.
        orientationCheckerProvider = DoubleCheck.provider(CollapsibleHeaderFactory.create(appComponentSnoozeCounterModule));
        collapsibleLayoutHelperProvider = DoubleCheck.provider(CollapsibleContentFactory.create(appComponentCollapsibleAlertModule));
        renderScriptBlurProvider = DoubleCheck.provider(BlurHelperFactory.create(appComponentBlurModule, contextProvider));
        timeFormatterProvider = DoubleCheck.provider(TimeFormatterFactory.create(contextProvider));
        // HistoryDao also needs SensorStatusDao, so that DAO, built higher up for the random id
        // source, must come first. RecordRepository joins HistoryDao and EventDao and feeds the
        // chart loader, DataBubble, the logbook, both GM3 generators, CoordinationService and the
        // event screens.
        historyDaoProvider = DoubleCheck.provider(StoreFactory.create(appComponentRepositoryModule, contextProvider, storageDatabaseProvider, sensorStatusDaoProvider));
        eventDaoProvider = DoubleCheck.provider(CacheStoreFactory.create(appComponentRepositoryModule, contextProvider, storageDatabaseProvider));
        recordRepositoryProvider = DoubleCheck.provider(SessionFactory3.create(appComponentRepositoryModule, historyDaoProvider, eventDaoProvider));
        // Built from AlertSettings and TimeSource; only DataBubble and MainActivity take it.
        alertThresholdsProvider = DoubleCheck.provider(SessionFactory.create(appComponentRepositoryModule, alertSettingsProvider, timeSourceProvider));
        // ConsentSetter bound from the analytics module and the Context; AnalyticsConsentFragment
        // and AboutActivity receive the same instance.
        consentSetterProvider = DoubleCheck.provider(AnalyticsFactory.create(appComponentAnalyticsModule, contextProvider));
        // BatteryLevelMonitor goes only to the alert service API, and BluetoothStatusMonitor only
        // to AlertRegistry and BleService.
        batteryLevelMonitorProvider = DoubleCheck.provider(PreferencesFactory.create(appComponentAndroidMonitorModule, contextProvider));
        bluetoothStatusMonitorProvider = DoubleCheck.provider(BluetoothMonitorFactory.create(appComponentBluetoothModule, contextProvider));
        // AlertRegistry and AlertServiceApi share one module object and come before the rest of
        // the alert bindings, because UnSnoozeReceiver, AlertListReactor and the broadcast reactor
        // factory all take the service API. Every binding from here through the broadcast reactor
        // factory ends up in AlertService.
        alertRegistryProvider = DoubleCheck.provider(AlertMonitorFactory.create(alertModuleAlertMonitorProvider, alertManagerProvider, bluetoothStatusMonitorProvider, bleStorageProvider, calibrationServiceProvider));
        alertServiceApiProvider = DoubleCheck.provider(AlertCoordinatorFactory.create(alertModuleAlertMonitorProvider, applicationStorageProvider, batteryLevelMonitorProvider, alertManagerProvider, alertRegistryProvider, timeSourceProvider));
        unSnoozeReceiverProvider = DoubleCheck.provider(AlertDispatcherFactory.create(alertModuleAlertHistoryProvider, alertServiceApiProvider));
        annunciatorReactorProvider = DoubleCheck.provider(AlertRuleFactory.create(alertModuleAlertProvider, alertRepeatSchedulerProvider, alertManagerProvider));
        statusMessageHandlerProvider = DoubleCheck.provider(AlertActivityHelperFactory.create(alertModuleAlertViewProvider, applicationStorageProvider));
        // app.di.providers.AlertServiceFactory2 is written in full because the simple name here
        // means app.di.factories.AlertServiceFactory2, which built AlertStateStore above.
        statusMessageReactorProvider = DoubleCheck.provider(app.di.providers.AlertServiceFactory2.create(alertModuleAlertProvider, statusMessageHandlerProvider, sensorStoreProvider, timeSourceProvider));
        // The receiver this provider makes is the one AlertService gets.
        // inject(AlertNotificationReceiver) below fills whatever instance is passed to it, using
        // other providers.
        alertNotificationReceiverProvider = DoubleCheck.provider(NotificationServiceFactory.create(alertModuleNotificationProvider));
        alertListReactorProvider = DoubleCheck.provider(AlertHelperFactory.create(alertModuleAlertProvider, alertServiceApiProvider));
        alertBroadcastReactorFactoryProvider = DoubleCheck.provider(AlertContextFactory.create(alertModuleAlertProvider, contextProvider, alertServiceApiProvider));
        broadcastEventsProvider = DoubleCheck.provider(StorageFactory.create(bluetoothModuleGstDeviceModule, contextProvider));
        // One rx Scheduler is passed to the connection-state, battery-service, device-info,
        // trace-page and GATT service factories, so all of them receive the same Scheduler
        // instance.
        schedulerProvider = DoubleCheck.provider(SchedulerModuleFactory.create(schedulerModule));
        sensorConnectionStateFactoryProvider = DoubleCheck.provider(ReadingsServiceFactory.create(serviceModule, schedulerProvider, bleStorageProvider, timeSourceProvider));
        batteryServiceFactoryProvider = DoubleCheck.provider(SchedulerProviderFactory.create(serviceModule, schedulerProvider));
        bleDeviceInfoFactoryProvider = DoubleCheck.provider(ScanSettingsFactory.create(serviceModule, schedulerProvider));
        gstPacketFactoryProvider = DoubleCheck.provider(BluetoothGstFactory.create(bluetoothModuleGuardianModule));
        // app.inject.module.SessionFactory is written in full because SessionFactory alone means
        // app.di.factories.SessionFactory, which builds AlertThresholds further down.
        tracePageSourceFactoryProvider = DoubleCheck.provider(app.inject.module.SessionFactory.create(serviceModule, schedulerProvider, gstPacketFactoryProvider));
        sensorStateProviderFactoryProvider = DoubleCheck.provider(CommandFactory.create(serviceModule, applicationStorageProvider));
        batteryStatusProviderFactoryProvider = DoubleCheck.provider(ViewProviderFactory.create(serviceModule));
        gluCosDataSourceFactoryProvider = DoubleCheck.provider(ConnectionPolicyFactory.create(serviceModule, sensorStoreProvider));
        factoryProvider = DoubleCheck.provider(GuardianServiceFactory.create(serviceModule, applicationStorageProvider, bleStorageProvider, timeSourceProvider));
        // GstConnectionFactory takes the eight Bluetooth factories above plus TimeSource and
        // BleStorage, so all ten must be assigned before this line.
        gstConnectionFactoryProvider = DoubleCheck.provider(GstDeviceFactoryFactory.create(bluetoothModuleGstDeviceModule, sensorConnectionStateFactoryProvider, batteryServiceFactoryProvider, bleDeviceInfoFactoryProvider, tracePageSourceFactoryProvider, sensorStateProviderFactoryProvider, batteryStatusProviderFactoryProvider, gluCosDataSourceFactoryProvider, factoryProvider, timeSourceProvider, bleStorageProvider));
        // Critical operations: a blocking queue of authentication-state Observables feeds
        // CriticalOpsQueue, and that queue feeds CriticalOpsScheduler. The single
        // GuardianGattService.ServiceFactory below is given this scheduler, along with the
        // Scheduler, SensorStore, BleStorage, packet factory and TimeSource.
        blockingQueueAuthenticationStateProvider = DoubleCheck.provider(QueueFactory.create(bluetoothModuleGuardianQueueModule));
        criticalOpsQueueProvider = DoubleCheck.provider(GuardianQueueHandlerFactory.create(bluetoothModuleGuardianQueueModule, blockingQueueAuthenticationStateProvider));
        criticalOpsSchedulerProvider = DoubleCheck.provider(GuardianControllerFactory.create(bluetoothModuleGuardianQueueModule, criticalOpsQueueProvider));
        serviceFactoryProvider = DoubleCheck.provider(GuardianSessionFactory.create(serviceModule, schedulerProvider, sensorStoreProvider, bleStorageProvider, gstPacketFactoryProvider, timeSourceProvider, criticalOpsSchedulerProvider));
        // GSTDevice.Factory combines the broadcast events, the connection factory and the GATT
        // service factory. The ScannedDevice factory and GstDeviceLocator are built on it, and
        // BleService is given the locator.
        factoryProvider2 = DoubleCheck.provider(GstDeviceFactory.create(bluetoothModuleGstDeviceModule, broadcastEventsProvider, gstConnectionFactoryProvider, serviceFactoryProvider));
        scannedDeviceFactoryProvider = DoubleCheck.provider(DeviceConfigFactory.create(bluetoothModuleGstDeviceModule, factoryProvider2));
        gstDeviceLocatorProvider = DoubleCheck.provider(DeviceManagerFactory.create(bluetoothModuleGstDeviceModule, contextProvider, factoryProvider2, scannedDeviceFactoryProvider));
        // Both come from their modules alone and go only to BleService.
        connectionStatusSourceProvider = DoubleCheck.provider(ConnectionFactory.create(bluetoothModuleConnectionModule));
        calibrationStateSourceProvider = DoubleCheck.provider(GuardianRepositoryFactory.create(bluetoothModuleGuardianRepositoryModule));
        // SyvaDor side. TraceDataDao feeds TraceDataStore, and TraceDataEncoder is built on
        // SyvaDorStorage; both feed GM3MessageFactory. The snapshot and periodic generators take
        // the same records, alert history, AlertSettings, GstStorage, ApplicationStorage and
        // TimeSource, but only the snapshot one also gets SyvaDorStorage and TraceDataStore.
        // GM3MessageSource joins the two generators, and SyvaDorService receives both the message
        // factory and the source.
        traceDataDaoProvider = DoubleCheck.provider(StateFactory.create(appComponentRepositoryModule, contextProvider, storageDatabaseProvider));
        traceDataStoreProvider = DoubleCheck.provider(ControllerFactory.create(appComponentRepositoryModule, traceDataDaoProvider));
        traceDataEncoderProvider = DoubleCheck.provider(TraceDataEncoderFactory.create(syvaDorStorageProvider));
        gM3MessageFactoryProvider = DoubleCheck.provider(SyvaDorTrackerFactory.create(syvaDorModuleSyvaDorControllerProvider, traceDataStoreProvider, syvaDorStorageProvider, applicationStorageProvider, traceDataEncoderProvider, timeSourceProvider));
        gM3SnapshotGeneratorProvider = DoubleCheck.provider(SyvaDorSecondaryFactory.create(syvaDorModuleSyvaDorServiceProvider, recordRepositoryProvider, alertHistoryRepositoryProvider2, alertSettingsProvider, gstStorageProvider, applicationStorageProvider, syvaDorStorageProvider, traceDataStoreProvider, timeSourceProvider));
        gM3PeriodicGeneratorProvider = DoubleCheck.provider(SyvaDorPrimaryFactory.create(syvaDorModuleSyvaDorServiceProvider, recordRepositoryProvider, alertHistoryRepositoryProvider2, alertSettingsProvider, gstStorageProvider, applicationStorageProvider, timeSourceProvider));
        gM3MessageSourceProvider = DoubleCheck.provider(SyvaDorFactory.create(syvaDorModuleSyvaDorServiceProvider, gM3SnapshotGeneratorProvider, gM3PeriodicGeneratorProvider));
        // This NotifierFactory is the notification builder package's class and takes no inputs;
        // the imported NotifierFactory is a different class that built NotificationAlertListener.
        // The one Notifier is shared by the alert, status, do-not-disturb and push notification
        // builders.
        notifierProvider = DoubleCheck.provider(com.pririrex.guardian.services.notification.builder.NotifierFactory.create());
        // app.di.providers.NotificationHelperFactory is written in full because the imported name
        // belongs to app.di.factories and built the DndController.
        alertNotificationBuilderProvider = DoubleCheck.provider(app.di.providers.NotificationHelperFactory.create(notificationModuleNotificationHelperProvider, contextProvider, alertSettingsProvider, gstStorageProvider, notifierProvider));
        homeStatusMapperProvider = DoubleCheck.provider(ContextUiFactory.create(appComponentScreenModule, contextProvider));
        windowManagerProvider = DoubleCheck.provider(WindowManagerFactory.create(systemServiceModule, contextProvider));
        // StatusMessageFormatter needs HomeStatusMapper, AlertSettings and the WindowManager, so
        // those three come first. The status notification builder and MainActivity both take this
        // one formatter.
        statusMessageFormatterProvider = DoubleCheck.provider(HomeViewModelFactory.create(appComponentHomeModule, homeStatusMapperProvider, alertSettingsProvider, windowManagerProvider));
        statusNotificationBuilderProvider = DoubleCheck.provider(NotificationBuilderFactory.create(notificationModuleNotificationPresenterProvider, contextProvider, alertSettingsProvider, notifierProvider, statusMessageFormatterProvider));
        doNotDisturbNotificationBuilderProvider = DoubleCheck.provider(NotificationHelperFactory2.create(notificationModuleNotificationBuilderProvider, contextProvider, notifierProvider));
        pushNotificationBuilderProvider = DoubleCheck.provider(PushNotificationBuilderFactory.create(contextProvider, notifierProvider));
        // Chart bindings. The data loader factory is built on RecordRepository, and
        // GlucoseUnitConverter on AlertSettings. The label formatter takes the converter, and the
        // tick provider takes AlertSettings directly. ChartFragment gets all of them through
        // ChartModuleImpl.
        chartDataLoaderFactoryProvider = DoubleCheck.provider(ChartPresenterFactory.create(chartModuleChartAdapterProvider, recordRepositoryProvider));
        chartViewFactoryProvider = DoubleCheck.provider(ChartViewProviderFactory.create(chartModuleChartViewProvider));
        graphStorageProvider = DoubleCheck.provider(ReportFactory.create(appComponentSensorDataModule, settingsDaoProvider));
        refreshSchedulerProvider = DoubleCheck.provider(ChartStateFactory.create(chartModuleChartStateProvider));
        glucoseUnitConverterProvider = DoubleCheck.provider(UnitsFactory.create(chartModuleChartUnitsProvider, alertSettingsProvider));
        // MembersInjectors.noOp() means no field injection is done on the formatter, so the unit
        // converter is its only input here.
        glucoseLabelFormatterProvider = DoubleCheck.provider(GlucoseLabelFormatterFactory.create(MembersInjectors.<GlucoseLabelFormatter>noOp(), glucoseUnitConverterProvider));
        glucoseTickProviderProvider = DoubleCheck.provider(GlucoseTickProviderFactory.create(alertSettingsProvider));
        // ConnectionChecker reuses the HelperFactory from the top rather than the database, and
        // every activity is given it.
        connectionCheckerProvider = DoubleCheck.provider(PlatformFactory.create(appComponentRepositoryModule, contextProvider, helperFactoryProvider));
        // Each of these serves a few screens. TimeStampFactory is built over the same
        // VirtualTimeSyncSource instance as TimeSource, so time stamps and the current time share
        // one sync source.
        delayedFlagProvider = DoubleCheck.provider(ConfigFactory2.create(appComponentGlucoseModule));
        licenseDataSourceProvider = DoubleCheck.provider(LicenseDataSourceFactory.create(appComponentLicenseModule, contextProvider));
        locationCheckerProvider = DoubleCheck.provider(LocationServiceFactory.create(appComponentLocationModule, contextProvider));
        eventFactoryProvider = DoubleCheck.provider(EventStoreFactory.create(appComponentEventModule, timeSourceProvider));
        timeStampFactoryProvider = DoubleCheck.provider(TimerFactory.create(appComponentTimeModule, virtualTimeSyncSourceProvider));
        // SensorLauncherImplFactory is instantiated directly, and
        // SensorSetupFragmentProviderFactory.create() takes nothing, since neither has inputs. The
        // per-activity SensorLauncher is built on this app-wide SensorLauncherImpl.
        sensorLauncherImplProvider = DoubleCheck.provider(new SensorLauncherImplFactory());
        sensorSetupFragmentProviderProvider = DoubleCheck.provider(SensorSetupFragmentProviderFactory.create());
        // The ringer and interruption-filter monitors go only to the per-activity EventController,
        // together with the notification-policy monitor from the top.
        ringerModeMonitorProvider = DoubleCheck.provider(RingerModeMonitorFactory.create(appComponentRingerModule, contextProvider));
        interruptionFilterMonitorProvider = DoubleCheck.provider(AndroidHelperFactory.create(appComponentSystemModule, contextProvider));
    }

    /**
     * Each inject method makes a new MembersInjector from providers and fills the given instance's
     * fields at once; the injector is not kept. Every provider is a DoubleCheck, so calling inject
     * again, or on another instance, hands over the same objects.
     */
    @Override
    public void inject(GuardianHostList guardianHostList) {
        // Needs only SyvaDorStorage.
        HostListMembersInjector.create(syvaDorStorageProvider).injectMembers(guardianHostList);
    }

    @Override
    public void inject(ConnectivityReceiver connectivityReceiver) {
        // Gets the same TimeRetriever, built from ApplicationStorage and ElapsedClock, as the
        // time-change listener and the boot receiver below.
        ConnectivityReceiver_MembersInjector.create(androidConnectivityCheckerProvider, timeRetrieverProvider).injectMembers(connectivityReceiver);
    }

    @Override
    public void inject(AlertMediaPlayer player) {
        // AlertMediaPlayer gets the alert-enabled check, which is built on AlertSettings, and the
        // shared DndController.
        AlertMediaPlayerInjector.create(alertEnabledCheckerProvider, dndControllerProvider).injectMembers(player);
    }

    @Override
    public void inject(GuardianApplication app) {
        // GuardianApplication gets the delegate built in initialize() and the TimerStarter.
        GuardianApplication_MembersInjector.create(guardianApplicationDelegateProvider, timerStarterProvider).injectMembers(app);
    }

    @Override
    public void inject(AppReInstallationReceiver receiver) {
        AppReInstallationReceiver_MembersInjector.create(applicationStorageProvider).injectMembers(receiver);
    }

    @Override
    public void inject(TimeChangeListener timeChangeListener) {
        TimeChangeListener_MembersInjector.create(timeRetrieverProvider).injectMembers(timeChangeListener);
    }

    @Override
    public void inject(TriggerTimeSyncOnBootReceiver applicationStorageTimeSyncReceiver) {
        TriggerTimeSyncOnBootReceiverMembersInjector.create(timeRetrieverProvider).injectMembers(applicationStorageTimeSyncReceiver);
    }

    @Override
    public void inject(PushNotificationReceiver pushNotificationReceiver) {
        PushNotificationReceiverMembersInjector.create(notificationActionsProvider).injectMembers(pushNotificationReceiver);
    }

    @Override
    public void inject(PushNotificationService pushNotificationService) {
        // Gets the NotificationActions shared with PushNotificationReceiver, plus the
        // secure-random IntSource.
        PushNotificationServiceMembersInjector.create(notificationActionsProvider, intSourceProvider).injectMembers(pushNotificationService);
    }

    @Override
    public void inject(AlertNotificationReceiver receiver) {
        // Gets the same whitelist resolver and chained checker that every activity receives, along
        // with ApplicationStorage and NotificationActions.
        AlertNotificationReceiverMembersInjector.create(applicationStorageProvider, notificationActionsProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider).injectMembers(receiver);
    }

    @Override
    public void inject(AppTerminationService appTerminationService) {
        ServiceMembersInjector.create(bleStorageProvider, timeSourceProvider).injectMembers(appTerminationService);
    }

    @Override
    public void inject(AppTerminationServiceTimer appTerminationServiceTimer) {
        // The timer gets eight bindings spanning alerts, storage and time. Its history reactor and
        // SensorStore are the instances AlertService gets, and its repeat scheduler and
        // AlertManager are the ones the annunciator reactor was built on.
        TimerMembersInjector.create(bleStorageProvider, alertRepeatSchedulerProvider, terminationCancellerProvider, powerManagerProvider, alertHistoryReactorProvider, sensorStoreProvider, alertManagerProvider, timeSourceProvider).injectMembers(appTerminationServiceTimer);
    }

    @Override
    public void inject(ServiceManager serviceManager) {
        ServiceManagerMembersInjector.create(applicationStorageProvider).injectMembers(serviceManager);
    }

    @Override
    public void inject(WhitelistCheckService whitelistCheckService) {
        // WhitelistCheckService is injected from the app graph, so it gets the app-wide navigator,
        // not a per-activity one.
        WhitelistCheckServiceInjector.create(remoteWhitelistTaskFactoryProvider, whitelistChecker2Provider, applicationStorageProvider, notificationActionsProvider, activityNavigatorProvider).injectMembers(whitelistCheckService);
    }

    @Override
    public void inject(CollapsibleFragment collapsibleFragment) {
        // Collapsible alert fragments all start from these three shared helpers; the fragment
        // injectors below pass them first and then add their own bindings.
        CollapsibleFragmentMembersInjector.create(orientationCheckerProvider, collapsibleLayoutHelperProvider, renderScriptBlurProvider).injectMembers(collapsibleFragment);
    }

    @Override
    public void inject(SensorGlucoseAlertFragment sensorGlucoseAlertFragment) {
        // Adds AlertSettings to the three collapsible helpers.
        SensorGlucoseAlertFragmentFactory.create(orientationCheckerProvider, collapsibleLayoutHelperProvider, renderScriptBlurProvider, alertSettingsProvider).injectMembers(sensorGlucoseAlertFragment);
    }

    @Override
    public void inject(SnoozeCounterFragment snoozeCounterFragment) {
        SnoozeCounterFragment_MembersInjector.create(alertSettingsProvider).injectMembers(snoozeCounterFragment);
    }

    @Override
    public void inject(SystemNotification_CalibrateNowFragment generalSystemNotificationFragment) {
        CalibrateNowFragmentInjector.create(orientationCheckerProvider, collapsibleLayoutHelperProvider, renderScriptBlurProvider, alertSettingsProvider).injectMembers(generalSystemNotificationFragment);
    }

    @Override
    public void inject(SystemNotification_CalibrateScheduleFragment systemNotification_calibrateScheduleFragment) {
        // Uses the app-wide TimeFormatter, since this method is on the app graph and has no
        // activity component.
        CalibrateScheduleFragmentInjector.create(orientationCheckerProvider, collapsibleLayoutHelperProvider, renderScriptBlurProvider, gstStorageProvider, timeFormatterProvider, timeSourceProvider).injectMembers(systemNotification_calibrateScheduleFragment);
    }

    @Override
    public void inject(SystemNotification_TransmitterConnectedFragment generalSystemNotificationFragment) {
        TransmitterConnectedFragmentInjector.create(orientationCheckerProvider, collapsibleLayoutHelperProvider, renderScriptBlurProvider, bleStorageProvider).injectMembers(generalSystemNotificationFragment);
    }

    @Override
    public void inject(BaseSyvaDorSignInFragment baseSyvaDorSignInFragment) {
        BaseSyvaDorSignInFragmentMembersInjector.create(alertSettingsProvider, syvaDorStorageProvider).injectMembers(baseSyvaDorSignInFragment);
    }

    @Override
    public void inject(LimitsSeriesProvider limitsProvider) {
        LimitsSeriesInjector.create(alertSettingsProvider).injectMembers(limitsProvider);
    }

    @Override
    public void inject(DataBubble dataBubble) {
        // DataBubble gets records, thresholds, AlertSettings and the blur helper, the same
        // instances the main screen uses.
        DataBubbleMembersInjector.create(recordRepositoryProvider, alertThresholdsProvider, alertSettingsProvider, renderScriptBlurProvider).injectMembers(dataBubble);
    }

    @Override
    public void inject(LogbookFragment logbookFragment) {
        LogbookFragmentInjector.create(recordRepositoryProvider, timeSourceProvider).injectMembers(logbookFragment);
    }

    @Override
    public void inject(SensorSetupUnitsFragment sensorSetupUnitsFragment) {
        SensorSetupUnitsFragmentMembersInjector.create(syvaDorStorageProvider, alertSettingsProvider).injectMembers(sensorSetupUnitsFragment);
    }

    @Override
    public void inject(AlertSettingsSubFragment alertSettingsSubFragment) {
        SubFragmentInjector.create(alertSettingsProvider).injectMembers(alertSettingsSubFragment);
    }

    @Override
    public void inject(AnalyticsConsentFragment onboardingFragment) {
        // The analytics consent fragment gets the shared ConsentSetter and AlertSettings.
        AnalyticsConsentFragmentInjector.create(consentSetterProvider, alertSettingsProvider).injectMembers(onboardingFragment);
    }

    @Override
    public void inject(StartupDoNotDisturbFragment doNotDisturbFragment) {
        // Gets the DndController shared with the vibration player and AlertMediaPlayer.
        StartupDoNotDisturbFragmentInjector.create(dndControllerProvider, applicationStorageProvider).injectMembers(doNotDisturbFragment);
    }

    @Override
    public void inject(StartupLowGlucoseAlertFragment lowGlucoseAlertFragment) {
        StartupLowGlucoseAlertFragmentInjector.create(alertSettingsProvider).injectMembers(lowGlucoseAlertFragment);
    }

    @Override
    public void inject(MeasurementUnitsFragment measurementUnitsFragment) {
        MeasurementUnitsFragmentInjector.create(syvaDorStorageProvider).injectMembers(measurementUnitsFragment);
    }

    @Override
    public void inject(AppUnavailableResetRequiredFragment softwareUpdateRequiredFragment) {
        // The only injection target here that receives the StorageDatabase itself.
        AppUnavailableResetRequiredFragmentMembersInjector.create(storageDatabaseProvider).injectMembers(softwareUpdateRequiredFragment);
    }

    @Override
    public void inject(ContextAwareUnavailableFragment softwareUpdateFragment) {
        ContextAwareUnavailableFragmentMembersInjector.create(applicationStorageProvider, renderScriptBlurProvider).injectMembers(softwareUpdateFragment);
    }

    @Override
    public void inject(CalibrationStatusView calibrationStatusView) {
        // Gets GstStorage and TimeSource, the same instances as the calibrate-schedule fragment.
        CalibrationStatusViewMembersInjector.create(gstStorageProvider, timeSourceProvider).injectMembers(calibrationStatusView);
    }

    /**
     * Each call of the returned builder makes a new AlertModuleImpl; the method reference fits
     * because AlertComponentBuilder has a single abstract method. The instance holds no providers
     * of its own, so every one injects AlertService from this graph's shared providers.
     */
    @Override
    public AlertComponentBuilder provideSettingsComponent() {
        return AlertModuleImpl::new;
    }

    /**
     * Hands out a new stateful builder on every call. setModule stores the activity's module, and
     * build() wraps it in a new ActivityComponentImpl, so one activity's module never lands in
     * another's builder.
     */
    @Override
    public ActivityComponentBuilder provideCalibrationComponent() {
        return new ActivityComponentBuilderImpl();
    }

    /**
     * Builder for the component that injects ChartFragment.
     */
    @Override
    public ChartComponentBuilder provideTimeComponent() {
        return ChartModuleImpl::new;
    }

    /**
     * Builder for the component that injects SyvaDorService.
     */
    @Override
    public SyvaDorComponentBuilder provideStorage() {
        return SyvaDorModuleImpl::new;
    }

    /**
     * Builder for the component that injects CoordinationService.
     */
    @Override
    public CoordinationComponentBuilder provideSyvaDorComponent() {
        return CoordinationModuleImpl::new;
    }

    /**
     * Builder for the component that injects NotificationService and exposes the channel manager.
     */
    @Override
    public NotificationComponentBuilder provideSensorComponent() {
        return NotificationModuleImpl::new;
    }

    /**
     * Builder is the imported BluetoothModule.Builder; each call makes a BluetoothModuleImpl for
     * BleService.
     */
    @Override
    public Builder provideAlertComponent() {
        return BluetoothModuleImpl::new;
    }

    /**
     * A non-static inner class, so it reads the outer graph's provider fields directly. The
     * Bluetooth, SyvaDor, coordination, notification and chart implementations below work the same
     * way and add no bindings.
     */
    private final class AlertModuleImpl implements AlertModule {

        @Override
        public void inject(AlertService service) {
            // AlertService gets the alert API, SensorStore and the reactors built in initialize(),
            // plus the TerminationScheduler shared with the application delegate and
            // TerminationCanceller.
            AlertServiceMembersInjector.create(alertServiceApiProvider, sensorStoreProvider, unSnoozeReceiverProvider, annunciatorReactorProvider, alertHistoryReactorProvider, statusMessageReactorProvider, alertNotificationReceiverProvider, alertListReactorProvider, alertBroadcastReactorFactoryProvider, terminationSchedulerProvider).injectMembers(service);
        }
    }

    private final class BluetoothModuleImpl implements app.di.providers.BluetoothModule {

        @Override
        public void inject(BleService bleService) {
            // BleService gets the device locator at the end of the Bluetooth chain, and the two
            // sources that only it uses.
            BleServiceMembersInjector.create(bleStorageProvider, gstDeviceLocatorProvider, bluetoothStatusMonitorProvider, connectionStatusSourceProvider, calibrationStateSourceProvider).injectMembers(bleService);
        }
    }

    private final class SyvaDorModuleImpl implements app.di.providers.SyvaDorModule {

        @Override
        public void inject(SyvaDorService service) {
            // SyvaDorService gets both the GM3 message factory and the message source, which share
            // the TraceDataStore and SyvaDorStorage instances it also receives.
            SyvaDorServiceMembersInjector.create(gM3MessageFactoryProvider, gM3MessageSourceProvider, alertSettingsProvider, syvaDorStorageProvider, traceDataStoreProvider, timeSourceProvider).injectMembers(service);
        }
    }

    private final class CoordinationModuleImpl implements CoordinationModule {

        @Override
        public void inject(CoordinationService service) {
            // Needs only RecordRepository and BleStorage.
            CoordinationService_MembersInjector.create(recordRepositoryProvider, bleStorageProvider).injectMembers(service);
        }
    }

    private final class NotificationModuleImpl implements app.di.providers.NotificationModule {

        @Override
        public void inject(NotificationService service) {
            // NotificationService gets all four notification builders, the channel manager, the
            // NotificationManager and ApplicationStorage. It also gets the same SoundAlertListener
            // provider that feeds the alert listener set.
            NotificationServiceMembersInjector.create(alertNotificationBuilderProvider, statusNotificationBuilderProvider, doNotDisturbNotificationBuilderProvider, notificationChannelManagerProvider, applicationStorageProvider, notificationManagerProvider, pushNotificationBuilderProvider, soundAlertListenerProvider, timeSourceProvider).injectMembers(service);
        }

        @Override
        public NotificationChannelManager provideNotificationFactory() {
            // Returns the graph's single channel manager, the same instance NotificationService
            // gets; if nothing has asked for it yet, this call creates it.
            return notificationChannelManagerProvider.get();
        }
    }

    private final class ChartModuleImpl implements ChartModule {

        @Override
        public void inject(ChartFragment fragment) {
            // ChartFragment gets the chart bindings plus AlertSettings, GraphStorage,
            // ApplicationStorage and TimeSource.
            ChartFragmentMembersInjector.create(chartDataLoaderFactoryProvider, chartViewFactoryProvider, alertSettingsProvider, graphStorageProvider, refreshSchedulerProvider, applicationStorageProvider, glucoseLabelFormatterProvider, glucoseTickProviderProvider, timeSourceProvider).injectMembers(fragment);
        }
    }

    /**
     * setModule stores the module and returns this for chaining. build() does not check the field,
     * so calling build() before setModule passes null to ActivityComponentImpl. Two build() calls
     * give two independent components over the same module.
     */
    private final class ActivityComponentBuilderImpl implements ActivityComponent.ActivityComponentBuilder {

        private ActivityComponent.ApplicationModule applicationModule;

        @Override
        public ActivityComponent.ActivityComponentBuilder setModule(ActivityComponent.ApplicationModule module) {
            applicationModule = module;
            return this;
        }

        @Override
        public ActivityComponent build() {
            return new ActivityComponentImpl(applicationModule);
        }
    }

    /**
     * Per-activity graph. Its providers are built in the constructor, so each instance has its own
     * DialogManager, navigator, toolbar helpers and EventController, while outer providers such as
     * the blur helper, AlertManager and Context are shared. Dependencies point only inward:
     * nothing in initialize() reads these fields.
     */
    private final class ActivityComponentImpl implements ActivityComponent {

        private final ActivityComponent.ApplicationModule applicationModule;

        /**
         * Set where declared, so Java has them ready before the constructor body passes them to
         * factories.
         */
        private final ActivityComponent.AlertsModule activityComponentAlertsModule = new ActivityComponent.AlertsModule();
        private final ActivityComponent.HandlerModule activityComponentHandlerModule = new ActivityComponent.HandlerModule();
        private final ActivityComponent.MenuModule activityComponentMenuModule = new ActivityComponent.MenuModule();
        private final ActivityComponent.MenuViewModule activityComponentMenuViewModule = new ActivityComponent.MenuViewModule();
        private final ActivityComponent.NotificationModule activityComponentNotificationModule = new ActivityComponent.NotificationModule();
        private final ActivityComponent.OverlayModule activityComponentOverlayModule = new ActivityComponent.OverlayModule();
        private final ActivityComponent.SyvaDorModule activityComponentSyvaDorModule = new ActivityComponent.SyvaDorModule();
        private final ActivityComponent.ViewModule activityComponentViewModule = new ActivityComponent.ViewModule();
        private final MainComponent.ContextModule mainComponentContextModule = new MainComponent.ContextModule();

        /**
         * Final and assigned in the constructor below, in dependency order; swapping two
         * assignments would hand a factory a null provider.
         */
        private final Provider<BaseActivity> baseActivityProvider;
        private final Provider<DialogController> dialogControllerProvider;
        private final Provider<ProgressView> progressViewProvider;
        private final Provider<DialogManager> dialogManagerProvider;
        private final Provider<ActivityNavigator> activityNavigatorProvider2;
        private final Provider<FragmentNavigation> fragmentNavigationProvider;
        private final Provider<ActionBarTitle> actionBarTitleProvider;
        private final Provider<CollapsibleAlertPresenter> collapsibleAlertPresenterProvider;
        private final Provider<TimeFormatter> timeFormatterProvider2;
        private final Provider<ToolbarSetup> toolbarSetupProvider;
        private final Provider<SensorLauncher> sensorLauncherProvider;
        private final Provider<Handler> handlerProvider;
        private final Provider<NotificationManagerCompat> notificationManagerCompatProvider;
        private final Provider<EventController> eventControllerProvider;

        ActivityComponentImpl(ActivityComponent.ApplicationModule applicationModule) {
            this.applicationModule = applicationModule;
            // The activity comes from the module passed to the builder. Every per-activity binding
            // except the handler, the time formatter and the sensor launcher is built on this
            // provider.
            baseActivityProvider = DoubleCheck.provider(AppManagerFactory.create(applicationModule));
            dialogControllerProvider = DoubleCheck.provider(CommonUiFactory.create(activityComponentSyvaDorModule, baseActivityProvider));
            progressViewProvider = DoubleCheck.provider(SyvaDorServiceFactory.create(activityComponentSyvaDorModule, baseActivityProvider));
            // DialogManager joins the DialogController and ProgressView, so both come first. The
            // blood-glucose event screen also gets the DialogController directly.
            dialogManagerProvider = DoubleCheck.provider(SyvaDorViewFactory.create(activityComponentSyvaDorModule, dialogControllerProvider, progressViewProvider));
            // The navigator that activities get: built from the activity and the app-wide blur
            // helper, unlike the app graph's Context-based one.
            activityNavigatorProvider2 = DoubleCheck.provider(OverlayFactory.create(activityComponentOverlayModule, baseActivityProvider, renderScriptBlurProvider));
            fragmentNavigationProvider = DoubleCheck.provider(ViewFactory.create(activityComponentViewModule, baseActivityProvider));
            actionBarTitleProvider = DoubleCheck.provider(MenuViewFactory.create(activityComponentMenuModule, baseActivityProvider));
            // Mixes the activity with the app-wide blur helper and AlertManager, so this presenter
            // sees the same alert state as the services.
            collapsibleAlertPresenterProvider = DoubleCheck.provider(AlertsFactory.create(activityComponentAlertsModule, baseActivityProvider, renderScriptBlurProvider, alertManagerProvider));
            // Built from the outer Context through the main component's context module, not from
            // the activity.
            timeFormatterProvider2 = DoubleCheck.provider(ContextViewFactory.create(mainComponentContextModule, contextProvider));
            toolbarSetupProvider = DoubleCheck.provider(MenuFactory.create(activityComponentMenuViewModule, baseActivityProvider));
            // Built from the builder's module and the app-wide SensorLauncherImpl; only the
            // startup sensor setup activity gets it.
            sensorLauncherProvider = DoubleCheck.provider(SensorSetupFactory.create(applicationModule, sensorLauncherImplProvider));
            // Built from its module alone; only MainActivity receives it.
            handlerProvider = DoubleCheck.provider(HandlerFactory.create(activityComponentHandlerModule));
            notificationManagerCompatProvider = DoubleCheck.provider(NotificationCompatFactory.create(applicationModule, baseActivityProvider));
            // Built last because it needs NotificationManagerCompat and the per-activity navigator
            // from above. It also takes the app-wide ringer, interruption-filter and
            // notification-policy monitors, AlertSettings and the NotificationManager. Only
            // MainActivity receives it.
            eventControllerProvider = DoubleCheck.provider(NotificationPresenterFactory.create(activityComponentNotificationModule, ringerModeMonitorProvider, interruptionFilterMonitorProvider, notificationPolicyMonitorProvider, alertSettingsProvider, notificationManagerCompatProvider, notificationManagerProvider, activityNavigatorProvider2));
        }

        @Override
        public MainComponent component() {
            // The method reference fits MainComponent's single method, so MainActivity is injected
            // through this same activity component's providers.
            return this::injectMain;
        }

        /**
         * The first fifteen arguments match, in order, those that injectManager passes for
         * BaseActivity. The providers after graphStorageProvider are this activity's own:
         * ConsentSetter and AlertSettings.
         */
        @Override
        public void injectAboutActivity(AboutActivity aboutActivity) {
            AboutActivityMembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, consentSetterProvider, alertSettingsProvider).injectMembers(aboutActivity);
        }

        @Override
        public void injectAboutAcknowledgementsActivity(AboutAcknowledgementsActivity activity) {
            // Adds only the license data source after the shared fifteen.
            AboutAcknowledgementsMembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, licenseDataSourceProvider).injectMembers(activity);
        }

        @Override
        public void injectSyncToSyvadorActivity(SyncToSyvadorActivity syncToSyvadorActivity) {
            // Adds AlertSettings after the shared fifteen.
            SyncToSyvadorActivityMembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, alertSettingsProvider).injectMembers(syncToSyvadorActivity);
        }

        @Override
        public void injectLogbookActivity(LogbookActivity logbookActivity) {
            // Adds the alert services package's history repository, RecordRepository and
            // AlertSettings.
            LogbookActivityInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, alertHistoryRepositoryProvider2, recordRepositoryProvider, alertSettingsProvider).injectMembers(logbookActivity);
        }

        @Override
        public void injectMeasurementUnitsActivity(MeasurementUnitsActivity measurementUnitsActivity) {
            // Adds AlertSettings after the shared fifteen.
            MeasurementUnitsActivity_MembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, alertSettingsProvider).injectMembers(measurementUnitsActivity);
        }

        @Override
        public void injectSensorSetupActivity(SensorSetupActivity sensorSetupActivity) {
            // Adds BleStorage, the per-activity timeFormatterProvider2 (not the app-wide formatter
            // of the same type), GstStorage and AlertSettings.
            SensorSetupActivityMembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, bleStorageProvider, timeFormatterProvider2, gstStorageProvider, alertSettingsProvider).injectMembers(sensorSetupActivity);
        }

        @Override
        public void injectPairTransmitterActivity(PairTransmitterActivity pairTransmitterActivity) {
            // Adds the LocationChecker, as does the startup pairing activity.
            PairTransmitterActivityInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, locationCheckerProvider).injectMembers(pairTransmitterActivity);
        }

        @Override
        public void injectLimitPickerActivity(LimitPickerActivity limitPickerActivity) {
            // Adds AlertSettings after the shared fifteen.
            LimitPickerActivityMembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, alertSettingsProvider).injectMembers(limitPickerActivity);
        }

        @Override
        public void injectMenuAlertSettingsFragment(MenuAlertSettingsFragment menuGlucoseAlertFragment) {
            // Not an activity, and without the shared fifteen. It is injected here because the
            // toolbar setup and the activity's navigator exist only in this component.
            MenuAlertSettingsFragmentMembersInjector.create(alertSettingsProvider, renderScriptBlurProvider, activityNavigatorProvider2, toolbarSetupProvider).injectMembers(menuGlucoseAlertFragment);
        }

        @Override
        public void injectSettingsCalibrationActivity(SettingsCalibrationActivity settingsCalibrationActivity) {
            // Adds the event and time-stamp factories, records, AlertSettings, the
            // CalibrationService and GstStorage.
            SettingsCalibrationActivity_MembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, eventFactoryProvider, recordRepositoryProvider, timeStampFactoryProvider, alertSettingsProvider, calibrationServiceProvider, gstStorageProvider).injectMembers(settingsCalibrationActivity);
        }

        @Override
        public void injectSettingsEventActivity(SettingsEventActivity settingsEventActivity) {
            // Adds the event factory, RecordRepository and TimeStampFactory.
            SettingsEventActivity_MembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, eventFactoryProvider, recordRepositoryProvider, timeStampFactoryProvider).injectMembers(settingsEventActivity);
        }

        @Override
        public void injectSettingsEventBloodGlucoseActivity(SettingsEventBloodGlucoseActivity settingsEventBloodGlucoseActivity) {
            // Like the calibration screen, but it also gets the per-activity DialogController that
            // DialogManager wraps.
            SettingsEventBloodGlucoseActivity_MembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, eventFactoryProvider, recordRepositoryProvider, timeStampFactoryProvider, alertSettingsProvider, dialogControllerProvider, calibrationServiceProvider, gstStorageProvider).injectMembers(settingsEventBloodGlucoseActivity);
        }

        @Override
        public void injectSettingsEventsMeal(SettingsEventsMeal settingsEventsMeal) {
            // Adds the event factory, records, time stamps and AlertSettings.
            SettingsEventsMeal_MembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, eventFactoryProvider, recordRepositoryProvider, timeStampFactoryProvider, alertSettingsProvider).injectMembers(settingsEventsMeal);
        }

        @Override
        public void injectSplashScreenActivity(SplashScreenActivity splashScreenActivity) {
            // Adds WhitelistChecker2 with the remote task factory, the secure-random IntSource and
            // NotificationActions.
            SplashScreenActivityMembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, whitelistChecker2Provider, remoteWhitelistTaskFactoryProvider, intSourceProvider, notificationActionsProvider).injectMembers(splashScreenActivity);
        }

        @Override
        public void injectStartupMeasurementUnitsActivity(StartupMeasurementUnitsActivity startupMeasurementUnitsActivity) {
            // Adds AlertSettings after the shared fifteen.
            StartupMeasurementUnitsActivityInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, alertSettingsProvider).injectMembers(startupMeasurementUnitsActivity);
        }

        @Override
        public void injectStartupSensorSetupActivity(StartupSensorSetupActivity startupSensorSetupActivity) {
            // Adds the per-activity SensorLauncher, the fragment provider, NotificationActions and
            // the DndController.
            StartupSensorSetupActivityInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, sensorLauncherProvider, sensorSetupFragmentProviderProvider, notificationActionsProvider, dndControllerProvider).injectMembers(startupSensorSetupActivity);
        }

        @Override
        public void injectStartupPairTransmitterActivity(StartupPairTransmitterActivity startupPairTransmitterActivity) {
            // Adds only the LocationChecker.
            StartupPairTransmitterActivityInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, locationCheckerProvider).injectMembers(startupPairTransmitterActivity);
        }

        @Override
        public void injectAppUnavailableActivity(AppUnavailableActivity appUnavailableActivity) {
            // Adds WhitelistChecker2 and the remote task factory, the same pair the splash screen
            // gets.
            AppUnavailableActivityMembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, whitelistChecker2Provider, remoteWhitelistTaskFactoryProvider).injectMembers(appUnavailableActivity);
        }

        @Override
        public void injectManager(BaseActivity baseActivity) {
            // Exactly the shared fifteen, which every activity injector above repeats as its first
            // arguments.
            BaseActivity_MembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider).injectMembers(baseActivity);
        }

        private void injectMain(MainActivity mainActivity) {
            // After the shared fifteen, MainActivity gets AlertSettings, thresholds and the status
            // formatter. It also gets the per-activity time formatter and handler, the app-wide
            // WindowManager, the remote task factory, the per-activity EventController and the
            // CalibrationService.
            MainActivityMembersInjector.create(dialogManagerProvider, renderScriptBlurProvider, activityNavigatorProvider2, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvaDorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, alertSettingsProvider, alertThresholdsProvider, statusMessageFormatterProvider, timeFormatterProvider2, handlerProvider, windowManagerProvider, remoteWhitelistTaskFactoryProvider, eventControllerProvider, calibrationServiceProvider).injectMembers(mainActivity);
        }
    }
}
