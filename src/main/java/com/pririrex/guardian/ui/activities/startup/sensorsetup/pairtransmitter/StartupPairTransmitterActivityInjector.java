/*
 * Dagger members injector for StartupPairTransmitterActivity. It fills the fields declared on
 * BaseActivity through BaseActivity_MembersInjector, and then fills the activity's own two @Inject
 * fields. It holds one Provider per dependency, in the order its constructor and create take them.
 * FragmentNavigation is used twice: once for the base fragmentLookup slot and once for the
 * activity's fragmentNavigator field. injectMembers is expected to run from the
 * inject(ActivityComponent) hook before the activity reads any of these fields, because onCreate
 * already uses fragmentNavigator.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup.pairtransmitter;

import app.connectivity2.ConnectionChecker;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;
import app.base.BaseActivity_MembersInjector;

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

public final class StartupPairTransmitterActivityInjector implements MembersInjector<StartupPairTransmitterActivity> {
    /**
     * The sixteen provider fields are final and set only in the constructor. The instance can
     * therefore be reused for every injection into this activity type.
     */
    private final Provider<DialogManager> dialogManagerProvider;
    private final Provider<RenderScriptBlur> blurManagerProvider;
    /**
     * Feeds the base uiHelper slot through injectUiHelper, not a field named after the navigator.
     */
    private final Provider<ActivityNavigator> activityNavigatorProvider;
    private final Provider<ApplicationStorage> preferencesProvider;
    private final Provider<WhitelistVersionResolver> whitelistVersionResolverProvider;
    private final Provider<ChainedWhitelistChecker> whitelistProvider;
    private final Provider<SyvaDorStorage> syvadorStorageProvider;
    /**
     * Passed to injectUserSession.
     */
    private final Provider<ConnectionChecker> connectionCheckerProvider;
    private final Provider<FragmentNavigation> fragmentNavigationProvider;
    private final Provider<ActionBarTitle> actionBarTitleProvider;
    private final Provider<CollapsibleAlertPresenter> collapsibleAlertPresenterProvider;
    /**
     * Passed to injectReconnectionHelper.
     */
    private final Provider<DelayedFlag> delayedFlagProvider;
    /**
     * Passed to injectLifecycleHelper.
     */
    private final Provider<TimeRetriever> timeRetrieverProvider;
    private final Provider<TimeSource> timeSourceProvider;
    /**
     * Passed to injectSyncState.
     */
    private final Provider<GraphStorage> graphStorageProvider;
    /**
     * Only this provider and fragmentNavigationProvider are read directly for the activity's own
     * fields. The rest go through the base injector.
     */
    private final Provider<LocationChecker> locationCheckerProvider;

    /**
     * Argument order matters. Each provider is stored by position, so swapping two Provider
     * parameters of the same generic shape would not compile-fail only if the types matched, and
     * here every type differs.
     */
    public StartupPairTransmitterActivityInjector(Provider<DialogManager> dialogManagerProvider,
                                                  Provider<RenderScriptBlur> blurManagerProvider,
                                                  Provider<ActivityNavigator> activityNavigatorProvider,
                                                  Provider<ApplicationStorage> preferencesProvider,
                                                  Provider<WhitelistVersionResolver> whitelistVersionResolverProvider,
                                                  Provider<ChainedWhitelistChecker> whitelistProvider,
                                                  Provider<SyvaDorStorage> syvadorStorageProvider,
                                                  Provider<ConnectionChecker> connectionCheckerProvider,
                                                  Provider<FragmentNavigation> fragmentNavigationProvider,
                                                  Provider<ActionBarTitle> actionBarTitleProvider,
                                                  Provider<CollapsibleAlertPresenter> collapsibleAlertPresenterProvider,
                                                  Provider<DelayedFlag> delayedFlagProvider,
                                                  Provider<TimeRetriever> timeRetrieverProvider,
                                                  Provider<TimeSource> timeSourceProvider,
                                                  Provider<GraphStorage> graphStorageProvider,
                                                  Provider<LocationChecker> locationCheckerProvider) {
        this.dialogManagerProvider = dialogManagerProvider;
        this.blurManagerProvider = blurManagerProvider;
        this.activityNavigatorProvider = activityNavigatorProvider;
        this.preferencesProvider = preferencesProvider;
        this.whitelistVersionResolverProvider = whitelistVersionResolverProvider;
        this.whitelistProvider = whitelistProvider;
        this.syvadorStorageProvider = syvadorStorageProvider;
        this.connectionCheckerProvider = connectionCheckerProvider;
        this.fragmentNavigationProvider = fragmentNavigationProvider;
        this.actionBarTitleProvider = actionBarTitleProvider;
        this.collapsibleAlertPresenterProvider = collapsibleAlertPresenterProvider;
        this.delayedFlagProvider = delayedFlagProvider;
        this.timeRetrieverProvider = timeRetrieverProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.graphStorageProvider = graphStorageProvider;
        this.locationCheckerProvider = locationCheckerProvider;
    }

    /**
     * Static factory with the same argument order as the constructor. It returns the interface
     * type, so callers do not depend on this class.
     */
    public static MembersInjector<StartupPairTransmitterActivity> create(Provider<DialogManager> dialogManagerProvider,
                                                                         Provider<RenderScriptBlur> blurManagerProvider,
                                                                         Provider<ActivityNavigator> activityNavigatorProvider,
                                                                         Provider<ApplicationStorage> preferencesProvider,
                                                                         Provider<WhitelistVersionResolver> whitelistVersionResolverProvider,
                                                                         Provider<ChainedWhitelistChecker> whitelistProvider,
                                                                         Provider<SyvaDorStorage> syvadorStorageProvider,
                                                                         Provider<ConnectionChecker> connectionCheckerProvider,
                                                                         Provider<FragmentNavigation> fragmentNavigationProvider,
                                                                         Provider<ActionBarTitle> actionBarTitleProvider,
                                                                         Provider<CollapsibleAlertPresenter> collapsibleAlertPresenterProvider,
                                                                         Provider<DelayedFlag> delayedFlagProvider,
                                                                         Provider<TimeRetriever> timeRetrieverProvider,
                                                                         Provider<TimeSource> timeSourceProvider,
                                                                         Provider<GraphStorage> graphStorageProvider,
                                                                         Provider<LocationChecker> locationCheckerProvider) {
        return new StartupPairTransmitterActivityInjector(dialogManagerProvider,
                blurManagerProvider,
                activityNavigatorProvider,
                preferencesProvider,
                whitelistVersionResolverProvider,
                whitelistProvider,
                syvadorStorageProvider,
                connectionCheckerProvider,
                fragmentNavigationProvider,
                actionBarTitleProvider,
                collapsibleAlertPresenterProvider,
                delayedFlagProvider,
                timeRetrieverProvider,
                timeSourceProvider,
                graphStorageProvider,
                locationCheckerProvider);
    }

    /**
     * Base-class fields are filled first, then the activity's own. Each setter receives a
     * Provider, not a resolved object.
     */
    @Override
    public void injectMembers(StartupPairTransmitterActivity instance) {
        // A null instance is rejected at once, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every base injector call passes the Provider itself. Whether and when get() is called
        // for these fields is up to BaseActivity_MembersInjector.
        BaseActivity_MembersInjector.injectDialogManager(instance, dialogManagerProvider);
        BaseActivity_MembersInjector.injectBlurManager(instance, blurManagerProvider);
        BaseActivity_MembersInjector.injectUiHelper(instance, activityNavigatorProvider);
        BaseActivity_MembersInjector.injectPreferences(instance, this.preferencesProvider);
        BaseActivity_MembersInjector.injectWhitelist(instance, whitelistVersionResolverProvider);
        BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistProvider);
        BaseActivity_MembersInjector.injectSyvadorSession(instance, syvadorStorageProvider);
        BaseActivity_MembersInjector.injectUserSession(instance, connectionCheckerProvider);
        // The same FragmentNavigation provider also supplies fragmentNavigator below. get() is
        // called separately for each, so sharing one object depends on the provider's scope.
        BaseActivity_MembersInjector.injectFragmentLookup(instance, fragmentNavigationProvider);
        BaseActivity_MembersInjector.injectMenuController(instance, actionBarTitleProvider);
        BaseActivity_MembersInjector.injectAlertCoordinator(instance, collapsibleAlertPresenterProvider);
        BaseActivity_MembersInjector.injectReconnectionHelper(instance, delayedFlagProvider);
        BaseActivity_MembersInjector.injectLifecycleHelper(instance, timeRetrieverProvider);
        BaseActivity_MembersInjector.injectTimeProvider(instance, timeSourceProvider);
        BaseActivity_MembersInjector.injectSyncState(instance, graphStorageProvider);
        // Unlike the base fields, the activity's own fields are resolved here with get() and
        // assigned directly. The fields are package-visible so this injector can write them.
        instance.locationPermissionChecker = locationCheckerProvider.get();
        // This get() call runs on every injection, so onCreate's content-fragment check always
        // sees a navigator that has been assigned.
        instance.fragmentNavigator = fragmentNavigationProvider.get();
    }
}
