/*
 * Fills a SettingsEventActivity with its dependencies from eighteen providers held since
 * construction. injectMembers rejects a null target and passes the first fifteen providers to
 * BaseActivity_MembersInjector helpers for the base-activity fields. It then fetches three values
 * and assigns them to the activity's eventFactory, eventRepository and timeConverter fields. Field
 * names do not describe their types, so the declared type is the guide: glucoseProvider yields a
 * RecordRepository and timeProvider a TimeStampFactory.
 */
package com.pririrex.guardian.ui.activities.settings;

import app.cache.store.RecordRepository;
import app.connectivity2.ConnectionChecker;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.base.BaseActivity_MembersInjector;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStampFactory;
import com.pririrex.guardian.storage.model.event.EventFactory;
import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsEventActivity_MembersInjector
    implements MembersInjector<SettingsEventActivity> {
  /**
   * Holds a DialogManager and feeds injectDialogManager.
   */
  private final Provider<DialogManager> navigatorProvider;

  private final Provider<RenderScriptBlur> blurHelperProvider;

  /**
   * Holds an ActivityNavigator, which goes to injectUiHelper.
   */
  private final Provider<ActivityNavigator> dialogHelperProvider;

  private final Provider<ApplicationStorage> storageProvider;

  private final Provider<WhitelistVersionResolver> whitelistManagerProvider;

  private final Provider<ChainedWhitelistChecker> whitelistStoreProvider;

  private final Provider<SyvaDorStorage> alarmManagerProvider;

  /**
   * Holds a ConnectionChecker, which goes to injectUserSession.
   */
  private final Provider<ConnectionChecker> timeFormatterProvider;

  private final Provider<FragmentNavigation> menuHelperProvider;

  private final Provider<ActionBarTitle> menuNavigatorProvider;

  private final Provider<CollapsibleAlertPresenter> bluetoothHelperProvider;

  private final Provider<DelayedFlag> connectionHelperProvider;

  private final Provider<TimeRetriever> sessionHelperProvider;

  private final Provider<TimeSource> clockProvider;

  /**
   * Holds a GraphStorage, which goes to injectSyncState.
   */
  private final Provider<GraphStorage> calibrationHelperProvider;

  private final Provider<EventFactory> eventProvider;

  private final Provider<RecordRepository> glucoseProvider;

  private final Provider<TimeStampFactory> timeProvider;

  /**
   * Only stores the providers, so building the injector creates no dependency. Nothing here checks
   * them for null.
   */
  public SettingsEventActivity_MembersInjector(Provider<DialogManager> navigatorProvider, Provider<RenderScriptBlur> blurHelperProvider, Provider<ActivityNavigator> dialogHelperProvider, Provider<ApplicationStorage> storageProvider, Provider<WhitelistVersionResolver> whitelistManagerProvider, Provider<ChainedWhitelistChecker> whitelistStoreProvider, Provider<SyvaDorStorage> alarmManagerProvider, Provider<ConnectionChecker> timeFormatterProvider, Provider<FragmentNavigation> menuHelperProvider, Provider<ActionBarTitle> menuNavigatorProvider, Provider<CollapsibleAlertPresenter> bluetoothHelperProvider, Provider<DelayedFlag> connectionHelperProvider, Provider<TimeRetriever> sessionHelperProvider, Provider<TimeSource> clockProvider, Provider<GraphStorage> calibrationHelperProvider, Provider<EventFactory> eventProvider, Provider<RecordRepository> glucoseProvider, Provider<TimeStampFactory> timeProvider) {
    this.navigatorProvider = navigatorProvider;
    this.blurHelperProvider = blurHelperProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.storageProvider = storageProvider;
    this.whitelistManagerProvider = whitelistManagerProvider;
    this.whitelistStoreProvider = whitelistStoreProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.menuHelperProvider = menuHelperProvider;
    this.menuNavigatorProvider = menuNavigatorProvider;
    this.bluetoothHelperProvider = bluetoothHelperProvider;
    this.connectionHelperProvider = connectionHelperProvider;
    this.sessionHelperProvider = sessionHelperProvider;
    this.clockProvider = clockProvider;
    this.calibrationHelperProvider = calibrationHelperProvider;
    this.eventProvider = eventProvider;
    this.glucoseProvider = glucoseProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged to the constructor. The type arguments of
   * the eighteen providers all differ, so a swapped pair fails to compile.
   */
  public static MembersInjector<SettingsEventActivity> create(Provider<DialogManager> navigatorProvider, Provider<RenderScriptBlur> blurHelperProvider, Provider<ActivityNavigator> dialogHelperProvider, Provider<ApplicationStorage> storageProvider, Provider<WhitelistVersionResolver> whitelistManagerProvider, Provider<ChainedWhitelistChecker> whitelistStoreProvider, Provider<SyvaDorStorage> alarmManagerProvider, Provider<ConnectionChecker> timeFormatterProvider, Provider<FragmentNavigation> menuHelperProvider, Provider<ActionBarTitle> menuNavigatorProvider, Provider<CollapsibleAlertPresenter> bluetoothHelperProvider, Provider<DelayedFlag> connectionHelperProvider, Provider<TimeRetriever> sessionHelperProvider, Provider<TimeSource> clockProvider, Provider<GraphStorage> calibrationHelperProvider, Provider<EventFactory> eventProvider, Provider<RecordRepository> glucoseProvider, Provider<TimeStampFactory> timeProvider) {
    return new SettingsEventActivity_MembersInjector(navigatorProvider, blurHelperProvider, dialogHelperProvider, storageProvider, whitelistManagerProvider, whitelistStoreProvider, alarmManagerProvider, timeFormatterProvider, menuHelperProvider, menuNavigatorProvider, bluetoothHelperProvider, connectionHelperProvider, sessionHelperProvider, clockProvider, calibrationHelperProvider, eventProvider, glucoseProvider, timeProvider);
  }

  @Override
  public void injectMembers(SettingsEventActivity instance) {
    // A null target stops the call before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fifteen base-activity fields are set before the subclass fields. Each helper receives
    // the Provider rather than an already fetched value.
    BaseActivity_MembersInjector.injectDialogManager(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectBlurManager(instance, blurHelperProvider);
    BaseActivity_MembersInjector.injectUiHelper(instance, dialogHelperProvider);
    BaseActivity_MembersInjector.injectPreferences(instance, storageProvider);
    BaseActivity_MembersInjector.injectWhitelist(instance, whitelistManagerProvider);
    BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistStoreProvider);
    BaseActivity_MembersInjector.injectSyvadorSession(instance, alarmManagerProvider);
    BaseActivity_MembersInjector.injectUserSession(instance, timeFormatterProvider);
    BaseActivity_MembersInjector.injectFragmentLookup(instance, menuHelperProvider);
    BaseActivity_MembersInjector.injectMenuController(instance, menuNavigatorProvider);
    BaseActivity_MembersInjector.injectAlertCoordinator(instance, bluetoothHelperProvider);
    BaseActivity_MembersInjector.injectReconnectionHelper(instance, connectionHelperProvider);
    BaseActivity_MembersInjector.injectLifecycleHelper(instance, sessionHelperProvider);
    BaseActivity_MembersInjector.injectTimeProvider(instance, clockProvider);
    BaseActivity_MembersInjector.injectSyncState(instance, calibrationHelperProvider);
    // This activity takes only three fields of its own. Each is filled by one get call per
    // injectMembers call.
    instance.eventFactory = eventProvider.get();
    // eventRepository receives the RecordRepository from glucoseProvider.
    instance.eventRepository = glucoseProvider.get();
    instance.timeConverter = timeProvider.get();
  }
}
