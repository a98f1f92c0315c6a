/*
 * Fills a StartupSensorSetupActivity's dependencies from nineteen providers. The first fifteen go
 * to BaseActivity_MembersInjector helpers for inherited members, and the last four supply the
 * activity's sensorLauncher, sensorSetupHelper, notificationController and wizardHelper fields.
 * The constructor and create only store providers; each get runs during injectMembers, so the
 * activity receives whatever each provider yields at that moment. The activity reads
 * sensorSetupHelper and sensorLauncher in onCreate, so injectMembers has to run before then.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.connectivity2.ConnectionChecker;
import app.base.BaseActivity_MembersInjector;
import notification.dnd.DndController;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.notification.NotificationActions;
import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;
import com.pririrex.guardian.ui.activities.sensorsetup.SensorSetupFragmentProvider;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartupSensorSetupActivityInjector implements MembersInjector<StartupSensorSetupActivity> {
  /**
   * These are the same fifteen base providers, in the same order, as in
   * StartupMeasurementUnitsActivityInjector; only the subclass providers below differ.
   */
  private final Provider<DialogManager> windowProvider;
  private final Provider<RenderScriptBlur> blurHelperProvider;
  private final Provider<ActivityNavigator> commonProvider;
  private final Provider<ApplicationStorage> sensorRepositoryProvider;
  private final Provider<WhitelistVersionResolver> whitelistProvider;
  private final Provider<ChainedWhitelistChecker> whitelistManagerProvider;
  private final Provider<SyvaDorStorage> configProvider;
  /**
   * Handed to injectUserSession, while injectPreferences receives sensorRepositoryProvider.
   */
  private final Provider<ConnectionChecker> preferencesProvider;
  private final Provider<FragmentNavigation> fragmentManagerProvider;
  private final Provider<ActionBarTitle> menuProvider;
  private final Provider<CollapsibleAlertPresenter> presenterProvider;
  private final Provider<DelayedFlag> alertProvider;
  private final Provider<TimeRetriever> alertFactoryProvider;
  private final Provider<TimeSource> clockProvider;
  private final Provider<GraphStorage> sensorProvider;
  /**
   * The activity keeps the launcher it gets from here for its lifetime and stops it in onDestroy.
   */
  private final Provider<SensorLauncher> sensorLauncherProvider;
  /**
   * Resolves the activity's first screen in onCreate from the stored progress class.
   */
  private final Provider<SensorSetupFragmentProvider> sensorSetupProvider;
  private final Provider<NotificationActions> notificationProvider;
  /**
   * The activity uses this controller only to apply the auto policy when it leaves the wizard.
   */
  private final Provider<DndController> wizardProvider;

  /**
   * Stores the providers only; no get runs here. Each parameter has a distinct Provider type, so
   * passing two in the wrong positions fails to compile.
   */
  public StartupSensorSetupActivityInjector(Provider<DialogManager> windowProvider,
      Provider<RenderScriptBlur> blurHelperProvider, Provider<ActivityNavigator> commonProvider,
      Provider<ApplicationStorage> sensorRepositoryProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistManagerProvider,
      Provider<SyvaDorStorage> configProvider, Provider<ConnectionChecker> preferencesProvider,
      Provider<FragmentNavigation> fragmentManagerProvider, Provider<ActionBarTitle> menuProvider,
      Provider<CollapsibleAlertPresenter> presenterProvider, Provider<DelayedFlag> alertProvider,
      Provider<TimeRetriever> alertFactoryProvider, Provider<TimeSource> clockProvider,
      Provider<GraphStorage> sensorProvider, Provider<SensorLauncher> sensorLauncherProvider,
      Provider<SensorSetupFragmentProvider> sensorSetupProvider,
      Provider<NotificationActions> notificationProvider, Provider<DndController> wizardProvider) {
    this.windowProvider = windowProvider;
    this.blurHelperProvider = blurHelperProvider;
    this.commonProvider = commonProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
    this.whitelistProvider = whitelistProvider;
    this.whitelistManagerProvider = whitelistManagerProvider;
    this.configProvider = configProvider;
    this.preferencesProvider = preferencesProvider;
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.menuProvider = menuProvider;
    this.presenterProvider = presenterProvider;
    this.alertProvider = alertProvider;
    this.alertFactoryProvider = alertFactoryProvider;
    this.clockProvider = clockProvider;
    this.sensorProvider = sensorProvider;
    this.sensorLauncherProvider = sensorLauncherProvider;
    this.sensorSetupProvider = sensorSetupProvider;
    this.notificationProvider = notificationProvider;
    this.wizardProvider = wizardProvider;
  }

  @Override
  public void injectMembers(StartupSensorSetupActivity instance) {
    // Null is rejected before any provider is used, so a failed call sets no field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled first, in the base class's fixed order; each helper receives
    // the provider itself.
    BaseActivity_MembersInjector.injectDialogManager(instance, windowProvider);
    BaseActivity_MembersInjector.injectBlurManager(instance, blurHelperProvider);
    BaseActivity_MembersInjector.injectUiHelper(instance, commonProvider);
    BaseActivity_MembersInjector.injectPreferences(instance, sensorRepositoryProvider);
    BaseActivity_MembersInjector.injectWhitelist(instance, whitelistProvider);
    BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistManagerProvider);
    // The SyvaDorStorage provider feeds injectSyvadorSession here;
    // MeasurementUnitsFragmentInjector takes the same type for its preferences field.
    BaseActivity_MembersInjector.injectSyvadorSession(instance, configProvider);
    BaseActivity_MembersInjector.injectUserSession(instance, preferencesProvider);
    // The FragmentNavigation provider reaches only the base class; the activity builds its own
    // FragmentNavigator in onCreate instead of using an injected one.
    BaseActivity_MembersInjector.injectFragmentLookup(instance, fragmentManagerProvider);
    BaseActivity_MembersInjector.injectMenuController(instance, menuProvider);
    BaseActivity_MembersInjector.injectAlertCoordinator(instance, presenterProvider);
    BaseActivity_MembersInjector.injectReconnectionHelper(instance, alertProvider);
    BaseActivity_MembersInjector.injectLifecycleHelper(instance, alertFactoryProvider);
    BaseActivity_MembersInjector.injectTimeProvider(instance, clockProvider);
    BaseActivity_MembersInjector.injectSyncState(instance, sensorProvider);
    // Own fields are assigned only after all inherited ones. Because SensorLauncher is resolved
    // here, each activity instance gets its launcher from this provider when injectMembers runs.
    instance.sensorLauncher = sensorLauncherProvider.get();
    instance.sensorSetupHelper = sensorSetupProvider.get();
    instance.notificationController = notificationProvider.get();
    // The DndController is resolved now along with the others, although the activity uses it only
    // on the exit path.
    instance.wizardHelper = wizardProvider.get();
  }

  /**
   * Static builder that forwards the providers in constructor order; it caches nothing, and each
   * call returns a new injector.
   */
  public static MembersInjector<StartupSensorSetupActivity> create(
      Provider<DialogManager> windowProvider, Provider<RenderScriptBlur> blurHelperProvider,
      Provider<ActivityNavigator> commonProvider, Provider<ApplicationStorage> sensorRepositoryProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistManagerProvider,
      Provider<SyvaDorStorage> configProvider, Provider<ConnectionChecker> preferencesProvider,
      Provider<FragmentNavigation> fragmentManagerProvider, Provider<ActionBarTitle> menuProvider,
      Provider<CollapsibleAlertPresenter> presenterProvider, Provider<DelayedFlag> alertProvider,
      Provider<TimeRetriever> alertFactoryProvider, Provider<TimeSource> clockProvider,
      Provider<GraphStorage> sensorProvider, Provider<SensorLauncher> sensorLauncherProvider,
      Provider<SensorSetupFragmentProvider> sensorSetupProvider,
      Provider<NotificationActions> notificationProvider, Provider<DndController> wizardProvider) {
      return new StartupSensorSetupActivityInjector(windowProvider, blurHelperProvider, commonProvider, sensorRepositoryProvider, whitelistProvider, whitelistManagerProvider, configProvider, preferencesProvider, fragmentManagerProvider, menuProvider, presenterProvider, alertProvider, alertFactoryProvider, clockProvider, sensorProvider, sensorLauncherProvider, sensorSetupProvider, notificationProvider, wizardProvider);
  }
}
