/*
 * Fills the injected members of an AboutAcknowledgementsActivity for dagger. It holds sixteen
 * providers. It passes the first fifteen to the base-class helpers in BaseActivity_MembersInjector
 * and resolves the last one itself into the activity's licenseDataSource field. The providers are
 * fixed at construction and never replaced, so one injector can fill any number of activities in
 * turn. create and the constructor take the same arguments in the same order. Every provider type
 * is distinct, so a swapped argument fails to compile instead of wiring the wrong object.
 */
package com.pririrex.guardian.ui.activities.about.acknowledgement;

import app.connectivity2.ConnectionChecker;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;
import app.base.BaseActivity_MembersInjector;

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
 * Implements dagger's MembersInjector for AboutAcknowledgementsActivity only, and injectMembers is
 * the one method that does work.
 */
public final class AboutAcknowledgementsMembersInjector implements MembersInjector<AboutAcknowledgementsActivity> {
  /**
   * Each field is paired by type with one setter call in injectMembers, whatever the field is
   * called; for example, bluetoothProvider goes to injectAlertCoordinator.
   */
  private final Provider<DialogManager> dialogManagerProvider;

  private final Provider<RenderScriptBlur> blurProvider;

  private final Provider<ActivityNavigator> commonHelperProvider;

  private final Provider<ApplicationStorage> dataManagerProvider;

  private final Provider<WhitelistVersionResolver> whitelistProvider;

  private final Provider<ChainedWhitelistChecker> whitelistManagerProvider;

  private final Provider<SyvaDorStorage> preferencesProvider;

  private final Provider<ConnectionChecker> deviceProvider;

  private final Provider<FragmentNavigation> navigatorProvider;

  private final Provider<ActionBarTitle> menuProvider;

  private final Provider<CollapsibleAlertPresenter> bluetoothProvider;

  private final Provider<DelayedFlag> appStateProvider;

  private final Provider<TimeRetriever> sessionProvider;

  private final Provider<TimeSource> timeProvider;

  private final Provider<GraphStorage> featureProvider;

  /**
   * The only provider this class resolves itself; the others are passed on unresolved.
   */
  private final Provider<LicenseDataSource> licenseDataSourceProvider;

  /**
   * Stores the providers without calling get, so nothing is created until injectMembers runs.
   */
  public AboutAcknowledgementsMembersInjector(Provider<DialogManager> dialogManagerProvider,
      Provider<RenderScriptBlur> blurProvider, Provider<ActivityNavigator> commonHelperProvider,
      Provider<ApplicationStorage> dataManagerProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistManagerProvider,
      Provider<SyvaDorStorage> preferencesProvider, Provider<ConnectionChecker> deviceProvider,
      Provider<FragmentNavigation> navigatorProvider, Provider<ActionBarTitle> menuProvider,
      Provider<CollapsibleAlertPresenter> bluetoothProvider,
      Provider<DelayedFlag> appStateProvider,
      Provider<TimeRetriever> sessionProvider,
      Provider<TimeSource> timeProvider,
      Provider<GraphStorage> featureProvider,
      Provider<LicenseDataSource> licenseDataSourceProvider
      ) {
    this.dialogManagerProvider = dialogManagerProvider;
    this.blurProvider = blurProvider;
    this.commonHelperProvider = commonHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.whitelistProvider = whitelistProvider;
    this.whitelistManagerProvider = whitelistManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.deviceProvider = deviceProvider;
    this.navigatorProvider = navigatorProvider;
    this.menuProvider = menuProvider;
    this.bluetoothProvider = bluetoothProvider;
    this.appStateProvider = appStateProvider;
    this.sessionProvider = sessionProvider;
    this.timeProvider = timeProvider;
    this.featureProvider = featureProvider;
    this.licenseDataSourceProvider = licenseDataSourceProvider;
  }

  /**
   * Static factory with the constructor's exact parameter list. It returns the injector typed as
   * dagger's MembersInjector interface.
   */
  public static MembersInjector<AboutAcknowledgementsActivity> create(
      Provider<DialogManager> dialogManagerProvider,
      Provider<RenderScriptBlur> blurProvider,
      Provider<ActivityNavigator> commonHelperProvider,
      Provider<ApplicationStorage> dataManagerProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistManagerProvider,
      Provider<SyvaDorStorage> preferencesProvider,
      Provider<ConnectionChecker> deviceProvider,
      Provider<FragmentNavigation> navigatorProvider,
      Provider<ActionBarTitle> menuProvider,
      Provider<CollapsibleAlertPresenter> bluetoothProvider,
      Provider<DelayedFlag> appStateProvider,
      Provider<TimeRetriever> sessionProvider,
      Provider<TimeSource> timeProvider,
      Provider<GraphStorage> featureProvider,
      Provider<LicenseDataSource> licenseDataSourceProvider) {
    return new AboutAcknowledgementsMembersInjector(dialogManagerProvider, blurProvider,
        commonHelperProvider, dataManagerProvider, whitelistProvider, whitelistManagerProvider,
        preferencesProvider, deviceProvider, navigatorProvider, menuProvider, bluetoothProvider, appStateProvider,
        sessionProvider, timeProvider, featureProvider, licenseDataSourceProvider);
  }

  @Override
  public void injectMembers(AboutAcknowledgementsActivity instance) {
    // A null activity is rejected up front, before any base-class setter sees it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are set first, and each setter receives the Provider itself rather than a
    // value; what it resolves and when is decided inside BaseActivity_MembersInjector.
    BaseActivity_MembersInjector.injectDialogManager(instance, dialogManagerProvider);
    BaseActivity_MembersInjector.injectBlurManager(instance, blurProvider);
    BaseActivity_MembersInjector.injectUiHelper(instance, commonHelperProvider);
    BaseActivity_MembersInjector.injectPreferences(instance, dataManagerProvider);
    BaseActivity_MembersInjector.injectWhitelist(instance, whitelistProvider);
    BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistManagerProvider);
    BaseActivity_MembersInjector.injectSyvadorSession(instance, preferencesProvider);
    BaseActivity_MembersInjector.injectUserSession(instance, deviceProvider);
    BaseActivity_MembersInjector.injectFragmentLookup(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectMenuController(instance, menuProvider);
    BaseActivity_MembersInjector.injectAlertCoordinator(instance, bluetoothProvider);
    BaseActivity_MembersInjector.injectReconnectionHelper(instance, appStateProvider);
    BaseActivity_MembersInjector.injectLifecycleHelper(instance, sessionProvider);
    BaseActivity_MembersInjector.injectTimeProvider(instance, timeProvider);
    BaseActivity_MembersInjector.injectSyncState(instance, featureProvider);
    // get is called once on every injectMembers call, so the field holds whatever the binding
    // yields at that moment. onCreate reads this field, so injection has to happen before it.
    instance.licenseDataSource = licenseDataSourceProvider.get();
  }
}
