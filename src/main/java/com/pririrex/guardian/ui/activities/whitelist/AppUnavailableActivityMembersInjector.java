/*
 * Fills the dependency fields of an AppUnavailableActivity for Dagger. The class holds seventeen
 * providers. Fifteen of them go to the BaseActivity_MembersInjector helpers, which fill the fields
 * the activity inherits. The last two are read with get() and stored directly in the activity's
 * own whitelistChecker and whitelistTaskFactory fields. An instance is built once through create
 * or the constructor, and injectMembers then runs once for each activity instance. So whether two
 * activities share an object depends on each provider's scope, not on this class.
 */
package com.pririrex.guardian.ui.activities.whitelist;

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
import com.pririrex.guardian.ui.activities.whitelist.RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistChecker2;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppUnavailableActivityMembersInjector implements MembersInjector<AppUnavailableActivity> {
  /**
   * Providers are stored instead of instances, so nothing is resolved until injectMembers runs.
   * The field names do not match the types they supply; this one yields a DialogManager. When
   * editing, keep each parameter's type and position aligned in the constructor, in create and in
   * the injectMembers calls.
   */
  private final Provider<DialogManager> wlReferenceProvider;

  private final Provider<RenderScriptBlur> blurManagerProvider;

  private final Provider<ActivityNavigator> navigatorProvider;

  private final Provider<ApplicationStorage> preferencesProvider;

  /**
   * Supplies a WhitelistVersionResolver, which injectMembers hands to injectWhitelist.
   */
  private final Provider<WhitelistVersionResolver> whitelistProvider;

  /**
   * Supplies a ChainedWhitelistChecker, which injectMembers hands to injectWhitelistPrefs.
   */
  private final Provider<ChainedWhitelistChecker> chainedCheckerProvider;

  private final Provider<SyvaDorStorage> syvadorSessionProvider;

  /**
   * Supplies a ConnectionChecker, which injectMembers hands to injectUserSession.
   */
  private final Provider<ConnectionChecker> connectionCheckerProvider;

  private final Provider<FragmentNavigation> fragmentNavigationProvider;

  private final Provider<ActionBarTitle> menuControllerProvider;

  private final Provider<CollapsibleAlertPresenter> alertPresenterProvider;

  private final Provider<DelayedFlag> delayedFlagProvider;

  private final Provider<TimeRetriever> timeRetrieverProvider;

  private final Provider<TimeSource> timeSourceProvider;

  private final Provider<GraphStorage> graphStorageProvider;

  /**
   * This provider and the next one are the only two this class resolves itself. They feed fields
   * declared on AppUnavailableActivity rather than on its base class.
   */
  private final Provider<WhitelistChecker2> whitelistCheckerProvider;

  private final Provider<RemoteWhitelistTaskFactory> remoteTaskFactoryProvider;

  /**
   * Only stores the providers; it checks none of them for null. A null provider therefore shows up
   * as a failure only later, when injectMembers uses it.
   */
  public AppUnavailableActivityMembersInjector(
      Provider<DialogManager> wlReferenceProvider,
      Provider<RenderScriptBlur> blurManagerProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<ApplicationStorage> preferencesProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> chainedCheckerProvider,
      Provider<SyvaDorStorage> syvadorSessionProvider,
      Provider<ConnectionChecker> connectionCheckerProvider,
      Provider<FragmentNavigation> fragmentNavigationProvider,
      Provider<ActionBarTitle> menuControllerProvider,
      Provider<CollapsibleAlertPresenter> alertPresenterProvider,
      Provider<DelayedFlag> delayedFlagProvider,
      Provider<TimeRetriever> timeRetrieverProvider,
      Provider<TimeSource> timeSourceProvider,
      Provider<GraphStorage> graphStorageProvider,
      Provider<WhitelistChecker2> whitelistCheckerProvider,
      Provider<RemoteWhitelistTaskFactory> remoteTaskFactoryProvider) {
    this.wlReferenceProvider = wlReferenceProvider;
    this.blurManagerProvider = blurManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.preferencesProvider = preferencesProvider;
    this.whitelistProvider = whitelistProvider;
    this.chainedCheckerProvider = chainedCheckerProvider;
    this.syvadorSessionProvider = syvadorSessionProvider;
    this.connectionCheckerProvider = connectionCheckerProvider;
    this.fragmentNavigationProvider = fragmentNavigationProvider;
    this.menuControllerProvider = menuControllerProvider;
    this.alertPresenterProvider = alertPresenterProvider;
    this.delayedFlagProvider = delayedFlagProvider;
    this.timeRetrieverProvider = timeRetrieverProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.graphStorageProvider = graphStorageProvider;
    this.whitelistCheckerProvider = whitelistCheckerProvider;
    this.remoteTaskFactoryProvider = remoteTaskFactoryProvider;
  }

  /**
   * Static factory that builds the same object as the constructor but returns it typed as
   * MembersInjector, so callers depend only on the interface. Its parameters are passed on in the
   * same order, so any reordering must be made in both places.
   */
  public static MembersInjector<AppUnavailableActivity> create(
      Provider<DialogManager> wlReferenceProvider,
      Provider<RenderScriptBlur> blurManagerProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<ApplicationStorage> preferencesProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> chainedCheckerProvider,
      Provider<SyvaDorStorage> syvadorSessionProvider,
      Provider<ConnectionChecker> connectionCheckerProvider,
      Provider<FragmentNavigation> fragmentNavigationProvider,
      Provider<ActionBarTitle> menuControllerProvider,
      Provider<CollapsibleAlertPresenter> alertPresenterProvider,
      Provider<DelayedFlag> delayedFlagProvider,
      Provider<TimeRetriever> timeRetrieverProvider,
      Provider<TimeSource> timeSourceProvider,
      Provider<GraphStorage> graphStorageProvider,
      Provider<WhitelistChecker2> whitelistCheckerProvider,
      Provider<RemoteWhitelistTaskFactory> remoteTaskFactoryProvider) {
    return new AppUnavailableActivityMembersInjector(
        wlReferenceProvider,
        blurManagerProvider,
        navigatorProvider,
        preferencesProvider,
        whitelistProvider,
        chainedCheckerProvider,
        syvadorSessionProvider,
        connectionCheckerProvider,
        fragmentNavigationProvider,
        menuControllerProvider,
        alertPresenterProvider,
        delayedFlagProvider,
        timeRetrieverProvider,
        timeSourceProvider,
        graphStorageProvider,
        whitelistCheckerProvider,
        remoteTaskFactoryProvider);
  }

  @Override
  public void injectMembers(AppUnavailableActivity instance) {
    // The null target is rejected before any provider is touched, so a failed call resolves
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, and each helper receives the provider itself rather than
    // a resolved value. Several helper names differ from the type they receive; for example,
    // injectUiHelper is given the ActivityNavigator provider.
    BaseActivity_MembersInjector.injectDialogManager(instance, wlReferenceProvider);
    BaseActivity_MembersInjector.injectBlurManager(instance, blurManagerProvider);
    BaseActivity_MembersInjector.injectUiHelper(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseActivity_MembersInjector.injectWhitelist(instance, whitelistProvider);
    BaseActivity_MembersInjector.injectWhitelistPrefs(instance, chainedCheckerProvider);
    // The SyvaDorStorage provider goes to the helper that fills the syvador session field.
    BaseActivity_MembersInjector.injectSyvadorSession(
        instance, syvadorSessionProvider);
    // The ConnectionChecker provider feeds injectUserSession, not a connection-named helper.
    BaseActivity_MembersInjector.injectUserSession(instance, connectionCheckerProvider);
    BaseActivity_MembersInjector.injectFragmentLookup(
        instance, fragmentNavigationProvider);
    BaseActivity_MembersInjector.injectMenuController(instance, menuControllerProvider);
    BaseActivity_MembersInjector.injectAlertCoordinator(instance, alertPresenterProvider);
    // DelayedFlag feeds injectReconnectionHelper, and on the next line TimeRetriever feeds
    // injectLifecycleHelper.
    BaseActivity_MembersInjector.injectReconnectionHelper(instance, delayedFlagProvider);
    BaseActivity_MembersInjector.injectLifecycleHelper(instance, timeRetrieverProvider);
    BaseActivity_MembersInjector.injectTimeProvider(instance, timeSourceProvider);
    // GraphStorage feeds injectSyncState; this is the last base-class field.
    BaseActivity_MembersInjector.injectSyncState(instance, graphStorageProvider);
    // The subclass fields are assigned after the base-class fields, by direct field access. That
    // access needs the fields to be non-private and in this package. Each provider's get() is
    // called once per injection.
    instance.whitelistChecker = whitelistCheckerProvider.get();
    instance.whitelistTaskFactory = remoteTaskFactoryProvider.get();
    }
}
