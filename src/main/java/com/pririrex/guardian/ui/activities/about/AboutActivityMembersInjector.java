/*
 * Fills an AboutActivity's injected fields from seventeen providers held by the injector. The
 * first fifteen are handed, as providers, to the base activity's static inject helpers in a fixed
 * order. The last three fill AboutActivity's own fields by calling get directly, and
 * syvadorProvider serves both the base class and syvaDorStorage. Providers are only stored at
 * construction and are read each time injectMembers runs.
 */
package com.pririrex.guardian.ui.activities.about;

import app.analytics.ConsentSetter;
import app.connectivity2.ConnectionChecker;
import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.base.BaseActivity_MembersInjector;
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

/**
 * Fills the base activity's fields first, then AboutActivity's syvaDorStorage, analyticsManager
 * and preferences2.
 */
public final class AboutActivityMembersInjector implements MembersInjector<AboutActivity> {
  /**
   * Field names do not follow their types; each provider is matched to its injector call by the
   * order in injectMembers, e.g. this one feeds injectDialogManager.
   */
  private final Provider<DialogManager> navigatorProvider;

  private final Provider<RenderScriptBlur> blurHelperProvider;

  private final Provider<ActivityNavigator> commonNavigationProvider;

  /**
   * Provides ApplicationStorage and feeds injectPreferences.
   */
  private final Provider<ApplicationStorage> bluetoothStateProvider;

  private final Provider<WhitelistVersionResolver> whitelistProvider;

  private final Provider<ChainedWhitelistChecker> whitelistManagerProvider;

  private final Provider<SyvaDorStorage> syvadorProvider;

  /**
   * Provides ConnectionChecker and feeds injectUserSession.
   */
  private final Provider<ConnectionChecker> dataHelperProvider;

  private final Provider<FragmentNavigation> zoneProvider;

  private final Provider<ActionBarTitle> menuProvider;

  private final Provider<CollapsibleAlertPresenter> notificationProvider;

  /**
   * Provides DelayedFlag and feeds injectReconnectionHelper; the next field, a TimeRetriever
   * provider, feeds injectLifecycleHelper.
   */
  private final Provider<DelayedFlag> settingsProvider;

  private final Provider<TimeRetriever> deviceProvider;

  private final Provider<TimeSource> timeProvider;

  /**
   * Provides GraphStorage and feeds injectSyncState.
   */
  private final Provider<GraphStorage> sessionProvider;

  /**
   * Used only for AboutActivity.analyticsManager; no base helper receives it.
   */
  private final Provider<ConsentSetter> analyticsProvider;

  /**
   * Used only for AboutActivity.preferences2.
   */
  private final Provider<AlertSettings> preferencesProvider;

  /**
   * Stores the providers without calling get, so no dependency is created until injectMembers
   * runs.
   */
  public AboutActivityMembersInjector(
      Provider<DialogManager> navigatorProvider,
      Provider<RenderScriptBlur> blurHelperProvider,
      Provider<ActivityNavigator> commonNavigationProvider,
      Provider<ApplicationStorage> bluetoothStateProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistManagerProvider,
      Provider<SyvaDorStorage> syvadorProvider,
      Provider<ConnectionChecker> dataHelperProvider,
      Provider<FragmentNavigation> zoneProvider,
      Provider<ActionBarTitle> menuProvider,
      Provider<CollapsibleAlertPresenter> notificationProvider,
      Provider<DelayedFlag> settingsProvider,
      Provider<TimeRetriever> deviceProvider,
      Provider<TimeSource> timeProvider,
      Provider<GraphStorage> sessionProvider,
      Provider<ConsentSetter> analyticsProvider,
      Provider<AlertSettings> preferencesProvider) {  
    this.navigatorProvider = navigatorProvider;
    this.blurHelperProvider = blurHelperProvider;
    this.commonNavigationProvider = commonNavigationProvider;
    this.bluetoothStateProvider = bluetoothStateProvider;
    this.whitelistProvider = whitelistProvider;
    this.whitelistManagerProvider = whitelistManagerProvider;
    this.syvadorProvider = syvadorProvider;
    this.dataHelperProvider = dataHelperProvider;
    this.zoneProvider = zoneProvider;
    this.menuProvider = menuProvider;
    this.notificationProvider = notificationProvider;
    this.settingsProvider = settingsProvider;
    this.deviceProvider = deviceProvider;
    this.timeProvider = timeProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Same parameter order as the constructor. All seventeen generic types are distinct, so swapping
   * any two arguments fails to compile rather than wiring the wrong dependency.
   */
  public static MembersInjector<AboutActivity> create(
      Provider<DialogManager> navigatorProvider, 
      Provider<RenderScriptBlur> blurHelperProvider, 
      Provider<ActivityNavigator> commonNavigationProvider, 
      Provider<ApplicationStorage> bluetoothStateProvider, 
      Provider<WhitelistVersionResolver> whitelistProvider, 
      Provider<ChainedWhitelistChecker> whitelistManagerProvider, 
      Provider<SyvaDorStorage> syvadorProvider, 
      Provider<ConnectionChecker> dataHelperProvider, 
      Provider<FragmentNavigation> zoneProvider, 
      Provider<ActionBarTitle> menuProvider, 
      Provider<CollapsibleAlertPresenter> notificationProvider, 
      Provider<DelayedFlag> settingsProvider, 
      Provider<TimeRetriever> deviceProvider, 
      Provider<TimeSource> timeProvider, 
      Provider<GraphStorage> sessionProvider, 
      Provider<ConsentSetter> analyticsProvider, 
      Provider<AlertSettings> preferencesProvider) {  
    return new AboutActivityMembersInjector(navigatorProvider, blurHelperProvider, commonNavigationProvider, bluetoothStateProvider, whitelistProvider, whitelistManagerProvider, syvadorProvider, dataHelperProvider, zoneProvider, menuProvider, notificationProvider, settingsProvider, deviceProvider, timeProvider, sessionProvider, analyticsProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // The null check comes before any provider is touched, so nothing is fetched for a null
    // instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base helpers receive the Provider objects themselves, not fetched values.
    BaseActivity_MembersInjector.injectDialogManager(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectBlurManager(instance, blurHelperProvider);
    BaseActivity_MembersInjector.injectUiHelper(instance, commonNavigationProvider);
    BaseActivity_MembersInjector.injectPreferences(instance, bluetoothStateProvider);
    BaseActivity_MembersInjector.injectWhitelist(instance, whitelistProvider);
    BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistManagerProvider);
    // syvadorProvider is read twice: once here for the base class and again for syvaDorStorage
    // below.
    BaseActivity_MembersInjector.injectSyvadorSession(instance, syvadorProvider);
    BaseActivity_MembersInjector.injectUserSession(instance, dataHelperProvider);
    BaseActivity_MembersInjector.injectFragmentLookup(instance, zoneProvider);
    BaseActivity_MembersInjector.injectMenuController(instance, menuProvider);
    BaseActivity_MembersInjector.injectAlertCoordinator(instance, notificationProvider);
    BaseActivity_MembersInjector.injectReconnectionHelper(instance, settingsProvider);
    BaseActivity_MembersInjector.injectLifecycleHelper(instance, deviceProvider);
    BaseActivity_MembersInjector.injectTimeProvider(instance, timeProvider);
    BaseActivity_MembersInjector.injectSyncState(instance, sessionProvider);
    // A direct get on the same provider the base class received; whether both get one shared
    // instance depends on how that provider is bound.
    instance.syvaDorStorage = syvadorProvider.get();
    instance.analyticsManager = analyticsProvider.get();
    instance.preferences2 = preferencesProvider.get();
  }
}
