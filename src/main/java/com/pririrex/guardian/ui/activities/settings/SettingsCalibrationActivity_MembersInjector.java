/*
 * Fills a SettingsCalibrationActivity with its dependencies from twenty-one providers. The
 * injector only stores the providers when it is built. injectMembers later checks the target for
 * null, then hands the first fifteen providers to BaseActivity_MembersInjector helpers for the
 * base-activity fields. After that it calls get on the last six and writes the results straight
 * into the activity's own fields. Provider field names do not follow their types, so map each one
 * by its declared type: navigatorProvider carries the DialogManager, dialogHelperProvider the
 * ActivityNavigator and timeFormatterProvider the ConnectionChecker.
 */
package com.pririrex.guardian.ui.activities.settings;

import app.cache.store.RecordRepository;
import app.connectivity2.ConnectionChecker;
import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.data.GstStorage;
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

public final class SettingsCalibrationActivity_MembersInjector
    implements MembersInjector<SettingsCalibrationActivity> {
  private final Provider<DialogManager> navigatorProvider;

  private final Provider<RenderScriptBlur> blurHelperProvider;

  private final Provider<ActivityNavigator> dialogHelperProvider;

  /**
   * Holds ApplicationStorage and is handed to injectPreferences.
   */
  private final Provider<ApplicationStorage> storageProvider;

  private final Provider<WhitelistVersionResolver> whitelistManagerProvider;

  private final Provider<ChainedWhitelistChecker> whitelistStoreProvider;

  /**
   * Holds SyvaDorStorage and is handed to injectSyvadorSession.
   */
  private final Provider<SyvaDorStorage> alarmManagerProvider;

  private final Provider<ConnectionChecker> timeFormatterProvider;

  private final Provider<FragmentNavigation> menuHelperProvider;

  private final Provider<ActionBarTitle> menuNavigatorProvider;

  private final Provider<CollapsibleAlertPresenter> bluetoothHelperProvider;

  private final Provider<DelayedFlag> connectionHelperProvider;

  private final Provider<TimeRetriever> sessionHelperProvider;

  private final Provider<TimeSource> clockProvider;

  /**
   * Holds a GraphStorage and feeds injectSyncState.
   */
  private final Provider<GraphStorage> calibrationHelperProvider;

  private final Provider<EventFactory> eventProvider;

  private final Provider<RecordRepository> glucoseProvider;

  private final Provider<TimeStampFactory> timeProvider;

  private final Provider<AlertSettings> alarmProvider;

  private final Provider<CalibrationService> menuProvider;

  private final Provider<GstStorage> helperProvider;

  /**
   * Stores each provider as given and calls none of them, so no dependency is created until
   * injectMembers runs. The providers are not checked for null here.
   */
  public SettingsCalibrationActivity_MembersInjector(Provider<DialogManager> navigatorProvider, Provider<RenderScriptBlur> blurHelperProvider, Provider<ActivityNavigator> dialogHelperProvider, Provider<ApplicationStorage> storageProvider, Provider<WhitelistVersionResolver> whitelistManagerProvider, Provider<ChainedWhitelistChecker> whitelistStoreProvider, Provider<SyvaDorStorage> alarmManagerProvider, Provider<ConnectionChecker> timeFormatterProvider, Provider<FragmentNavigation> menuHelperProvider, Provider<ActionBarTitle> menuNavigatorProvider, Provider<CollapsibleAlertPresenter> bluetoothHelperProvider, Provider<DelayedFlag> connectionHelperProvider, Provider<TimeRetriever> sessionHelperProvider, Provider<TimeSource> clockProvider, Provider<GraphStorage> calibrationHelperProvider, Provider<EventFactory> eventProvider, Provider<RecordRepository> glucoseProvider, Provider<TimeStampFactory> timeProvider, Provider<AlertSettings> alarmProvider, Provider<CalibrationService> menuProvider, Provider<GstStorage> helperProvider) {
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
    this.alarmProvider = alarmProvider;
    this.menuProvider = menuProvider;
    this.helperProvider = helperProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. Every provider here has a
   * distinct type argument, so two providers passed in swapped positions fail to compile.
   */
  public static MembersInjector<SettingsCalibrationActivity> create(Provider<DialogManager> navigatorProvider, Provider<RenderScriptBlur> blurHelperProvider, Provider<ActivityNavigator> dialogHelperProvider, Provider<ApplicationStorage> storageProvider, Provider<WhitelistVersionResolver> whitelistManagerProvider, Provider<ChainedWhitelistChecker> whitelistStoreProvider, Provider<SyvaDorStorage> alarmManagerProvider, Provider<ConnectionChecker> timeFormatterProvider, Provider<FragmentNavigation> menuHelperProvider, Provider<ActionBarTitle> menuNavigatorProvider, Provider<CollapsibleAlertPresenter> bluetoothHelperProvider, Provider<DelayedFlag> connectionHelperProvider, Provider<TimeRetriever> sessionHelperProvider, Provider<TimeSource> clockProvider, Provider<GraphStorage> calibrationHelperProvider, Provider<EventFactory> eventProvider, Provider<RecordRepository> glucoseProvider, Provider<TimeStampFactory> timeProvider, Provider<AlertSettings> alarmProvider, Provider<CalibrationService> menuProvider, Provider<GstStorage> helperProvider) {
    return new SettingsCalibrationActivity_MembersInjector(navigatorProvider, blurHelperProvider, dialogHelperProvider, storageProvider, whitelistManagerProvider, whitelistStoreProvider, alarmManagerProvider, timeFormatterProvider, menuHelperProvider, menuNavigatorProvider, bluetoothHelperProvider, connectionHelperProvider, sessionHelperProvider, clockProvider, calibrationHelperProvider, eventProvider, glucoseProvider, timeProvider, alarmProvider, menuProvider, helperProvider);
  }

  @Override
  public void injectMembers(SettingsCalibrationActivity instance) {
    // Fails before any provider is touched or any field written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-activity fields go first. Each goes through a static helper that receives the Provider
    // itself rather than a value, and the subclass fields follow.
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
    // Each of these get calls runs once per injectMembers call. Whether a second injection
    // receives the same object depends on the provider.
    instance.eventFactory = eventProvider.get();
    instance.eventRepository = glucoseProvider.get();
    // timeConverter receives the TimeStampFactory from timeProvider.
    instance.timeConverter = timeProvider.get();
    // settingsProvider receives an AlertSettings value taken from alarmProvider.
    instance.settingsProvider = alarmProvider.get();
    // calibrationService comes from menuProvider and gstStorage from helperProvider. These fields
    // are assigned directly, so they must stay visible to this class in the same package.
    instance.calibrationService = menuProvider.get();
    instance.gstStorage = helperProvider.get();
  }
}
