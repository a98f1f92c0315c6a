/*
 * Fills a LogbookActivity's dependencies from eighteen providers stored at construction.
 * injectMembers passes fifteen of them, without fetching anything, to the base activity's injector
 * methods. It then calls get() on the last three to set the activity's own alertService,
 * eventStore and settings fields. The create factory and the constructor take the same providers
 * in the same order, so any change to the parameter list must be made in both places.
 */
package com.pririrex.guardian.ui.activities.logbook;

import app.connectivity2.ConnectionChecker;
import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.cache.store.RecordRepository;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;
import app.base.BaseActivity_MembersInjector;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.alert.AlertHistoryRepository;
import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import dagger.MembersInjector;

public final class LogbookActivityInjector implements MembersInjector<LogbookActivity> {
  /**
   * Supplies DialogManager; passed as-is to the base injector's injectDialogManager.
   */
  private final javax.inject.Provider<DialogManager> windowProvider;

  /**
   * Supplies RenderScriptBlur; passed to injectBlurManager.
   */
  private final javax.inject.Provider<RenderScriptBlur> blurProvider;

  /**
   * Supplies ActivityNavigator; passed to injectUiHelper.
   */
  private final javax.inject.Provider<ActivityNavigator> bannerProvider;

  /**
   * Supplies ApplicationStorage; passed to injectPreferences.
   */
  private final javax.inject.Provider<ApplicationStorage> alertProvider;

  /**
   * Supplies WhitelistVersionResolver; passed to injectWhitelist.
   */
  private final javax.inject.Provider<WhitelistVersionResolver> whitelistProvider;

  /**
   * Supplies ChainedWhitelistChecker; passed to injectWhitelistPrefs.
   */
  private final javax.inject.Provider<ChainedWhitelistChecker> whitelistStoreProvider;

  /**
   * Supplies SyvaDorStorage; passed to injectSyvadorSession.
   */
  private final javax.inject.Provider<SyvaDorStorage> historyProvider;

  /**
   * Supplies ConnectionChecker; passed to injectUserSession.
   */
  private final javax.inject.Provider<ConnectionChecker> dataProvider;

  /**
   * Supplies FragmentNavigation; passed to injectFragmentLookup.
   */
  private final javax.inject.Provider<FragmentNavigation> snackbarProvider;

  /**
   * Supplies ActionBarTitle; passed to injectMenuController.
   */
  private final javax.inject.Provider<ActionBarTitle> menuProvider;

  /**
   * Supplies CollapsibleAlertPresenter; passed to injectAlertCoordinator.
   */
  private final javax.inject.Provider<CollapsibleAlertPresenter> sessionProvider;

  /**
   * Supplies DelayedFlag; passed to injectReconnectionHelper.
   */
  private final javax.inject.Provider<DelayedFlag> prefsProvider;

  /**
   * Supplies TimeRetriever; passed to injectLifecycleHelper.
   */
  private final javax.inject.Provider<TimeRetriever> appPrefsProvider;

  /**
   * Supplies TimeSource; passed to injectTimeProvider.
   */
  private final javax.inject.Provider<TimeSource> timeProvider;

  /**
   * Supplies GraphStorage; passed to injectSyncState.
   */
  private final javax.inject.Provider<GraphStorage> settingsProvider;

  /**
   * Read once per injection into the activity's alertService field.
   */
  private final javax.inject.Provider<AlertHistoryRepository> alertServiceProvider;

  /**
   * Read once per injection into the activity's eventStore field.
   */
  private final javax.inject.Provider<RecordRepository> logbookProvider;

  /**
   * Read once per injection into the activity's settings field.
   */
  private final javax.inject.Provider<AlertSettings> alarmProvider;

  /**
   * Only stores each provider and does not check any for null; nothing is fetched until
   * injectMembers runs.
   */
  public LogbookActivityInjector(javax.inject.Provider<DialogManager> windowProvider,
      javax.inject.Provider<RenderScriptBlur> blurProvider, javax.inject.Provider<ActivityNavigator> bannerProvider,
      javax.inject.Provider<ApplicationStorage> alertProvider,
      javax.inject.Provider<WhitelistVersionResolver> whitelistProvider,
      javax.inject.Provider<ChainedWhitelistChecker> whitelistStoreProvider,
      javax.inject.Provider<SyvaDorStorage> historyProvider, javax.inject.Provider<ConnectionChecker> dataProvider,
      javax.inject.Provider<FragmentNavigation> snackbarProvider, javax.inject.Provider<ActionBarTitle> menuProvider,
      javax.inject.Provider<CollapsibleAlertPresenter> sessionProvider, javax.inject.Provider<DelayedFlag> prefsProvider,
      javax.inject.Provider<TimeRetriever> appPrefsProvider, javax.inject.Provider<TimeSource> timeProvider,
      javax.inject.Provider<GraphStorage> settingsProvider,
      javax.inject.Provider<AlertHistoryRepository> alertServiceProvider,
      javax.inject.Provider<RecordRepository> logbookProvider, javax.inject.Provider<AlertSettings> alarmProvider) {
    this.windowProvider = windowProvider;
    this.blurProvider = blurProvider;
    this.bannerProvider = bannerProvider;
    this.alertProvider = alertProvider;
    this.whitelistProvider = whitelistProvider;
    this.whitelistStoreProvider = whitelistStoreProvider;
    this.historyProvider = historyProvider;
    this.dataProvider = dataProvider;
    this.snackbarProvider = snackbarProvider;
    this.menuProvider = menuProvider;
    this.sessionProvider = sessionProvider;
    this.prefsProvider = prefsProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.timeProvider = timeProvider;
    this.settingsProvider = settingsProvider;
    this.alertServiceProvider = alertServiceProvider;
    this.logbookProvider = logbookProvider;
    this.alarmProvider = alarmProvider;
  }

  /**
   * Static factory that returns a new injector over the given providers, taken in constructor
   * order.
   */
  public static MembersInjector<LogbookActivity> create(javax.inject.Provider<DialogManager> windowProvider,
      javax.inject.Provider<RenderScriptBlur> blurProvider, javax.inject.Provider<ActivityNavigator> bannerProvider,
      javax.inject.Provider<ApplicationStorage> alertProvider,
      javax.inject.Provider<WhitelistVersionResolver> whitelistProvider,
      javax.inject.Provider<ChainedWhitelistChecker> whitelistStoreProvider,
      javax.inject.Provider<SyvaDorStorage> historyProvider, javax.inject.Provider<ConnectionChecker> dataProvider,
      javax.inject.Provider<FragmentNavigation> snackbarProvider, javax.inject.Provider<ActionBarTitle> menuProvider,
      javax.inject.Provider<CollapsibleAlertPresenter> sessionProvider, javax.inject.Provider<DelayedFlag> prefsProvider,
      javax.inject.Provider<TimeRetriever> appPrefsProvider, javax.inject.Provider<TimeSource> timeProvider,
      javax.inject.Provider<GraphStorage> settingsProvider,
      javax.inject.Provider<AlertHistoryRepository> alertServiceProvider,
      javax.inject.Provider<RecordRepository> logbookProvider, javax.inject.Provider<AlertSettings> alarmProvider) {
    return new LogbookActivityInjector(windowProvider, blurProvider, bannerProvider, alertProvider,
        whitelistProvider, whitelistStoreProvider, historyProvider, dataProvider, snackbarProvider,
        menuProvider, sessionProvider, prefsProvider, appPrefsProvider, timeProvider,
        settingsProvider, alertServiceProvider, logbookProvider, alarmProvider);
  }

  @Override
  public void injectMembers(LogbookActivity instance) {
    // A null activity fails at once with a NullPointerException, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members come first, and each base call receives the provider object itself rather
    // than an instance taken from it.
    BaseActivity_MembersInjector.injectDialogManager(instance, windowProvider);
    BaseActivity_MembersInjector.injectBlurManager(instance, blurProvider);
    BaseActivity_MembersInjector.injectUiHelper(instance, bannerProvider);
    BaseActivity_MembersInjector.injectPreferences(instance, alertProvider);
    BaseActivity_MembersInjector.injectWhitelist(instance, whitelistProvider);
    BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistStoreProvider);
    BaseActivity_MembersInjector.injectSyvadorSession(instance, historyProvider);
    BaseActivity_MembersInjector.injectUserSession(instance, dataProvider);
    BaseActivity_MembersInjector.injectFragmentLookup(instance, snackbarProvider);
    BaseActivity_MembersInjector.injectMenuController(instance, menuProvider);
    BaseActivity_MembersInjector.injectAlertCoordinator(instance, sessionProvider);
    BaseActivity_MembersInjector.injectReconnectionHelper(instance, prefsProvider);
    BaseActivity_MembersInjector.injectLifecycleHelper(instance, appPrefsProvider);
    BaseActivity_MembersInjector.injectTimeProvider(instance, timeProvider);
    BaseActivity_MembersInjector.injectSyncState(instance, settingsProvider);
    // Each of the activity's own fields gets exactly one get() call, so it holds whatever instance
    // the provider returns at that moment.
    instance.alertService = alertServiceProvider.get();
    instance.eventStore = logbookProvider.get();
    instance.settings = alarmProvider.get();
  }
}
