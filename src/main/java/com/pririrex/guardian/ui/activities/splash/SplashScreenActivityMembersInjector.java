/*
 * Fills in a SplashScreenActivity's dependencies for Dagger from nineteen Providers that are
 * stored at construction. injectMembers first passes fifteen of them, as Provider objects, to the
 * static BaseActivity_MembersInjector helpers for the base-class fields. It then calls get() on
 * the other four and assigns the results straight to the activity's own fields. The injector holds
 * no state besides these Providers, so one instance can inject any number of activities. Each
 * injection asks the last four Providers again, and their bindings decide whether that returns a
 * shared object or a new one.
 */
package com.pririrex.guardian.ui.activities.splash;

import app.connectivity2.ConnectionChecker;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;
import app.base.BaseActivity_MembersInjector;
import app.util.IntSource;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.notification.NotificationActions;
import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;
import com.pririrex.guardian.ui.activities.whitelist.RemoteWhitelistCheckTask;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistChecker2;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import dagger.MembersInjector;

/**
 * To find where a Provider ends up, follow it to its call in injectMembers rather than going by
 * its field name.
 */
public final class SplashScreenActivityMembersInjector implements MembersInjector<SplashScreenActivity> {

    /**
     * Handed as a Provider, not an instance, to BaseActivity_MembersInjector.injectDialogManager.
     */
    private final javax.inject.Provider<DialogManager> widgetsProvider;

    /**
     * Handed to injectBlurManager.
     */
    private final javax.inject.Provider<RenderScriptBlur> blurProvider;

    /**
     * Handed to injectUiHelper.
     */
    private final javax.inject.Provider<ActivityNavigator> commonProvider;

    /**
     * Handed to injectPreferences.
     */
    private final javax.inject.Provider<ApplicationStorage> dataManagerProvider;

    /**
     * Handed to injectWhitelist.
     */
    private final javax.inject.Provider<WhitelistVersionResolver> whitelistProvider;

    /**
     * Handed to injectWhitelistPrefs.
     */
    private final javax.inject.Provider<ChainedWhitelistChecker> whitelistManagerProvider;

    /**
     * Handed to injectSyvadorSession.
     */
    private final javax.inject.Provider<SyvaDorStorage> storageProvider;

    /**
     * Handed to injectUserSession.
     */
    private final javax.inject.Provider<ConnectionChecker> prefsProvider;

    /**
     * Handed to injectFragmentLookup.
     */
    private final javax.inject.Provider<FragmentNavigation> themeProvider;

    /**
     * Handed to injectMenuController.
     */
    private final javax.inject.Provider<ActionBarTitle> menuProvider;

    /**
     * Handed to injectAlertCoordinator.
     */
    private final javax.inject.Provider<CollapsibleAlertPresenter> busProvider;

    /**
     * Handed to injectReconnectionHelper.
     */
    private final javax.inject.Provider<DelayedFlag> analyticsProvider;

    /**
     * Handed to injectLifecycleHelper.
     */
    private final javax.inject.Provider<TimeRetriever> consentProvider;

    /**
     * Handed to injectTimeProvider.
     */
    private final javax.inject.Provider<TimeSource> clockProvider;

    /**
     * Handed to injectSyncState.
     */
    private final javax.inject.Provider<GraphStorage> sessionProvider;

    /**
     * Its get() result is assigned to activity.whitelistChecker.
     */
    private final javax.inject.Provider<WhitelistChecker2> stateProvider;

    /**
     * Its get() result, a task factory rather than a task, is assigned to
     * activity.whitelistUpdater.
     */
    private final javax.inject.Provider<RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory> navigatorProvider;

    /**
     * Its get() result is assigned to activity.clock.
     */
    private final javax.inject.Provider<IntSource> resourceProvider;

    /**
     * Its get() result is assigned to activity.notificationActions.
     */
    private final javax.inject.Provider<NotificationActions> notificationServiceProvider;

    /**
     * The constructor only stores the references. No Provider is called or checked for null here,
     * so a null Provider is not caught at this point.
     */
    public SplashScreenActivityMembersInjector(javax.inject.Provider<DialogManager> widgetsProvider,
                                               javax.inject.Provider<RenderScriptBlur> blurProvider,
                                               javax.inject.Provider<ActivityNavigator> commonProvider,
                                               javax.inject.Provider<ApplicationStorage> dataManagerProvider,
                                               javax.inject.Provider<WhitelistVersionResolver> whitelistProvider,
                                               javax.inject.Provider<ChainedWhitelistChecker> whitelistManagerProvider,
                                               javax.inject.Provider<SyvaDorStorage> storageProvider,
                                               javax.inject.Provider<ConnectionChecker> prefsProvider,
                                               javax.inject.Provider<FragmentNavigation> themeProvider,
                                               javax.inject.Provider<ActionBarTitle> menuProvider,
                                               javax.inject.Provider<CollapsibleAlertPresenter> busProvider,
                                               javax.inject.Provider<DelayedFlag> analyticsProvider,
                                               javax.inject.Provider<TimeRetriever> consentProvider,
                                               javax.inject.Provider<TimeSource> clockProvider,
                                               javax.inject.Provider<GraphStorage> sessionProvider,
                                               javax.inject.Provider<WhitelistChecker2> stateProvider,
                                               javax.inject.Provider<RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory> navigatorProvider,
                                               javax.inject.Provider<IntSource> resourceProvider,
                                               javax.inject.Provider<NotificationActions> notificationServiceProvider) {
        this.widgetsProvider = widgetsProvider;
        this.blurProvider = blurProvider;
        this.commonProvider = commonProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.whitelistProvider = whitelistProvider;
        this.whitelistManagerProvider = whitelistManagerProvider;
        this.storageProvider = storageProvider;
        this.prefsProvider = prefsProvider;
        this.themeProvider = themeProvider;
        this.menuProvider = menuProvider;
        this.busProvider = busProvider;
        this.analyticsProvider = analyticsProvider;
        this.consentProvider = consentProvider;
        this.clockProvider = clockProvider;
        this.sessionProvider = sessionProvider;
        this.stateProvider = stateProvider;
        this.navigatorProvider = navigatorProvider;
        this.resourceProvider = resourceProvider;
        this.notificationServiceProvider = notificationServiceProvider;
    }

    /**
     * Forwards its arguments to the constructor in the same order. Every parameter has a different
     * type, so a reordering mistake fails to compile instead of wiring a Provider to the wrong
     * field.
     */
    public static MembersInjector<SplashScreenActivity> create(javax.inject.Provider<DialogManager> widgetsProvider,
                                                   javax.inject.Provider<RenderScriptBlur> blurProvider,
                                                   javax.inject.Provider<ActivityNavigator> commonProvider,
                                                   javax.inject.Provider<ApplicationStorage> dataManagerProvider,
                                                   javax.inject.Provider<WhitelistVersionResolver> whitelistProvider,
                                                   javax.inject.Provider<ChainedWhitelistChecker> whitelistManagerProvider,
                                                   javax.inject.Provider<SyvaDorStorage> storageProvider,
                                                   javax.inject.Provider<ConnectionChecker> prefsProvider,
                                                   javax.inject.Provider<FragmentNavigation> themeProvider,
                                                   javax.inject.Provider<ActionBarTitle> menuProvider,
                                                   javax.inject.Provider<CollapsibleAlertPresenter> busProvider,
                                                   javax.inject.Provider<DelayedFlag> analyticsProvider,
                                                   javax.inject.Provider<TimeRetriever> consentProvider,
                                                   javax.inject.Provider<TimeSource> clockProvider,
                                                   javax.inject.Provider<GraphStorage> sessionProvider,
                                                   javax.inject.Provider<WhitelistChecker2> stateProvider,
                                                   javax.inject.Provider<RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory> navigatorProvider,
                                                   javax.inject.Provider<IntSource> resourceProvider,
                                                   javax.inject.Provider<NotificationActions> notificationServiceProvider) {
        return new SplashScreenActivityMembersInjector(widgetsProvider, blurProvider, commonProvider, dataManagerProvider, whitelistProvider, whitelistManagerProvider, storageProvider, prefsProvider, themeProvider, menuProvider, busProvider, analyticsProvider, consentProvider, clockProvider, sessionProvider, stateProvider, navigatorProvider, resourceProvider, notificationServiceProvider);
    }

    /**
     * Takes an activity that has already been constructed and only sets fields on it, so it must
     * run before the activity reads any of them.
     */
    @Override
    public void injectMembers(SplashScreenActivity activity) {
        // A null activity is rejected with NullPointerException before any Provider is touched, so
        // a failed call injects nothing at all.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The base-class helpers receive the Provider itself, and BaseActivity_MembersInjector
            // decides when and how often get() is called.
            BaseActivity_MembersInjector.injectDialogManager(activity, this.widgetsProvider);
            BaseActivity_MembersInjector.injectBlurManager(activity, this.blurProvider);
            BaseActivity_MembersInjector.injectUiHelper(activity, this.commonProvider);
            BaseActivity_MembersInjector.injectPreferences(activity, this.dataManagerProvider);
            BaseActivity_MembersInjector.injectWhitelist(activity, this.whitelistProvider);
            BaseActivity_MembersInjector.injectWhitelistPrefs(activity, this.whitelistManagerProvider);
            BaseActivity_MembersInjector.injectSyvadorSession(activity, this.storageProvider);
            BaseActivity_MembersInjector.injectUserSession(activity, this.prefsProvider);
            BaseActivity_MembersInjector.injectFragmentLookup(activity, this.themeProvider);
            BaseActivity_MembersInjector.injectMenuController(activity, this.menuProvider);
            BaseActivity_MembersInjector.injectAlertCoordinator(activity, this.busProvider);
            BaseActivity_MembersInjector.injectReconnectionHelper(activity, this.analyticsProvider);
            BaseActivity_MembersInjector.injectLifecycleHelper(activity, this.consentProvider);
            BaseActivity_MembersInjector.injectTimeProvider(activity, this.clockProvider);
            BaseActivity_MembersInjector.injectSyncState(activity, this.sessionProvider);
            // These four fields are assigned directly, so they cannot be private in
            // SplashScreenActivity. Each of these get() calls runs once per injectMembers call.
            activity.whitelistChecker = this.stateProvider.get();
            activity.whitelistUpdater = this.navigatorProvider.get();
            activity.clock = this.resourceProvider.get();
            activity.notificationActions = this.notificationServiceProvider.get();
        }
    }
}
