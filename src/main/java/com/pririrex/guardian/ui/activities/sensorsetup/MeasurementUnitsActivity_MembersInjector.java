/*
 * Dagger members injector for MeasurementUnitsActivity. It keeps one Provider per dependency, and
 * in injectMembers it first fills fifteen base-class fields through BaseActivity_MembersInjector,
 * then the activity's own fragmentNavigator and settingsStore. create and the public constructor
 * take the same sixteen providers in the same order and build the same object. A null activity is
 * rejected with NullPointerException before any provider is touched.
 */
package com.pririrex.guardian.ui.activities.sensorsetup;

import app.connectivity2.ConnectionChecker;
import app.data.AlertSettings;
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

public final class MeasurementUnitsActivity_MembersInjector implements MembersInjector<MeasurementUnitsActivity> {
    /**
     * Providers are only stored at construction; nothing is resolved until injectMembers runs.
     */
    private final Provider<DialogManager> dialogManagerProvider;
    private final Provider<RenderScriptBlur> blurManagerProvider;
    private final Provider<ActivityNavigator> activityNavigatorProvider;
    private final Provider<ApplicationStorage> applicationStorageProvider;
    private final Provider<WhitelistVersionResolver> whitelistVersionResolverProvider;
    private final Provider<ChainedWhitelistChecker> chainedWhitelistCheckerProvider;
    private final Provider<SyvaDorStorage> syvadorStorageProvider;
    private final Provider<ConnectionChecker> connectionCheckerProvider;
    /**
     * This provider is used twice: it is passed to the base injector for the fragment lookup, and
     * resolved again for the activity's fragmentNavigator.
     */
    private final Provider<FragmentNavigation> fragmentNavigationProvider;
    /**
     * The ActionBarTitle provider goes to the base class's menu-controller field, not to a field
     * of this activity.
     */
    private final Provider<ActionBarTitle> actionBarTitleProvider;
    private final Provider<CollapsibleAlertPresenter> collapsibleAlertPresenterProvider;
    private final Provider<DelayedFlag> delayedFlagProvider;
    private final Provider<TimeRetriever> timeRetrieverProvider;
    private final Provider<TimeSource> timeSourceProvider;
    private final Provider<GraphStorage> graphStorageProvider;
    /**
     * Used only for the activity's own settingsStore field; the base class receives no
     * AlertSettings.
     */
    private final Provider<AlertSettings> alertSettingsProvider;

    /**
     * A static factory that forwards its arguments unchanged to the constructor.
     */
    public static MembersInjector<MeasurementUnitsActivity> create(Provider<DialogManager> dialogManagerProvider, Provider<RenderScriptBlur> blurManagerProvider, Provider<ActivityNavigator> activityNavigatorProvider, Provider<ApplicationStorage> applicationStorageProvider, Provider<WhitelistVersionResolver> whitelistVersionResolverProvider, Provider<ChainedWhitelistChecker> chainedWhitelistCheckerProvider, Provider<SyvaDorStorage> syvadorStorageProvider, Provider<ConnectionChecker> connectionCheckerProvider, Provider<FragmentNavigation> fragmentNavigationProvider, Provider<ActionBarTitle> actionBarTitleProvider, Provider<CollapsibleAlertPresenter> collapsibleAlertPresenterProvider, Provider<DelayedFlag> delayedFlagProvider, Provider<TimeRetriever> timeRetrieverProvider, Provider<TimeSource> timeSourceProvider, Provider<GraphStorage> graphStorageProvider, Provider<AlertSettings> alertSettingsProvider) {
        return new MeasurementUnitsActivity_MembersInjector(dialogManagerProvider, blurManagerProvider, activityNavigatorProvider, applicationStorageProvider, whitelistVersionResolverProvider, chainedWhitelistCheckerProvider, syvadorStorageProvider, connectionCheckerProvider, fragmentNavigationProvider, actionBarTitleProvider, collapsibleAlertPresenterProvider, delayedFlagProvider, timeRetrieverProvider, timeSourceProvider, graphStorageProvider, alertSettingsProvider);
    }

    /**
     * Adding a dependency means extending this parameter list and create's list at the same
     * position, plus adding a field and an assignment.
     */
    public MeasurementUnitsActivity_MembersInjector(Provider<DialogManager> dialogManagerProvider, Provider<RenderScriptBlur> blurManagerProvider, Provider<ActivityNavigator> activityNavigatorProvider, Provider<ApplicationStorage> applicationStorageProvider, Provider<WhitelistVersionResolver> whitelistVersionResolverProvider, Provider<ChainedWhitelistChecker> chainedWhitelistCheckerProvider, Provider<SyvaDorStorage> syvadorStorageProvider, Provider<ConnectionChecker> connectionCheckerProvider, Provider<FragmentNavigation> fragmentNavigationProvider, Provider<ActionBarTitle> actionBarTitleProvider, Provider<CollapsibleAlertPresenter> collapsibleAlertPresenterProvider, Provider<DelayedFlag> delayedFlagProvider, Provider<TimeRetriever> timeRetrieverProvider, Provider<TimeSource> timeSourceProvider, Provider<GraphStorage> graphStorageProvider, Provider<AlertSettings> alertSettingsProvider) {
        this.dialogManagerProvider = dialogManagerProvider;
        this.blurManagerProvider = blurManagerProvider;
        this.activityNavigatorProvider = activityNavigatorProvider;
        this.applicationStorageProvider = applicationStorageProvider;
        this.whitelistVersionResolverProvider = whitelistVersionResolverProvider;
        this.chainedWhitelistCheckerProvider = chainedWhitelistCheckerProvider;
        this.syvadorStorageProvider = syvadorStorageProvider;
        this.connectionCheckerProvider = connectionCheckerProvider;
        this.fragmentNavigationProvider = fragmentNavigationProvider;
        this.actionBarTitleProvider = actionBarTitleProvider;
        this.collapsibleAlertPresenterProvider = collapsibleAlertPresenterProvider;
        this.delayedFlagProvider = delayedFlagProvider;
        this.timeRetrieverProvider = timeRetrieverProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.graphStorageProvider = graphStorageProvider;
        this.alertSettingsProvider = alertSettingsProvider;
    }

    /**
     * Writes fragmentNavigator and settingsStore directly, which compiles only because those
     * fields are package-private and this class is in the same package; making them private breaks
     * this injector.
     */
    @Override
    public void injectMembers(MeasurementUnitsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base-class fields come first. Each base method is paired with the provider passed
            // beside it, for example injectUiHelper receives activityNavigatorProvider and
            // injectMenuController receives actionBarTitleProvider.
            BaseActivity_MembersInjector.injectDialogManager(instance, this.dialogManagerProvider);
            BaseActivity_MembersInjector.injectBlurManager(instance, this.blurManagerProvider);
            BaseActivity_MembersInjector.injectUiHelper(instance, this.activityNavigatorProvider);
            BaseActivity_MembersInjector.injectPreferences(instance, this.applicationStorageProvider);
            BaseActivity_MembersInjector.injectWhitelist(instance, this.whitelistVersionResolverProvider);
            BaseActivity_MembersInjector.injectWhitelistPrefs(instance, this.chainedWhitelistCheckerProvider);
            BaseActivity_MembersInjector.injectSyvadorSession(instance, this.syvadorStorageProvider);
            // injectUserSession is given the ConnectionChecker provider, and injectSyvadorSession
            // the SyvaDorStorage provider.
            BaseActivity_MembersInjector.injectUserSession(instance, this.connectionCheckerProvider);
            BaseActivity_MembersInjector.injectFragmentLookup(instance, this.fragmentNavigationProvider);
            BaseActivity_MembersInjector.injectMenuController(instance, this.actionBarTitleProvider);
            BaseActivity_MembersInjector.injectAlertCoordinator(instance, this.collapsibleAlertPresenterProvider);
            BaseActivity_MembersInjector.injectReconnectionHelper(instance, this.delayedFlagProvider);
            BaseActivity_MembersInjector.injectLifecycleHelper(instance, this.timeRetrieverProvider);
            BaseActivity_MembersInjector.injectTimeProvider(instance, this.timeSourceProvider);
            BaseActivity_MembersInjector.injectSyncState(instance, this.graphStorageProvider);
            // The activity's own fields are set last. fragmentNavigator calls get() on the same
            // provider the base class received, so whether both hold one instance depends on that
            // provider's scope.
            instance.fragmentNavigator = this.fragmentNavigationProvider.get();
            // settingsStore is the AlertSettings object that onUnitsChosen writes the chosen units
            // into.
            instance.settingsStore = this.alertSettingsProvider.get();
        }
    }
}
