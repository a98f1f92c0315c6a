/*
 * Fills the dependency fields of a SensorSetupActivity from nineteen providers that are kept
 * exactly as received. Through create or the constructor, the providers arrive in one fixed order.
 * injectMembers hands the first fifteen providers to BaseActivity_MembersInjector helpers for the
 * base-class fields. It then calls get on the last four to fill the activity's own fields. The
 * field names do not match the types they supply, so only the declared Provider type tells what
 * each field carries.
 */
package com.pririrex.guardian.ui.activities.sensorsetup;

import app.base.BaseActivity_MembersInjector;

import app.connectivity2.ConnectionChecker;

import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.BleStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.data.GstStorage;

import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.TimeFormatter;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so it fills fields on an activity that already exists
 * instead of constructing one.
 */
public final class SensorSetupActivityMembersInjector implements MembersInjector<SensorSetupActivity> {
  /**
   * Supplies a DialogManager, which injectMembers passes to injectDialogManager.
   */
  private final Provider<DialogManager> sessionManager;

  private final Provider<RenderScriptBlur> blurProvider;

  /**
   * Supplies an ActivityNavigator, not a dialog manager; injectMembers passes it to
   * injectUiHelper.
   */
  private final Provider<ActivityNavigator> dialogManager;

  /**
   * Supplies ApplicationStorage, which is passed to injectPreferences.
   */
  private final Provider<ApplicationStorage> pumpRepository;

  private final Provider<WhitelistVersionResolver> whitelistProvider;

  private final Provider<ChainedWhitelistChecker> whitelistStore;

  private final Provider<SyvaDorStorage> settingsStore;

  private final Provider<ConnectionChecker> alarmStore;

  private final Provider<FragmentNavigation> navigatorProvider;

  private final Provider<ActionBarTitle> menuProvider;

  private final Provider<CollapsibleAlertPresenter> scanProvider;

  private final Provider<DelayedFlag> connectionProvider;

  private final Provider<TimeRetriever> transmitterProvider;

  private final Provider<TimeSource> timeProvider;

  /**
   * Supplies GraphStorage for injectSyncState; it is not the source of the activity's own
   * statusProvider field, which comes from sensorStore.
   */
  private final Provider<GraphStorage> statusProvider;

  /**
   * Supplies BleStorage, and its value is stored in instance.sensorSetupState.
   */
  private final Provider<BleStorage> pairingStore;

  /**
   * Supplies a TimeFormatter, and its value is stored in instance.statusProvider.
   */
  private final Provider<TimeFormatter> sensorStore;

  /**
   * Supplies GstStorage, and its value is stored in instance.transmitterInfo.
   */
  private final Provider<GstStorage> stateProvider;

  /**
   * Supplies AlertSettings, and its value is stored in instance.glucoseSettings.
   */
  private final Provider<AlertSettings> unitsProvider;

  /**
   * Only stores the providers and calls none of them, so nothing is resolved until injectMembers
   * runs; the parameter order here must match create and the assignments below.
   */
  public SensorSetupActivityMembersInjector(
      Provider<DialogManager> sessionManager,
      Provider<RenderScriptBlur> blurProvider,
      Provider<ActivityNavigator> dialogManager,
      Provider<ApplicationStorage> pumpRepository,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistStore,
      Provider<SyvaDorStorage> settingsStore,
      Provider<ConnectionChecker> alarmStore,
      Provider<FragmentNavigation> navigatorProvider,
      Provider<ActionBarTitle> menuProvider,
      Provider<CollapsibleAlertPresenter> scanProvider,
      Provider<DelayedFlag> connectionProvider,
      Provider<TimeRetriever> transmitterProvider,
      Provider<TimeSource> timeProvider,
      Provider<GraphStorage> statusProvider,
      Provider<BleStorage> pairingStore,
      Provider<TimeFormatter> sensorStore,
      Provider<GstStorage> stateProvider,
      Provider<AlertSettings> unitsProvider) {
    this.sessionManager = sessionManager;
    this.blurProvider = blurProvider;
    this.dialogManager = dialogManager;
    this.pumpRepository = pumpRepository;
    this.whitelistProvider = whitelistProvider;
    this.whitelistStore = whitelistStore;
    this.settingsStore = settingsStore;
    this.alarmStore = alarmStore;
    this.navigatorProvider = navigatorProvider;
    this.menuProvider = menuProvider;
    this.scanProvider = scanProvider;
    this.connectionProvider = connectionProvider;
    this.transmitterProvider = transmitterProvider;
    this.timeProvider = timeProvider;
    this.statusProvider = statusProvider;
    this.pairingStore = pairingStore;
    this.sensorStore = sensorStore;
    this.stateProvider = stateProvider;
    this.unitsProvider = unitsProvider;
  }

  /**
   * Forwards to the constructor with the same nineteen providers in the same order; because all
   * nineteen Provider types differ, passing two of them in the wrong order fails to compile.
   */
  public static MembersInjector<SensorSetupActivity> create(
      Provider<DialogManager> sessionManager,
      Provider<RenderScriptBlur> blurProvider,
      Provider<ActivityNavigator> dialogManager,
      Provider<ApplicationStorage> pumpRepository,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistStore,
      Provider<SyvaDorStorage> settingsStore,
      Provider<ConnectionChecker> alarmStore,
      Provider<FragmentNavigation> navigatorProvider,
      Provider<ActionBarTitle> menuProvider,
      Provider<CollapsibleAlertPresenter> scanProvider,
      Provider<DelayedFlag> connectionProvider,
      Provider<TimeRetriever> transmitterProvider,
      Provider<TimeSource> timeProvider,
      Provider<GraphStorage> statusProvider,
      Provider<BleStorage> pairingStore,
      Provider<TimeFormatter> sensorStore,
      Provider<GstStorage> stateProvider,
      Provider<AlertSettings> unitsProvider) {
    return new SensorSetupActivityMembersInjector(
        sessionManager,
        blurProvider,
        dialogManager,
        pumpRepository,
        whitelistProvider,
        whitelistStore,
        settingsStore,
        alarmStore,
        navigatorProvider,
        menuProvider,
        scanProvider,
        connectionProvider,
        transmitterProvider,
        timeProvider,
        statusProvider,
        pairingStore,
        sensorStore,
        stateProvider,
        unitsProvider);
  }

  @Override
  public void injectMembers(SensorSetupActivity instance) {
    // Rejects null before any helper runs, so a null instance never ends up partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, and each helper receives the Provider object itself rather
    // than a resolved value.
    BaseActivity_MembersInjector.injectDialogManager(instance, sessionManager);
    BaseActivity_MembersInjector.injectBlurManager(instance, blurProvider);
    BaseActivity_MembersInjector.injectUiHelper(instance, dialogManager);
    BaseActivity_MembersInjector.injectPreferences(instance, pumpRepository);
    BaseActivity_MembersInjector.injectWhitelist(instance, whitelistProvider);
    BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistStore);
    // settingsStore supplies SyvaDorStorage, and alarmStore supplies ConnectionChecker.
    BaseActivity_MembersInjector.injectSyvadorSession(instance, settingsStore);
    BaseActivity_MembersInjector.injectUserSession(instance, alarmStore);
    BaseActivity_MembersInjector.injectFragmentLookup(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectMenuController(instance, menuProvider);
    BaseActivity_MembersInjector.injectAlertCoordinator(instance, scanProvider);
    BaseActivity_MembersInjector.injectReconnectionHelper(instance, connectionProvider);
    BaseActivity_MembersInjector.injectLifecycleHelper(instance, transmitterProvider);
    BaseActivity_MembersInjector.injectTimeProvider(instance, timeProvider);
    BaseActivity_MembersInjector.injectSyncState(instance, statusProvider);
    // The activity's own four fields are resolved here, with get called once per field on each
    // injectMembers call, so their values are fixed at injection time.
    instance.sensorSetupState = pairingStore.get();
    // The activity field named statusProvider receives a TimeFormatter from sensorStore, not the
    // GraphStorage held in this class's statusProvider field.
    instance.statusProvider = sensorStore.get();
    instance.transmitterInfo = stateProvider.get();
    instance.glucoseSettings = unitsProvider.get();
  }
}
