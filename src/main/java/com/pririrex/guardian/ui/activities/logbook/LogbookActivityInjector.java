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

import d.a_2;

/**
 * Fills LogbookActivity and its base-activity fields from eighteen providers.
 */
public final class LogbookActivityInjector implements a_2<LogbookActivity> {
  /**
   * Each field holds a provider rather than a value, and nothing is fetched before injectMembers
   * runs.
   */
  private final e.a.a_2<DialogManager> windowProvider;

  private final e.a.a_2<RenderScriptBlur> blurProvider;

  private final e.a.a_2<ActivityNavigator> bannerProvider;

  private final e.a.a_2<ApplicationStorage> alertProvider;

  private final e.a.a_2<WhitelistVersionResolver> whitelistProvider;

  private final e.a.a_2<ChainedWhitelistChecker> whitelistStoreProvider;

  private final e.a.a_2<SyvaDorStorage> historyProvider;

  private final e.a.a_2<ConnectionChecker> dataProvider;

  private final e.a.a_2<FragmentNavigation> snackbarProvider;

  private final e.a.a_2<ActionBarTitle> menuProvider;

  private final e.a.a_2<CollapsibleAlertPresenter> sessionProvider;

  private final e.a.a_2<DelayedFlag> prefsProvider;

  private final e.a.a_2<TimeRetriever> appPrefsProvider;

  private final e.a.a_2<TimeSource> timeProvider;

  private final e.a.a_2<GraphStorage> settingsProvider;

  private final e.a.a_2<AlertHistoryRepository> alertServiceProvider;

  private final e.a.a_2<RecordRepository> logbookProvider;

  private final e.a.a_2<AlertSettings> alarmProvider;

  /**
   * Providers are matched by position, and several names do not echo their type. Pair each one by
   * its type when adding or reordering parameters.
   */
  public LogbookActivityInjector(e.a.a_2<DialogManager> windowProvider,
      e.a.a_2<RenderScriptBlur> blurProvider, e.a.a_2<ActivityNavigator> bannerProvider,
      e.a.a_2<ApplicationStorage> alertProvider,
      e.a.a_2<WhitelistVersionResolver> whitelistProvider,
      e.a.a_2<ChainedWhitelistChecker> whitelistStoreProvider,
      e.a.a_2<SyvaDorStorage> historyProvider, e.a.a_2<ConnectionChecker> dataProvider,
      e.a.a_2<FragmentNavigation> snackbarProvider, e.a.a_2<ActionBarTitle> menuProvider,
      e.a.a_2<CollapsibleAlertPresenter> sessionProvider, e.a.a_2<DelayedFlag> prefsProvider,
      e.a.a_2<TimeRetriever> appPrefsProvider, e.a.a_2<TimeSource> timeProvider,
      e.a.a_2<GraphStorage> settingsProvider,
      e.a.a_2<AlertHistoryRepository> alertServiceProvider,
      e.a.a_2<RecordRepository> logbookProvider, e.a.a_2<AlertSettings> alarmProvider) {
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
   * Static factory that takes the same parameters in the same order as the constructor.
   */
  public static a_2<LogbookActivity> create(e.a.a_2<DialogManager> windowProvider,
      e.a.a_2<RenderScriptBlur> blurProvider, e.a.a_2<ActivityNavigator> bannerProvider,
      e.a.a_2<ApplicationStorage> alertProvider,
      e.a.a_2<WhitelistVersionResolver> whitelistProvider,
      e.a.a_2<ChainedWhitelistChecker> whitelistStoreProvider,
      e.a.a_2<SyvaDorStorage> historyProvider, e.a.a_2<ConnectionChecker> dataProvider,
      e.a.a_2<FragmentNavigation> snackbarProvider, e.a.a_2<ActionBarTitle> menuProvider,
      e.a.a_2<CollapsibleAlertPresenter> sessionProvider, e.a.a_2<DelayedFlag> prefsProvider,
      e.a.a_2<TimeRetriever> appPrefsProvider, e.a.a_2<TimeSource> timeProvider,
      e.a.a_2<GraphStorage> settingsProvider,
      e.a.a_2<AlertHistoryRepository> alertServiceProvider,
      e.a.a_2<RecordRepository> logbookProvider, e.a.a_2<AlertSettings> alarmProvider) {
    return new LogbookActivityInjector(windowProvider, blurProvider, bannerProvider, alertProvider,
        whitelistProvider, whitelistStoreProvider, historyProvider, dataProvider, snackbarProvider,
        menuProvider, sessionProvider, prefsProvider, appPrefsProvider, timeProvider,
        settingsProvider, alertServiceProvider, logbookProvider, alarmProvider);
  }

  @Override
  public void injectMembers(LogbookActivity instance) {
    // A null activity throws before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-activity helpers receive the providers themselves, not values obtained from them.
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
    // LogbookActivity's own three fields are filled after the base-activity fields, each taking a
    // value from get() at this point.
    instance.alertService = alertServiceProvider.get();
    instance.eventStore = logbookProvider.get();
    instance.settings = alarmProvider.get();
  }
}
