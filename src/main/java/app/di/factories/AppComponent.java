/*
 * Declares the application-wide dependency graph: inject methods that fill fields of receivers,
 * services, fragments and views the platform creates, accessors that hand out builders for child
 * components, and nested module classes whose provide methods construct concrete implementations.
 * Storage forms the backbone: StorageDatabase (an SqlFacadeImpl) feeds the DAOs, SettingsDao feeds
 * the SQLite-backed stores, and ApplicationStorage is rebound as VirtualTimeSyncSource so
 * TimeSource and TimeStampFactory read time adjustments from it. Alert output fans out through a
 * set of sound, vibration and notification listeners driven by AlertRepeatScheduler. Most provide
 * methods call new on every invocation, so sharing one instance depends on how the graph scopes
 * them.
 */
package app.di.factories;

import android.app.NotificationManager;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.view.WindowManager;

import app.client.core.ui.common.ConnectivityReceiver;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.alert.policy.AlertEnabledChecker;
import app.alert.sound.AlertListener;
import app.alert.sound.AlertMediaPlayer;
import app.alert.sound.AlertRepeatScheduler;
import app.alert.sound.AlertSoundFactory;
import app.alert.sound.DefaultAlertSoundFactory;
import app.alert.sound.NotificationAlertListener;
import app.alert.sound.SoundAlertListener;
import app.alert.sound.VibrationAlertListener;
import app.alert.sound.VibrationPlayer;
import app.analytics.AnalyticsConsentSetter;
import app.analytics.ConsentSetter;
import app.di.providers.SyvaDorModule.SyvaDorComponentBuilder;
import di.chart.ChartModule.ChartComponentBuilder;
import app.di.ui.ActivityComponent.ActivityComponentBuilder;
import app.di.providers.AlertModule.AlertComponentBuilder;
import app.di.providers.BluetoothModule.Builder;
import app.di.providers.CoordinationModule.CoordinationComponentBuilder;
import app.di.providers.NotificationModule.NotificationComponentBuilder;
import notification.dnd.DndController;
import notification.dnd.NotificationDndController;
import app.hostlist.guardian.GuardianHostList;
import app.util.IntSource;
import app.util.SecureIntSource;
import app.connectivity2.ConnectionChecker;
import app.storage.repository.AlertStateCacheStore;
import app.cache.store.RecordRepository;
import app.cache.store.SensorCacheStore;
import app.cache.store.TraceDataStore;
import app.data.AlertSettings;
import app.data.AlertThresholds;
import app.data.ApplicationStorage;
import app.data.ApplicationStorageSQLite;
import app.data.BleStorage;
import app.data.BleStorageSQLite;
import app.data.SyvaDorStorage;
import app.data.SyvaDorStorageSQLite;
import app.data.GraphStorage;
import app.data.GraphStorageSQLite;
import app.data.GstStorage;
import app.data.GstStorageSQLite;
import app.data.UserSettingsStorageSQLite;
import app.storage.AlertHistoryRepository;
import app.storage.EventDao;
import app.storage.HistoryDao;
import app.storage.RandomIdSource;
import app.storage.SensorStatusDao;
import app.storage.SettingsDao;
import app.storage.SqlFacadeImpl;
import app.storage.StorageDatabase;
import app.storage.TraceDataDao;
import app.storage.HelperFactory;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.application.GuardianApplicationDelegate;
import com.pririrex.guardian.common.android.AndroidLocationChecker;
import com.pririrex.guardian.common.android.AppReInstallationReceiver;
import com.pririrex.guardian.common.android.BatteryLevelMonitor;
import com.pririrex.guardian.common.android.BluetoothStatusMonitor;
import com.pririrex.guardian.common.android.InterruptionFilterMonitor;
import com.pririrex.guardian.common.android.LocationChecker;
import com.pririrex.guardian.common.android.NotificationPolicyMonitor;
import com.pririrex.guardian.common.android.RingerModeMonitor;
import com.pririrex.guardian.common.android.TimeChangeListener;
import com.pririrex.guardian.common.time.ElapsedClock;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStampFactory;
import com.pririrex.guardian.common.time.TriggerTimeSyncOnBootReceiver;
import com.pririrex.guardian.common.time.VirtualTimeSyncSource;
import com.pririrex.guardian.services.alert.AlertHistoryService;
import com.pririrex.guardian.services.alert.AlertStateStore;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;
import com.pririrex.guardian.services.notification.AlertNotificationReceiver;
import com.pririrex.guardian.services.notification.NotificationActions;
import com.pririrex.guardian.services.notification.NotificationSender;
import com.pririrex.guardian.services.notification.PushNotificationReceiver;
import com.pririrex.guardian.services.notification.PushNotificationService;
import com.pririrex.guardian.services.termination.AppTerminationService;
import com.pririrex.guardian.services.termination.AppTerminationServiceTimer;
import com.pririrex.guardian.services.termination.ForegroundChecker;
import com.pririrex.guardian.services.termination.JobTerminationScheduler;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.pririrex.guardian.services.termination.TerminationCanceller;
import com.pririrex.guardian.services.termination.TerminationScheduler;
import com.pririrex.guardian.services.termination.TerminationTimerStarter;
import com.pririrex.guardian.services.termination.TimerStarter;
import com.pririrex.guardian.services.whitelist.WhitelistCheckService;
import com.pririrex.guardian.storage.model.event.EventFactory;
import com.pririrex.guardian.ui.activities.about.acknowledgement.LicenseDataSource;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleLayoutHelper;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.OrientationChecker;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.SensorGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.snooze_counter.SnoozeCounterFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_CalibrateNowFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_CalibrateScheduleFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_TransmitterConnectedFragment;
import com.pririrex.guardian.ui.activities.syvador.BaseSyvaDorSignInFragment;
import com.pririrex.guardian.ui.activities.home.StatusMessageFormatter;
import com.pririrex.guardian.ui.activities.home.chart.series.processors.LimitsSeriesProvider;
import com.pririrex.guardian.ui.activities.home.databubble.DataBubble;
import com.pririrex.guardian.ui.activities.logbook.LogbookFragment;
import com.pririrex.guardian.ui.activities.sensorsetup.SensorSetupUnitsFragment;
import com.pririrex.guardian.ui.activities.settings.AlertSettingsSubFragment;
import com.pririrex.guardian.ui.activities.settings.CalibrationQueue;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;
import com.pririrex.guardian.ui.activities.settings.AsynchronousCalibrator;
import com.pririrex.guardian.ui.activities.startup.AnalyticsConsentFragment;
import com.pririrex.guardian.ui.activities.startup.StartupDoNotDisturbFragment;
import com.pririrex.guardian.ui.activities.startup.StartupLowGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.MeasurementUnitsFragment;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableResetRequiredFragment;
import com.pririrex.guardian.ui.activities.whitelist.ContextAwareUnavailableFragment;
import com.pririrex.guardian.ui.activities.whitelist.RemoteWhitelistCheckTask;
import com.pririrex.guardian.ui.activities.whitelist.RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.ApplicationNavigator;
import com.pririrex.guardian.ui.common.HomeStatusMapper;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibrationStatusView;
import com.pririrex.guardian.whitelist.BlacklistChecker;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.GraylistChecker;
import com.pririrex.guardian.whitelist.NotListedChecker;
import com.pririrex.guardian.whitelist.WhitelistChainHead;
import com.pririrex.guardian.whitelist.WhitelistChecker2;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;
import com.pririrex.guardian.whitelist.WhitelistVersionSelector;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public interface AppComponent {

    /**
     * Each inject overload performs members injection on an instance created elsewhere. The
     * parameter's static type decides which fields get filled, so a subclass passed through one of
     * these overloads only receives the members declared for that type.
     */
    void inject(GuardianHostList guardianHostList);

    void inject(ConnectivityReceiver connectivityReceiver);

    void inject(AlertMediaPlayer player);

    void inject(GuardianApplication app);

    void inject(AppReInstallationReceiver receiver);

    void inject(TimeChangeListener timeChangeListener);

    void inject(TriggerTimeSyncOnBootReceiver applicationStorageTimeSyncReceiver);

    void inject(PushNotificationReceiver pushNotificationReceiver);

    void inject(PushNotificationService pushNotificationService);

    void inject(AlertNotificationReceiver receiver);

    void inject(AppTerminationService appTerminationService);

    void inject(AppTerminationServiceTimer appTerminationServiceTimer);

    void inject(ServiceManager serviceManager);

    void inject(WhitelistCheckService whitelistCheckService);

    void inject(CollapsibleFragment collapsibleFragment);

    void inject(SensorGlucoseAlertFragment sensorGlucoseAlertFragment);

    void inject(SnoozeCounterFragment snoozeCounterFragment);

    void inject(SystemNotification_CalibrateNowFragment generalSystemNotificationFragment);

    void inject(SystemNotification_CalibrateScheduleFragment systemNotification_calibrateScheduleFragment);

    void inject(SystemNotification_TransmitterConnectedFragment generalSystemNotificationFragment);

    void inject(BaseSyvaDorSignInFragment baseSyvaDorSignInFragment);

    void inject(LimitsSeriesProvider limitsProvider);

    void inject(DataBubble dataBubble);

    void inject(LogbookFragment logbookFragment);

    void inject(SensorSetupUnitsFragment sensorSetupUnitsFragment);

    void inject(AlertSettingsSubFragment alertSettingsSubFragment);

    void inject(AnalyticsConsentFragment onboardingFragment);

    void inject(StartupDoNotDisturbFragment doNotDisturbFragment);

    void inject(StartupLowGlucoseAlertFragment lowGlucoseAlertFragment);

    void inject(MeasurementUnitsFragment measurementUnitsFragment);

    void inject(AppUnavailableResetRequiredFragment softwareUpdateRequiredFragment);

    void inject(ContextAwareUnavailableFragment softwareUpdateFragment);

    void inject(CalibrationStatusView calibrationStatusView);

    /**
     * These accessors return builders for child components. The return type, not the method name,
     * decides which component is built; for example, provideSettingsComponent yields the
     * AlertModule's builder.
     */
    AlertComponentBuilder provideSettingsComponent();

    ActivityComponentBuilder provideCalibrationComponent();

    ChartComponentBuilder provideTimeComponent();

    SyvaDorComponentBuilder provideStorage();

    CoordinationComponentBuilder provideSyvaDorComponent();

    NotificationComponentBuilder provideSensorComponent();

    Builder provideAlertComponent();

    class ApplicationModule {
        /**
         * Expose the Context instance of the Application
         *
         * @return {@link Context} for injection
         */
        Context provideAppContext() {
            // Every Context binding in the graph resolves to whatever
            // GuardianApplication.getInstance() returns at resolution time. That means an
            // application-level context, never an Activity.
            return GuardianApplication.getInstance();
        }
    }
    class LicenseModule {
        protected LicenseDataSource provideLicenseDataSource (Context context) {
            // The license data source needs only the Context; each call constructs a new
            // LicenseDataSource.Impl.
            return new LicenseDataSource.Impl(context);
        }
    }
    /**
     * Expose repository access
     */
    class RepositoryModule {

        protected HelperFactory provideDatabaseConfig() {
            // Returns the shared DatabaseOpenHelperFactory.INSTANCE rather than a new object, so
            // both SqlFacadeImpl bindings below receive the same helper factory.
            return DatabaseOpenHelperFactory.INSTANCE;
        }

        protected ConnectionChecker provideStorageHandler(Context context, HelperFactory platform) {
            // Each call constructs its own SqlFacadeImpl. provideDatabase builds a separate one
            // from the same Context and HelperFactory, so this ConnectionChecker and the
            // StorageDatabase are distinct objects.
            return new SqlFacadeImpl(context, platform);
        }

        protected AlertHistoryRepository provideRepositoryClient(Context context, StorageDatabase storage) {
            // Alert history reads and writes go through the StorageDatabase binding.
            // provideAlertRule wraps this repository in AlertHistoryService.
            return new AlertHistoryRepository(context, storage);
        }

        protected HistoryDao provideRepositoryService(Context context, StorageDatabase storage, SensorStatusDao sensorStatusStorage) {
            // Resolving HistoryDao pulls in SensorStatusDao as well, which itself needs
            // StorageDatabase, so the database is reached both directly and through that DAO.
            return new HistoryDao(context, storage, sensorStatusStorage);
        }


        protected RandomIdSource provideRepositoryManager(SensorStatusDao sensorStatusStorage, StorageDatabase storage,
                                                          TimeSource timeSource) {
            // RandomIdSource combines sensor status, the database and TimeSource.
            // GuardianApplicationDelegate receives this object through its
            // provideRepositoryManager parameter.
            return new RandomIdSource(sensorStatusStorage, storage, timeSource);
        }

        protected AlertHistoryService provideAlertRule(AlertHistoryRepository alertHistoryRepository) {
            return new AlertHistoryService(alertHistoryRepository);
        }

        protected RecordRepository provideSyncService(HistoryDao historyStorage, EventDao eventStorage) {
            // RecordRepository joins the history and event DAOs, so both must be resolvable, and
            // both rest on StorageDatabase.
            return new RecordRepository(historyStorage, eventStorage);
        }

        protected TraceDataStore provideSyncHelper(TraceDataDao traceDataStorage) {
            // TraceDataStore wraps the TraceDataDao built by provideCache.
            return new TraceDataStore(traceDataStorage);
        }

        protected StorageDatabase provideDatabase(Context context, HelperFactory platform) {
            // StorageDatabase is the root of the DAO bindings. EventDao, SettingsDao,
            // SensorStatusDao, TraceDataDao, HistoryDao, AlertHistoryRepository and RandomIdSource
            // all take it.
            return new SqlFacadeImpl(context, platform);
        }

        protected EventDao provideDatabaseSyncer(Context context, StorageDatabase storage) {
            return new EventDao(context, storage);
        }

        protected SettingsDao provideDataManager(Context context, StorageDatabase storage) {
            // SettingsDao is the single persistence dependency for the SQLite-backed stores built
            // in the modules below, such as BleStorage, ApplicationStorage, AlertSettings,
            // GraphStorage and GstStorage.
            return new SettingsDao(context, storage);
        }

        AlertThresholds provideSessionSource(AlertSettings alertSettings, TimeSource timeSource) {
            // Package-private, unlike its neighbours. AlertThresholds combines the AlertSettings
            // binding (UserSettingsStorageSQLite over SettingsDao) with TimeSource.
            return new AlertThresholds(alertSettings, timeSource);
        }

        protected SensorStatusDao provideQueue(Context context, StorageDatabase storage) {
            // SensorStatusDao is both a DAO binding and an input to HistoryDao and RandomIdSource.
            return new SensorStatusDao(context, storage);
        }

        protected TraceDataDao provideCache(Context context, StorageDatabase storage) {
            return new TraceDataDao(context, storage);
        }

    }

    /**
     * The BLE, SyvaDor, graph, GST, alert state, sensor store, user settings and application
     * storage bindings all persist through the one SettingsDao binding.
     */
    class DataSourceModule {

        protected BleStorage provideDataSource(SettingsDao settingsDao) {
            // Each call wraps the injected SettingsDao in a new BleStorageSQLite.
            return new BleStorageSQLite(settingsDao);
        }

    }

    class ActivityNavigatorModule {
        protected ActivityNavigator provideNavigator(Context context) {
            // ApplicationNavigator receives the application Context from ApplicationModule.
            return new ApplicationNavigator(context);
        }
    }

    class GlucoseStorageModule {
        protected ApplicationStorage provideGlucoseStore(SettingsDao dataSource, ElapsedClock timeProvider) {
            // ApplicationStorage is built from SettingsDao and ElapsedClock, not TimeSource.
            // TimeModule rebinds this object as VirtualTimeSyncSource, which TimeSource depends
            // on, so making ApplicationStorage depend on TimeSource would create a dependency
            // cycle.
            return new ApplicationStorageSQLite(dataSource, timeProvider);
        }
    }

    class SensorStateModule {
        protected SyvaDorStorage provideSensorMonitor(SettingsDao dataSource) {
            // SyvaDorStorage persists through the same SettingsDao as the other SQLite stores.
            return new SyvaDorStorageSQLite(dataSource);
        }
    }

    class NotificationServiceModule {
        public NotificationActions provideNotificationService(Context context, NotificationManager notificationManager) {
            // NotificationSender is the NotificationActions implementation.
            // NotificationDndController and NotificationAlertListener both depend on this binding.
            return new NotificationSender(context, notificationManager);
        }
    }

    class CalibrationModule {

        protected CalibrationQueue provideCalibrationQueue() {
            // Each call returns an empty new queue; the instance AsynchronousCalibrator works
            // against is whichever one the graph hands to provideCalibrationScheduler.
            return new CalibrationQueue();
        }

        protected CalibrationService provideCalibrationScheduler(CalibrationQueue queue, TimeSource timeSource) {
            // The calibrator takes both the queue and TimeSource, so calibration timing follows
            // the time-sync-adjusted clock, not ElapsedClock.
            return new AsynchronousCalibrator(queue, timeSource);
        }
    }

    class SnoozeCounterModule {
        public OrientationChecker provideSnoozeCounter() {
            // Builds an OrientationChecker despite the method's name; it takes no dependencies.
            return new OrientationChecker();
        }
    }

    class CollapsibleAlertModule {
        public CollapsibleLayoutHelper provideCollapsibleAlert() {
            // CollapsibleLayoutHelper has no dependencies; each call returns a new helper.
            return new CollapsibleLayoutHelper();
        }
    }

    class BluetoothServiceModule {

        protected SensorStore provideBluetoothService(SettingsDao settingsStorage) {
            // SensorStore is backed by SensorCacheStore over the shared SettingsDao.
            return new SensorCacheStore(settingsStorage);
        }
    }
    class TerminationModule {

        ForegroundChecker provideTerminationHandler() {
            // Package-private; returns a new ForegroundChecker with no dependencies.
            return new ForegroundChecker();
        }

        GuardianApplicationDelegate provideApplication(ForegroundChecker foregroundChecker,
                                                       TerminationScheduler terminationScheduler,
                                                       NotificationPolicyMonitor interruptionFilterMonitor,
                                                       RandomIdSource provideRepositoryManager,
                                                       ApplicationStorage glucoseStore) {
            // The delegate needs five collaborators. NotificationPolicyMonitor pulls in
            // DndController, which in turn needs ApplicationStorage and NotificationActions, so
            // building the delegate resolves a large part of the storage and notification graph.
            return new GuardianApplicationDelegate(foregroundChecker,
                                                    terminationScheduler,
                                                    interruptionFilterMonitor,
                                                    provideRepositoryManager,
                                                    glucoseStore);
        }

    }
    class AlertServiceModule {
        protected AlertStateStore provideAlertService(SettingsDao alertStorage) {
            // Alert state is cached through AlertStateCacheStore over SettingsDao;
            // AlertServiceFactory2 exposes this method as a Factory.
            return new AlertStateCacheStore(alertStorage);
        }
    }
    class ServiceTerminationModule {

        protected TerminationScheduler provideTerminationTask() {
            // JobTerminationScheduler is the TerminationScheduler that provideTerminationService
            // inspects.
            return new JobTerminationScheduler();
        }

        protected TerminationCanceller provideTerminationService(TerminationScheduler terminationScheduler) {
            // If the scheduler also implements TerminationCanceller, the same object is returned,
            // so cancelling acts on the scheduler that scheduled the termination.
            if (terminationScheduler instanceof TerminationCanceller) {
                return (TerminationCanceller) terminationScheduler;
            } else {
                // Otherwise a lambda that ignores its single argument is returned, so cancellation
                // calls succeed but do nothing. This keeps the binding non-null for the factory's
                // null check.
                return context -> {};
            }
        }

        protected TimerStarter provideTerminationScheduler() {
            // The timer starter is independent of the scheduler and canceller; each call creates a
            // new TerminationTimerStarter.
            return new TerminationTimerStarter();
        }
    }

    class SensorDataModule {
        protected GraphStorage provideDeviceStatus(SettingsDao alertStorage) {
            // GraphStorage persists through SettingsDao via GraphStorageSQLite.
            return new GraphStorageSQLite(alertStorage);
        }
    }

    class LocationModule {
        protected LocationChecker provideLocationMonitor(Context context) {
            // The platform LocationManager is fetched from the injected Context for each call and
            // handed to AndroidLocationChecker together with that Context.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return new AndroidLocationChecker(context, locationManager);
        }
    }

    class DeviceModule {
        protected GstStorage provideDeviceSource(SettingsDao settingsStorage) {
            // GstStorage persists through SettingsDao via GstStorageSQLite.
            return new GstStorageSQLite(settingsStorage);
        }
    }

    class ReceiverModule {
        public NotificationPolicyMonitor provideReceiverHelper(DndController dndController) {
            // NotificationPolicyMonitor wraps the DndController bound in EventLoggerModule.
            return new NotificationPolicyMonitor(dndController);
        }
    }

    class SystemModule {
        public InterruptionFilterMonitor provideSystemHelper(Context context) {
            // InterruptionFilterMonitor needs only the application Context.
            return new InterruptionFilterMonitor(context);
        }
    }

    class ScreenModule {

        public HomeStatusMapper provideScreenManager(Context context) {
            // HomeStatusMapper is an input to StatusMessageFormatter in HomeModule.
            return new HomeStatusMapper(context);
        }
    }

    class HomeModule {
        public StatusMessageFormatter provideHomeScreen(HomeStatusMapper statusFormatter,
                                                        AlertSettings alertSettings,
                                                        WindowManager windowManager) {
            // Combines the status mapper, AlertSettings and a WindowManager binding into one
            // formatter.
            return new StatusMessageFormatter(statusFormatter, alertSettings, windowManager);
        }
    }

    class SoundModule {

        public AlertRepeatScheduler provideSoundController(TimeSource timeSource, Set<AlertListener> alertListeners) {
            // The repeat scheduler runs on RxJava's shared computation scheduler, takes its time
            // from TimeSource, and fans each alert out to the listener set built by
            // provideSoundEventSet.
            return new AlertRepeatScheduler(rx.schedulers.Schedulers.computation(), timeSource, alertListeners);
        }

        public AlertSoundFactory provideVolumeHandler() {
            // DefaultAlertSoundFactory is the AlertSoundFactory that SoundAlertListener receives.
            return new DefaultAlertSoundFactory();
        }

        public SoundAlertListener provideVolumeController(AlertSoundFactory volumeHandler, AudioManager audioManager) {
            // Sound output combines the sound factory with the platform AudioManager.
            return new SoundAlertListener(volumeHandler, audioManager);
        }

        public NotificationAlertListener provideSoundPlayer(NotificationActions sender) {
            // Notification output for alerts goes through the NotificationActions binding
            // (NotificationSender).
            return new NotificationAlertListener(sender);
        }

        public VibrationAlertListener provideSoundEventHandler(VibrationPlayer alertNotifier) {
            // Vibration output goes through VibrationPlayer, which itself depends on
            // DndController.
            return new VibrationAlertListener(alertNotifier);
        }

        public Set<AlertListener> provideSoundEventSet(SoundAlertListener soundEventSource,
                                                                     VibrationAlertListener vibrationAlertListener,
                                                                     NotificationAlertListener notificationAlertListener) {
            // A HashSet keeps no insertion order, so code iterating this set must not count on
            // sound, vibration and notification arriving in argument order. If two arguments are
            // equal by equals, the set holds fewer than three listeners.
            Set<AlertListener> events = new HashSet<>();
            events.addAll(Arrays.asList(soundEventSource, vibrationAlertListener, notificationAlertListener));
            return events;
        }
    }

    class EventModule {
        public EventFactory provideEventFactory(TimeSource timeSource) {
            // Events are stamped using TimeSource, so their times follow the time-sync-adjusted
            // clock.
            return new EventFactory(timeSource);
        }
    }

    class EventLoggerModule {
        protected DndController provideEventLogger(Context context, ApplicationStorage alertEventStore, NotificationActions notificationService) {
            // The DND controller needs ApplicationStorage and NotificationActions, which makes
            // NotificationPolicyMonitor and VibrationPlayer depend on both through it.
            return new NotificationDndController(context, alertEventStore, notificationService);
        }
    }

    class AlertNotifierModule {
        protected VibrationPlayer provideAlertNotifier(Context context, DndController dnd) {
            // VibrationPlayer consults the DndController handed in here.
            return new VibrationPlayer(context, dnd);
        }
    }

    class GlucoseAlertModule {
        protected AlertEnabledChecker provideGlucoseAlertChecker(AlertSettings alertSettings) {
            // AlertEnabledChecker reads from the AlertSettings binding.
            return new AlertEnabledChecker(alertSettings);
        }
    }

    class GlucoseModule {
        protected DelayedFlag provideGlucoseSource() {
            // DelayedFlag has no dependencies; each call returns a new one.
            return new DelayedFlag();
        }
    }

    class DeviceStatusModule {
        protected AlertSettings provideSensorState(SettingsDao deviceStateStorage) {
            // AlertSettings is implemented by UserSettingsStorageSQLite over SettingsDao.
            // AlertThresholds, AlertEnabledChecker and StatusMessageFormatter all read it.
            return new UserSettingsStorageSQLite(deviceStateStorage);
        }
    }

    class SensorModule {
        public TimeRetriever provideSensorRepository(ApplicationStorage glucoseRepository, ElapsedClock timeProvider) {
            // TimeRetriever uses ApplicationStorage with the raw ElapsedClock, not the adjusted
            // TimeSource.
            return new TimeRetriever(glucoseRepository, timeProvider);
        }
    }

    /**
     * Provide a secure random data source.
     */
    class SecureRandomModule {
        protected IntSource provideRandomSource() {
            SecureRandom random = null;
            // On API 26 (Build.VERSION_CODES.O) and above the strong SecureRandom is tried first.
            // Below that, random stays null and the default constructor is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    random = SecureRandom.getInstanceStrong();
                }
                catch (NoSuchAlgorithmException ignore) {
                    // just use SecureRandom()
                }
            }

            // This one null check covers both fallbacks: an SDK below O, for example 25, and a
            // NoSuchAlgorithmException from getInstanceStrong.
            if (random == null) {
                random = new SecureRandom();
            }
            return new SecureIntSource(random);
        }
    }

    class TimeModule {

        protected TimeSource provideTimeSource(VirtualTimeSyncSource timeSyncProvider) {
            // DefaultTimeSource is driven by the VirtualTimeSyncSource binding, which is the
            // ApplicationStorage object.
            return new TimeSource.DefaultTimeSource(timeSyncProvider);
        }

        protected ElapsedClock provideTimeProvider() {
            // ElapsedClock is the plain system clock with no sync adjustment; ApplicationStorage
            // and TimeRetriever use it.
            return new ElapsedClock.SystemElapsedClock();
        }

        protected VirtualTimeSyncSource bindTimeSource(ApplicationStorage sessionSource) {
            // No wrapping: the ApplicationStorage instance itself is the VirtualTimeSyncSource, so
            // time adjustments live in application storage.
            return sessionSource;
        }

        protected TimeStampFactory provideTimeSyncTracker(VirtualTimeSyncSource timeSyncProvider) {
            // Time stamps come from the same sync source as TimeSource, so both agree on the
            // applied offset.
            return new TimeStampFactory.DefaultTimeStampFactory(timeSyncProvider);
        }
    }

    class AnalyticsModule {

        protected ConsentSetter provideAnalyticsTracker(Context context) {
            // FirebaseAnalytics.getInstance(context) and FirebaseCrashlytics.getInstance() return
            // process-wide singletons; only the AnalyticsConsentSetter wrapper is new per call.
            return new AnalyticsConsentSetter(FirebaseAnalytics.getInstance(context), com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance());
        }
    }

    class RingerModule {
        public RingerModeMonitor provideRingerMonitor(Context context) {
            // RingerModeMonitor needs only the application Context.
            return new RingerModeMonitor(context);
        }
    }

    class BluetoothModule {

        public BluetoothStatusMonitor provideBluetoothMonitor(Context context) {
            // BluetoothStatusMonitor needs only the application Context.
            return new BluetoothStatusMonitor(context);
        }
    }

    class AndroidMonitorModule {

        protected BatteryLevelMonitor provideAndroidMonitor(Context context) {
            // BatteryLevelMonitor needs only the application Context.
            return new BatteryLevelMonitor(context);
        }
    }

    class BlurModule {

        public RenderScriptBlur provideBlurHelper(Context context) {
            // RenderScriptBlur is built with the application Context.
            return new RenderScriptBlur(context);
        }
    }

    class WhitelistModule {
        public ChainedWhitelistChecker provideWhitelistChecker() {
            // Each checker receives the next one through its constructor. That gives the nesting
            // WhitelistChainHead, BlacklistChecker, GraylistChecker, NotListedChecker, innermost
            // last, so reordering these calls changes which checker wraps which.
            return new WhitelistChainHead(
                    new BlacklistChecker(
                            new GraylistChecker(
                                    new NotListedChecker()
                            )));
        }

        public WhitelistChecker2 provideWhitelistService(Context context,
                                                         ApplicationStorage applicationStorage,
                                                         WhitelistVersionResolver whitelistRepository,
                                                         ChainedWhitelistChecker whitelistChecker) {
            // WhitelistChecker2 combines ApplicationStorage, the version resolver
            // (WhitelistVersionSelector) and the checker chain built above.
            return new WhitelistChecker2(context, applicationStorage,
                                         whitelistRepository,
                                         whitelistChecker);
        }

        public RemoteWhitelistTaskFactory provideWhitelistActivityFactory() {
            // The constructor reference serves as the RemoteWhitelistTaskFactory, so each factory
            // call creates a new RemoteWhitelistCheckTask. The factory method's parameters must
            // match a RemoteWhitelistCheckTask constructor.
            return RemoteWhitelistCheckTask::new;
        }

        public WhitelistVersionResolver provideWhitelistRepository() {
            // WhitelistVersionSelector is the WhitelistVersionResolver fed into WhitelistChecker2.
            return new WhitelistVersionSelector();
        }
    }
}
