/*
 * Fills a SyncToSyvadorActivity's injected fields from sixteen Providers stored by the constructor
 * or by the static create factory, which only forwards to it. injectMembers rejects a null target
 * and hands fifteen providers to BaseActivity_MembersInjector's static methods for the inherited
 * fields. Only after that does it resolve the AlertSettings and SyvaDorStorage providers with get
 * for the activity's own two fields. Providers are stored unresolved, so nothing is fetched until
 * injectMembers runs, and each run calls get again for those two fields.
 */
package com.pririrex.guardian.ui.activities.syvador;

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
 * Dagger members injector for SyncToSyvadorActivity. It fills the base activity's fields through
 * BaseActivity_MembersInjector, then sets the activity's own settings and syvadorClient fields.
 */
public final class SyncToSyvadorActivityMembersInjector implements MembersInjector<SyncToSyvadorActivity> {
  /**
   * Each provider's declared type, not its field name, tells what it supplies; this DialogManager
   * provider goes to injectDialogManager.
   */
  private final Provider<DialogManager> userSettingsProvider;
  private final Provider<RenderScriptBlur> blurManagerProvider;
  /**
   * ActivityNavigator provider, passed to injectUiHelper.
   */
  private final Provider<ActivityNavigator> uiHelperProvider;
  /**
   * ApplicationStorage provider, passed to injectPreferences.
   */
  private final Provider<ApplicationStorage> preferencesProvider;
  /**
   * WhitelistVersionResolver provider, passed to injectWhitelist.
   */
  private final Provider<WhitelistVersionResolver> whitelistProvider;
  /**
   * ChainedWhitelistChecker provider, passed to injectWhitelistPrefs.
   */
  private final Provider<ChainedWhitelistChecker> whitelistPrefsProvider;
  private final Provider<SyvaDorStorage> syvadorSessionProvider;
  /**
   * ConnectionChecker provider, passed to injectUserSession.
   */
  private final Provider<ConnectionChecker> userSessionProvider;
  /**
   * FragmentNavigation provider; injectMembers passes it to injectFragmentLookup.
   */
  private final Provider<FragmentNavigation> viewProvider;
  /**
   * ActionBarTitle provider, passed to injectMenuController.
   */
  private final Provider<ActionBarTitle> menuControllerProvider;
  /**
   * CollapsibleAlertPresenter provider, passed to injectAlertCoordinator.
   */
  private final Provider<CollapsibleAlertPresenter> dataSyncAlertManagerProvider;
  /**
   * DelayedFlag provider, passed to injectReconnectionHelper.
   */
  private final Provider<DelayedFlag> alertCoordinatorProvider;
  /**
   * TimeRetriever provider, passed to injectLifecycleHelper.
   */
  private final Provider<TimeRetriever> reconnectionHelperProvider;
  /**
   * TimeSource provider, passed to injectTimeProvider.
   */
  private final Provider<TimeSource> lifecycleHelperProvider;
  /**
   * GraphStorage provider, passed to injectSyncState.
   */
  private final Provider<GraphStorage> fragmentLookupProvider;
  /**
   * AlertSettings provider, despite the field name; its get result becomes the activity's settings
   * field.
   */
  private final Provider<AlertSettings> timeProvider;

  /**
   * All sixteen provider types differ, so passing two arguments in swapped order fails to compile
   * rather than wiring the wrong objects.
   */
  public SyncToSyvadorActivityMembersInjector(
      Provider<DialogManager> userSettingsProvider,
      Provider<RenderScriptBlur> blurManagerProvider,
      Provider<ActivityNavigator> uiHelperProvider,
      Provider<ApplicationStorage> preferencesProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistPrefsProvider,
      Provider<SyvaDorStorage> syvadorSessionProvider,
      Provider<ConnectionChecker> userSessionProvider,
      Provider<FragmentNavigation> viewProvider,
      Provider<ActionBarTitle> menuControllerProvider,
      Provider<CollapsibleAlertPresenter> dataSyncAlertManagerProvider,
      Provider<DelayedFlag> alertCoordinatorProvider,
      Provider<TimeRetriever> reconnectionHelperProvider,
      Provider<TimeSource> lifecycleHelperProvider,
      Provider<GraphStorage> fragmentLookupProvider,
      Provider<AlertSettings> timeProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.blurManagerProvider = blurManagerProvider;
    this.uiHelperProvider = uiHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.whitelistProvider = whitelistProvider;
    this.whitelistPrefsProvider = whitelistPrefsProvider;
    this.syvadorSessionProvider = syvadorSessionProvider;
    this.userSessionProvider = userSessionProvider;
    this.viewProvider = viewProvider;
    this.menuControllerProvider = menuControllerProvider;
    this.dataSyncAlertManagerProvider = dataSyncAlertManagerProvider;
    this.alertCoordinatorProvider = alertCoordinatorProvider;
    this.reconnectionHelperProvider = reconnectionHelperProvider;
    this.lifecycleHelperProvider = lifecycleHelperProvider;
    this.fragmentLookupProvider = fragmentLookupProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Static factory that returns the injector behind the MembersInjector interface; it does nothing
   * beyond calling the constructor with the same arguments in the same order.
   */
  public static MembersInjector<SyncToSyvadorActivity> create(
      Provider<DialogManager> userSettingsProvider,
      Provider<RenderScriptBlur> blurManagerProvider,
      Provider<ActivityNavigator> uiHelperProvider,
      Provider<ApplicationStorage> preferencesProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistPrefsProvider,
      Provider<SyvaDorStorage> syvadorSessionProvider,
      Provider<ConnectionChecker> userSessionProvider,
      Provider<FragmentNavigation> viewProvider,
      Provider<ActionBarTitle> menuControllerProvider,
      Provider<CollapsibleAlertPresenter> dataSyncAlertManagerProvider,
      Provider<DelayedFlag> alertCoordinatorProvider,
      Provider<TimeRetriever> reconnectionHelperProvider,
      Provider<TimeSource> lifecycleHelperProvider,
      Provider<GraphStorage> fragmentLookupProvider,
      Provider<AlertSettings> timeProvider) {
    return new SyncToSyvadorActivityMembersInjector(userSettingsProvider, blurManagerProvider,
        uiHelperProvider, preferencesProvider, whitelistProvider, whitelistPrefsProvider,
        syvadorSessionProvider, userSessionProvider, viewProvider, menuControllerProvider,
        dataSyncAlertManagerProvider, alertCoordinatorProvider, reconnectionHelperProvider,
        lifecycleHelperProvider, fragmentLookupProvider, timeProvider);
  }

  @Override
  public void injectMembers(SyncToSyvadorActivity instance) {
    // A null target fails here, before any base-class injection runs, so no partly injected
    // instance results.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are filled first, in this fixed order, before the two subclass fields below.
    BaseActivity_MembersInjector.injectDialogManager(instance, userSettingsProvider);
    BaseActivity_MembersInjector.injectBlurManager(instance, blurManagerProvider);
    BaseActivity_MembersInjector.injectUiHelper(instance, uiHelperProvider);
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseActivity_MembersInjector.injectWhitelist(instance, whitelistProvider);
    BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistPrefsProvider);
    BaseActivity_MembersInjector.injectSyvadorSession(instance, syvadorSessionProvider);
    BaseActivity_MembersInjector.injectUserSession(instance, userSessionProvider);
    BaseActivity_MembersInjector.injectFragmentLookup(instance, viewProvider);
    BaseActivity_MembersInjector.injectMenuController(instance, menuControllerProvider);
    // From here on, each call takes the provider declared one field earlier than its name
    // suggests: the alert presenter feeds injectAlertCoordinator, the DelayedFlag feeds
    // injectReconnectionHelper, and so on through injectSyncState.
    BaseActivity_MembersInjector.injectAlertCoordinator(instance, dataSyncAlertManagerProvider);
    BaseActivity_MembersInjector.injectReconnectionHelper(instance, alertCoordinatorProvider);
    BaseActivity_MembersInjector.injectLifecycleHelper(instance, reconnectionHelperProvider);
    BaseActivity_MembersInjector.injectTimeProvider(instance, lifecycleHelperProvider);
    BaseActivity_MembersInjector.injectSyncState(instance, fragmentLookupProvider);
    // Each injectMembers call asks the provider again, so repeated injection may store a different
    // AlertSettings object.
    instance.settings = timeProvider.get();
    // syvadorSessionProvider is read twice, once for the base class field and once here. The two
    // fields hold the same object only if that provider hands out a shared instance.
    instance.syvadorClient = syvadorSessionProvider.get();
  }
}
