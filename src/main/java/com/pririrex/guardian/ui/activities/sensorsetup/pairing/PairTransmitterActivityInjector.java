/*
 * Fills the injectable members of a PairTransmitterActivity from sixteen providers handed over at
 * construction. injectMembers first passes fifteen of them to the BaseActivity_MembersInjector
 * static setters for the inherited members. It then calls get on two providers to assign the
 * activity's own fragmentNavigator and locationChecker fields. Apart from the final provider
 * references the injector keeps no state, so nothing from one injected activity carries over to
 * the next.
 */
package com.pririrex.guardian.ui.activities.sensorsetup.pairing;

import app.base.BaseActivity_MembersInjector;
import app.connectivity2.ConnectionChecker;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;

import com.pririrex.guardian.common.android.LocationChecker;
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

public final class PairTransmitterActivityInjector implements MembersInjector<PairTransmitterActivity> {
  /**
   * Field names and provided types are worded differently, for example transmitterProvider
   * supplies an ApplicationStorage to injectPreferences. When adding, moving or rewiring a
   * dependency, go by the generic type argument and by the setter each field is passed to in
   * injectMembers, not by the field name.
   */
  private final Provider<DialogManager> commonHelperProvider;

  private final Provider<RenderScriptBlur> blurHelperProvider;

  private final Provider<ActivityNavigator> commonFeatureProvider;

  private final Provider<ApplicationStorage> transmitterProvider;

  private final Provider<WhitelistVersionResolver> whitelistProvider;

  private final Provider<ChainedWhitelistChecker> whitelistHelperProvider;

  private final Provider<SyvaDorStorage> sensorProvider;

  private final Provider<ConnectionChecker> dataProvider;

  private final Provider<FragmentNavigation> alertProvider;

  private final Provider<ActionBarTitle> menuProvider;

  private final Provider<CollapsibleAlertPresenter> bluetoothProvider;

  private final Provider<DelayedFlag> transmitterStateProvider;

  private final Provider<TimeRetriever> sensorStateProvider;

  private final Provider<TimeSource> timeProvider;

  private final Provider<GraphStorage> transmitterStatusProvider;

  private final Provider<LocationChecker> androidProvider;

  /**
   * Only stores the providers; no provider is asked for a value until injectMembers runs. All
   * sixteen provided types are distinct, so swapping two arguments here or in create fails to
   * compile rather than wiring the wrong object.
   */
  public PairTransmitterActivityInjector(Provider<DialogManager> commonHelperProvider,
      Provider<RenderScriptBlur> blurHelperProvider,
      Provider<ActivityNavigator> commonFeatureProvider,
      Provider<ApplicationStorage> transmitterProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistHelperProvider,
      Provider<SyvaDorStorage> sensorProvider,
      Provider<ConnectionChecker> dataProvider,
      Provider<FragmentNavigation> alertProvider,
      Provider<ActionBarTitle> menuProvider,
      Provider<CollapsibleAlertPresenter> bluetoothProvider,
      Provider<DelayedFlag> transmitterStateProvider,
      Provider<TimeRetriever> sensorStateProvider,
      Provider<TimeSource> timeProvider,
      Provider<GraphStorage> transmitterStatusProvider,
      Provider<LocationChecker> androidProvider) {
    this.commonHelperProvider = commonHelperProvider;
    this.blurHelperProvider = blurHelperProvider;
    this.commonFeatureProvider = commonFeatureProvider;
    this.transmitterProvider = transmitterProvider;
    this.whitelistProvider = whitelistProvider;
    this.whitelistHelperProvider = whitelistHelperProvider;
    this.sensorProvider = sensorProvider;
    this.dataProvider = dataProvider;
    this.alertProvider = alertProvider;
    this.menuProvider = menuProvider;
    this.bluetoothProvider = bluetoothProvider;
    this.transmitterStateProvider = transmitterStateProvider;
    this.sensorStateProvider = sensorStateProvider;
    this.timeProvider = timeProvider;
    this.transmitterStatusProvider = transmitterStatusProvider;
    this.androidProvider = androidProvider;
  }

  /**
   * Static factory that hides the concrete class behind the MembersInjector interface. It forwards
   * the sixteen providers unchanged and in the same order as the constructor.
   */
  public static MembersInjector<PairTransmitterActivity> create(
      Provider<DialogManager> commonHelperProvider, Provider<RenderScriptBlur> blurHelperProvider,
      Provider<ActivityNavigator> commonFeatureProvider,
      Provider<ApplicationStorage> transmitterProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistHelperProvider,
      Provider<SyvaDorStorage> sensorProvider, Provider<ConnectionChecker> dataProvider,
      Provider<FragmentNavigation> alertProvider, Provider<ActionBarTitle> menuProvider,
      Provider<CollapsibleAlertPresenter> bluetoothProvider,
      Provider<DelayedFlag> transmitterStateProvider,
      Provider<TimeRetriever> sensorStateProvider, Provider<TimeSource> timeProvider,
      Provider<GraphStorage> transmitterStatusProvider, Provider<LocationChecker> androidProvider) {
    return new PairTransmitterActivityInjector(commonHelperProvider, blurHelperProvider, commonFeatureProvider, transmitterProvider, whitelistProvider, whitelistHelperProvider, sensorProvider, dataProvider, alertProvider, menuProvider, bluetoothProvider, transmitterStateProvider, sensorStateProvider, timeProvider, transmitterStatusProvider, androidProvider);
  }

  @Override
  public void injectMembers(PairTransmitterActivity instance) {
    // Rejects a null activity up front with a fixed message, before any provider or base setter is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members go through BaseActivity_MembersInjector, which receives each provider
    // itself rather than an instance; when and whether a value is produced is decided inside those
    // setters.
    BaseActivity_MembersInjector.injectDialogManager(instance, commonHelperProvider);
    BaseActivity_MembersInjector.injectBlurManager(instance, blurHelperProvider);
    BaseActivity_MembersInjector.injectUiHelper(instance, commonFeatureProvider);
    BaseActivity_MembersInjector.injectPreferences(instance, transmitterProvider);
    BaseActivity_MembersInjector.injectWhitelist(instance, whitelistProvider);
    BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistHelperProvider);
    BaseActivity_MembersInjector.injectSyvadorSession(instance, sensorProvider);
    BaseActivity_MembersInjector.injectUserSession(instance, dataProvider);
    // alertProvider feeds two members: the base class's fragment lookup here, and this activity's
    // own fragmentNavigator field further down.
    BaseActivity_MembersInjector.injectFragmentLookup(instance, alertProvider);
    BaseActivity_MembersInjector.injectMenuController(instance, menuProvider);
    BaseActivity_MembersInjector.injectAlertCoordinator(instance, bluetoothProvider);
    BaseActivity_MembersInjector.injectReconnectionHelper(instance, transmitterStateProvider);
    BaseActivity_MembersInjector.injectLifecycleHelper(instance, sensorStateProvider);
    BaseActivity_MembersInjector.injectTimeProvider(instance, timeProvider);
    BaseActivity_MembersInjector.injectSyncState(instance, transmitterStatusProvider);
    // The activity's own two fields are set last, each from a direct get call. Whether this
    // FragmentNavigation is the same object the base class received depends on how alertProvider
    // and the base setter produce their values.
    instance.fragmentNavigator = alertProvider.get();
    instance.locationChecker = androidProvider.get();
  }
}
