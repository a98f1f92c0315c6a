/*
 * Fills a SettingsEventBloodGlucoseActivity from twenty-two providers. Fifteen go through
 * BaseActivity_MembersInjector helpers for the base-activity fields. The other seven are read with
 * get and assigned to the activity's own fields, among them settingsProvider, eventDialog,
 * calibrationService and calibrationConfig. The injector only stores providers at construction.
 * All the work happens in injectMembers, which rejects a null target first and then writes base
 * fields before subclass fields.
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
import com.pririrex.guardian.ui.common.DialogController;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsEventBloodGlucoseActivity_MembersInjector
    implements MembersInjector<SettingsEventBloodGlucoseActivity> {
  /**
   * Names do not match types here. The same name can hold different types across these injectors:
   * menuProvider holds a DialogController here but a CalibrationService in the calibration
   * injector.
   */
  private final Provider<DialogManager> navigatorProvider;

  private final Provider<RenderScriptBlur> blurHelperProvider;

  private final Provider<ActivityNavigator> dialogHelperProvider;

  private final Provider<ApplicationStorage> storageProvider;

  private final Provider<WhitelistVersionResolver> whitelistManagerProvider;

  private final Provider<ChainedWhitelistChecker> whitelistStoreProvider;

  private final Provider<SyvaDorStorage> alarmManagerProvider;

  /**
   * Holds a ConnectionChecker and feeds injectUserSession.
   */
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

  /**
   * Supplies the AlertSettings that lands in settingsProvider.
   */
  private final Provider<AlertSettings> alarmProvider;

  private final Provider<DialogController> menuProvider;

  /**
   * In the calibration injector helperProvider carries a GstStorage. Here that type moves to
   * extraProvider.
   */
  private final Provider<CalibrationService> helperProvider;

  private final Provider<GstStorage> extraProvider;

  /**
   * Keeps all twenty-two providers as given and calls none of them. Nothing here checks them for
   * null.
   */
  public SettingsEventBloodGlucoseActivity_MembersInjector(Provider<DialogManager> navigatorProvider, Provider<RenderScriptBlur> blurHelperProvider, Provider<ActivityNavigator> dialogHelperProvider, Provider<ApplicationStorage> storageProvider, Provider<WhitelistVersionResolver> whitelistManagerProvider, Provider<ChainedWhitelistChecker> whitelistStoreProvider, Provider<SyvaDorStorage> alarmManagerProvider, Provider<ConnectionChecker> timeFormatterProvider, Provider<FragmentNavigation> menuHelperProvider, Provider<ActionBarTitle> menuNavigatorProvider, Provider<CollapsibleAlertPresenter> bluetoothHelperProvider, Provider<DelayedFlag> connectionHelperProvider, Provider<TimeRetriever> sessionHelperProvider, Provider<TimeSource> clockProvider, Provider<GraphStorage> calibrationHelperProvider, Provider<EventFactory> eventProvider, Provider<RecordRepository> glucoseProvider, Provider<TimeStampFactory> timeProvider, Provider<AlertSettings> alarmProvider, Provider<DialogController> menuProvider, Provider<CalibrationService> helperProvider, Provider<GstStorage> extraProvider) {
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
    this.extraProvider = extraProvider;
  }

  /**
   * Static factory with the constructor's parameter order. Every provider has a distinct type
   * argument, so swapped arguments fail to compile.
   */
  public static MembersInjector<SettingsEventBloodGlucoseActivity> create(Provider<DialogManager> navigatorProvider, Provider<RenderScriptBlur> blurHelperProvider, Provider<ActivityNavigator> dialogHelperProvider, Provider<ApplicationStorage> storageProvider, Provider<WhitelistVersionResolver> whitelistManagerProvider, Provider<ChainedWhitelistChecker> whitelistStoreProvider, Provider<SyvaDorStorage> alarmManagerProvider, Provider<ConnectionChecker> timeFormatterProvider, Provider<FragmentNavigation> menuHelperProvider, Provider<ActionBarTitle> menuNavigatorProvider, Provider<CollapsibleAlertPresenter> bluetoothHelperProvider, Provider<DelayedFlag> connectionHelperProvider, Provider<TimeRetriever> sessionHelperProvider, Provider<TimeSource> clockProvider, Provider<GraphStorage> calibrationHelperProvider, Provider<EventFactory> eventProvider, Provider<RecordRepository> glucoseProvider, Provider<TimeStampFactory> timeProvider, Provider<AlertSettings> alarmProvider, Provider<DialogController> menuProvider, Provider<CalibrationService> helperProvider, Provider<GstStorage> extraProvider) {
    return new SettingsEventBloodGlucoseActivity_MembersInjector(navigatorProvider, blurHelperProvider, dialogHelperProvider, storageProvider, whitelistManagerProvider, whitelistStoreProvider, alarmManagerProvider, timeFormatterProvider, menuHelperProvider, menuNavigatorProvider, bluetoothHelperProvider, connectionHelperProvider, sessionHelperProvider, clockProvider, calibrationHelperProvider, eventProvider, glucoseProvider, timeProvider, alarmProvider, menuProvider, helperProvider, extraProvider);
  }

  @Override
  public void injectMembers(SettingsEventBloodGlucoseActivity instance) {
    // Stops the call before any provider's get runs or any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-activity fields first, each through a helper that receives the Provider itself. The
    // seven subclass fields follow below.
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
    // Each subclass field below comes from one get call per injectMembers call. Whether repeated
    // injections share an object depends on the provider.
    instance.eventFactory = eventProvider.get();
    instance.eventRepository = glucoseProvider.get();
    instance.timeConverter = timeProvider.get();
    instance.settingsProvider = alarmProvider.get();
    // eventDialog is filled with the DialogController from menuProvider.
    instance.eventDialog = menuProvider.get();
    instance.calibrationService = helperProvider.get();
    // calibrationConfig receives the GstStorage from extraProvider. helperProvider above supplies
    // the CalibrationService.
    instance.calibrationConfig = extraProvider.get();
  }
}
