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

import d.a_2;

/**
 * Fills a SplashScreenActivity's fields from nineteen providers. Every provider has a distinct
 * type argument, so passing them in the wrong order to the constructor or create() fails to
 * compile.
 */
public final class SplashScreenActivityMembersInjector implements a_2<SplashScreenActivity> {

    /**
     * The type argument of each provider, not the field name, decides which base-class setter or
     * activity field it feeds in injectMembers.
     */
    private final e.a.a_2<DialogManager> widgetsProvider;

    private final e.a.a_2<RenderScriptBlur> blurProvider;

    private final e.a.a_2<ActivityNavigator> commonProvider;

    private final e.a.a_2<ApplicationStorage> dataManagerProvider;

    private final e.a.a_2<WhitelistVersionResolver> whitelistProvider;

    private final e.a.a_2<ChainedWhitelistChecker> whitelistManagerProvider;

    private final e.a.a_2<SyvaDorStorage> storageProvider;

    private final e.a.a_2<ConnectionChecker> prefsProvider;

    private final e.a.a_2<FragmentNavigation> themeProvider;

    private final e.a.a_2<ActionBarTitle> menuProvider;

    private final e.a.a_2<CollapsibleAlertPresenter> busProvider;

    private final e.a.a_2<DelayedFlag> analyticsProvider;

    private final e.a.a_2<TimeRetriever> consentProvider;

    private final e.a.a_2<TimeSource> clockProvider;

    private final e.a.a_2<GraphStorage> sessionProvider;

    private final e.a.a_2<WhitelistChecker2> stateProvider;

    private final e.a.a_2<RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory> navigatorProvider;

    private final e.a.a_2<IntSource> resourceProvider;

    private final e.a.a_2<NotificationActions> notificationServiceProvider;

    public SplashScreenActivityMembersInjector(e.a.a_2<DialogManager> widgetsProvider,
                                               e.a.a_2<RenderScriptBlur> blurProvider,
                                               e.a.a_2<ActivityNavigator> commonProvider,
                                               e.a.a_2<ApplicationStorage> dataManagerProvider,
                                               e.a.a_2<WhitelistVersionResolver> whitelistProvider,
                                               e.a.a_2<ChainedWhitelistChecker> whitelistManagerProvider,
                                               e.a.a_2<SyvaDorStorage> storageProvider,
                                               e.a.a_2<ConnectionChecker> prefsProvider,
                                               e.a.a_2<FragmentNavigation> themeProvider,
                                               e.a.a_2<ActionBarTitle> menuProvider,
                                               e.a.a_2<CollapsibleAlertPresenter> busProvider,
                                               e.a.a_2<DelayedFlag> analyticsProvider,
                                               e.a.a_2<TimeRetriever> consentProvider,
                                               e.a.a_2<TimeSource> clockProvider,
                                               e.a.a_2<GraphStorage> sessionProvider,
                                               e.a.a_2<WhitelistChecker2> stateProvider,
                                               e.a.a_2<RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory> navigatorProvider,
                                               e.a.a_2<IntSource> resourceProvider,
                                               e.a.a_2<NotificationActions> notificationServiceProvider) {
        // Providers are stored without checks. A null provider among the last four fails with
        // NullPointerException only when injectMembers calls get().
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
     * Static factory with the same parameter order as the constructor. It returns the interface
     * type, so callers do not depend on this class.
     */
    public static a_2<SplashScreenActivity> create(e.a.a_2<DialogManager> widgetsProvider,
                                                   e.a.a_2<RenderScriptBlur> blurProvider,
                                                   e.a.a_2<ActivityNavigator> commonProvider,
                                                   e.a.a_2<ApplicationStorage> dataManagerProvider,
                                                   e.a.a_2<WhitelistVersionResolver> whitelistProvider,
                                                   e.a.a_2<ChainedWhitelistChecker> whitelistManagerProvider,
                                                   e.a.a_2<SyvaDorStorage> storageProvider,
                                                   e.a.a_2<ConnectionChecker> prefsProvider,
                                                   e.a.a_2<FragmentNavigation> themeProvider,
                                                   e.a.a_2<ActionBarTitle> menuProvider,
                                                   e.a.a_2<CollapsibleAlertPresenter> busProvider,
                                                   e.a.a_2<DelayedFlag> analyticsProvider,
                                                   e.a.a_2<TimeRetriever> consentProvider,
                                                   e.a.a_2<TimeSource> clockProvider,
                                                   e.a.a_2<GraphStorage> sessionProvider,
                                                   e.a.a_2<WhitelistChecker2> stateProvider,
                                                   e.a.a_2<RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory> navigatorProvider,
                                                   e.a.a_2<IntSource> resourceProvider,
                                                   e.a.a_2<NotificationActions> notificationServiceProvider) {
        return new SplashScreenActivityMembersInjector(widgetsProvider, blurProvider, commonProvider, dataManagerProvider, whitelistProvider, whitelistManagerProvider, storageProvider, prefsProvider, themeProvider, menuProvider, busProvider, analyticsProvider, consentProvider, clockProvider, sessionProvider, stateProvider, navigatorProvider, resourceProvider, notificationServiceProvider);
    }

    @Override
    public void injectMembers(SplashScreenActivity activity) {
        // A null activity is rejected before any provider is touched, so a failed injection
        // queries nothing.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base-class members come first and receive the providers themselves, not resolved
            // values. When each provider is resolved is left to BaseActivity_MembersInjector.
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
            // The activity's own four fields are resolved here, one get() each per injection. They
            // are written directly, so they cannot be private and this class must stay in the
            // activity's package.
            activity.whitelistChecker = this.stateProvider.get();
            activity.whitelistUpdater = this.navigatorProvider.get();
            // The field named clock receives the IntSource value. The TimeSource went to the base
            // class through injectTimeProvider.
            activity.clock = this.resourceProvider.get();
            activity.notificationService = this.notificationServiceProvider.get();
        }
    }
}
