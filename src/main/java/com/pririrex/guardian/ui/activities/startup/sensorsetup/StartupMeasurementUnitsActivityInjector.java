/*
 * Fills a StartupMeasurementUnitsActivity's dependencies from sixteen providers. Fifteen go to
 * BaseActivity_MembersInjector helpers for inherited members, and the FragmentNavigation and
 * AlertSettings providers fill the activity's own fragmentHost and unitStore fields. The
 * constructor and create only store providers, so nothing is resolved until injectMembers runs.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.connectivity2.ConnectionChecker;
import app.base.BaseActivity_MembersInjector;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartupMeasurementUnitsActivityInjector implements MembersInjector<StartupMeasurementUnitsActivity> {
  /**
   * The providers from windowProvider through sensorProvider all feed inherited members; of these,
   * only fragmentManagerProvider is also used for an own field, and sensorManagerProvider feeds
   * only unitStore.
   */
  private final Provider<DialogManager> windowProvider;
  private final Provider<RenderScriptBlur> blurHelperProvider;
  private final Provider<ActivityNavigator> commonProvider;
  private final Provider<ApplicationStorage> sensorRepositoryProvider;
  private final Provider<WhitelistVersionResolver> whitelistProvider;
  private final Provider<ChainedWhitelistChecker> whitelistManagerProvider;
  /**
   * Handed to injectSyvadorSession; the SyvaDorStorage type is the same one
   * MeasurementUnitsFragmentInjector uses for its preferences field.
   */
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
  private final Provider<AlertSettings> sensorManagerProvider;

  /**
   * Keeps each provider as given, with no null checks. The argument order must match create's one
   * to one, but each parameter has a distinct Provider type, so a swap fails to compile.
   */
  public StartupMeasurementUnitsActivityInjector(Provider<DialogManager> windowProvider,
      Provider<RenderScriptBlur> blurHelperProvider, Provider<ActivityNavigator> commonProvider,
      Provider<ApplicationStorage> sensorRepositoryProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistManagerProvider,
      Provider<SyvaDorStorage> configProvider, Provider<ConnectionChecker> preferencesProvider,
      Provider<FragmentNavigation> fragmentManagerProvider, Provider<ActionBarTitle> menuProvider,
      Provider<CollapsibleAlertPresenter> presenterProvider, Provider<DelayedFlag> alertProvider,
      Provider<TimeRetriever> alertFactoryProvider, Provider<TimeSource> clockProvider,
      Provider<GraphStorage> sensorProvider, Provider<AlertSettings> sensorManagerProvider) {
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
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public void injectMembers(StartupMeasurementUnitsActivity instance) {
    // Null is rejected before any provider is used, so a failed call sets no field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled first, in this fixed order, through the base class's static
    // helpers; each helper receives the provider itself rather than a value.
    BaseActivity_MembersInjector.injectDialogManager(instance, windowProvider);
    BaseActivity_MembersInjector.injectBlurManager(instance, blurHelperProvider);
    BaseActivity_MembersInjector.injectUiHelper(instance, commonProvider);
    BaseActivity_MembersInjector.injectPreferences(instance, sensorRepositoryProvider);
    BaseActivity_MembersInjector.injectWhitelist(instance, whitelistProvider);
    BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistManagerProvider);
    BaseActivity_MembersInjector.injectSyvadorSession(instance, configProvider);
    BaseActivity_MembersInjector.injectUserSession(instance, preferencesProvider);
    BaseActivity_MembersInjector.injectFragmentLookup(instance, fragmentManagerProvider);
    BaseActivity_MembersInjector.injectMenuController(instance, menuProvider);
    BaseActivity_MembersInjector.injectAlertCoordinator(instance, presenterProvider);
    BaseActivity_MembersInjector.injectReconnectionHelper(instance, alertProvider);
    BaseActivity_MembersInjector.injectLifecycleHelper(instance, alertFactoryProvider);
    BaseActivity_MembersInjector.injectTimeProvider(instance, clockProvider);
    // This is the last inherited step; the own fields below call get only after every base helper
    // has run.
    BaseActivity_MembersInjector.injectSyncState(instance, sensorProvider);
    // fragmentManagerProvider is used twice, once by injectFragmentLookup and again here. Whether
    // fragmentHost and the inherited lookup share one FragmentNavigation depends on that
    // provider's scope.
    instance.fragmentHost = fragmentManagerProvider.get();
    // unitStore is the only member fed by sensorManagerProvider.
    instance.unitStore = sensorManagerProvider.get();
  }

  /**
   * Static entry point that builds a new injector, passing the providers to the constructor in the
   * same positional order.
   */
  public static MembersInjector<StartupMeasurementUnitsActivity> create(
      Provider<DialogManager> windowProvider, Provider<RenderScriptBlur> blurHelperProvider,
      Provider<ActivityNavigator> commonProvider, Provider<ApplicationStorage> sensorRepositoryProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistManagerProvider,
      Provider<SyvaDorStorage> configProvider, Provider<ConnectionChecker> preferencesProvider,
      Provider<FragmentNavigation> fragmentManagerProvider, Provider<ActionBarTitle> menuProvider,
      Provider<CollapsibleAlertPresenter> presenterProvider, Provider<DelayedFlag> alertProvider,
      Provider<TimeRetriever> alertFactoryProvider, Provider<TimeSource> clockProvider,
      Provider<GraphStorage> sensorProvider, Provider<AlertSettings> sensorManagerProvider) {
      return new StartupMeasurementUnitsActivityInjector(windowProvider, blurHelperProvider, commonProvider, sensorRepositoryProvider, whitelistProvider, whitelistManagerProvider, configProvider, preferencesProvider, fragmentManagerProvider, menuProvider, presenterProvider, alertProvider, alertFactoryProvider, clockProvider, sensorProvider, sensorManagerProvider);
  }
}
