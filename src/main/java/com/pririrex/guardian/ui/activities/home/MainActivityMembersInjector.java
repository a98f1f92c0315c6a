/*
 * Injects MainActivity's dependencies from 24 providers given at construction. injectMembers first
 * hands 15 of them to BaseActivity_MembersInjector for the base-class members, then calls get() on
 * the other 9 and stores the results in MainActivity's own fields. create is a static factory that
 * takes the same arguments in the same order as the constructor. The providers themselves are kept
 * rather than their values, so each injection calls get() again, and what it receives depends on
 * how each provider is bound.
 */
package com.pririrex.guardian.ui.activities.home;

import android.os.Handler;
import android.view.WindowManager;

import app.connectivity2.ConnectionChecker;
import app.data.AlertSettings;
import app.data.AlertThresholds;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;
import app.base.BaseActivity_MembersInjector;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;
import com.pririrex.guardian.ui.activities.whitelist.RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.TimeFormatter;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.ui.common.tooltip.events.EventController;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    /**
     * Fields follow the constructor order. Their names do not always match the type they hold, for
     * example userSessionProvider holds a ConnectionChecker, so the call in injectMembers, not the
     * name, decides which member each one fills.
     */
    private final Provider<DialogManager> dialogManagerProvider;
    private final Provider<RenderScriptBlur> blurManagerProvider;
    private final Provider<ActivityNavigator> uiHelperProvider;
    private final Provider<ApplicationStorage> preferencesProvider;
    private final Provider<WhitelistVersionResolver> whitelistProvider;
    private final Provider<ChainedWhitelistChecker> whitelistPrefsProvider;
    private final Provider<SyvaDorStorage> syvadorSessionProvider;
    private final Provider<ConnectionChecker> userSessionProvider;
    private final Provider<FragmentNavigation> fragmentLookupProvider;
    private final Provider<ActionBarTitle> menuControllerProvider;
    private final Provider<CollapsibleAlertPresenter> alertCoordinatorProvider;
    private final Provider<DelayedFlag> reconnectionProvider;
    private final Provider<TimeRetriever> lifecycleProvider;
    private final Provider<TimeSource> timeProviderHolder;
    private final Provider<GraphStorage> syncProvider;
    private final Provider<AlertSettings> alertSettingsProvider;
    private final Provider<AlertThresholds> alertThresholdsProvider;
    /**
     * Supplies the formatter defined in this package; get() is called on it once per injection.
     */
    private final Provider<StatusMessageFormatter> statusFormatterProvider;
    private final Provider<TimeFormatter> dateFormatterProvider;
    /**
     * Handler and WindowManager come from providers instead of being created here, so the activity
     * gets whatever the binding supplies.
     */
    private final Provider<Handler> uiHandlerProvider;
    private final Provider<WindowManager> windowManagerProvider;
    private final Provider<RemoteWhitelistTaskFactory> whitelistTaskFactoryProvider;
    private final Provider<EventController> audioControllerProvider;
    private final Provider<CalibrationService> calibrationSettingsProvider;

    /**
     * Every provider type is distinct, so passing two arguments in the wrong order fails to
     * compile instead of wiring the wrong object.
     */
    public MainActivityMembersInjector(
            Provider<DialogManager> dialogManagerProvider,
            Provider<RenderScriptBlur> blurManagerProvider,
            Provider<ActivityNavigator> uiHelperProvider,
            Provider<ApplicationStorage> preferencesProvider,
            Provider<WhitelistVersionResolver> whitelistProvider,
            Provider<ChainedWhitelistChecker> whitelistPrefsProvider,
            Provider<SyvaDorStorage> syvadorSessionProvider,
            Provider<ConnectionChecker> userSessionProvider,
            Provider<FragmentNavigation> fragmentLookupProvider,
            Provider<ActionBarTitle> menuControllerProvider,
            Provider<CollapsibleAlertPresenter> alertCoordinatorProvider,
            Provider<DelayedFlag> reconnectionProvider,
            Provider<TimeRetriever> lifecycleProvider,
            Provider<TimeSource> timeProviderHolder,
            Provider<GraphStorage> syncProvider,
            Provider<AlertSettings> alertSettingsProvider,
            Provider<AlertThresholds> alertThresholdsProvider,
            Provider<StatusMessageFormatter> statusFormatterProvider,
            Provider<TimeFormatter> dateFormatterProvider,
            Provider<Handler> uiHandlerProvider,
            Provider<WindowManager> windowManagerProvider,
            Provider<RemoteWhitelistTaskFactory> whitelistTaskFactoryProvider,
            Provider<EventController> audioControllerProvider,
            Provider<CalibrationService> calibrationSettingsProvider) {
        this.dialogManagerProvider = dialogManagerProvider;
        this.blurManagerProvider = blurManagerProvider;
        this.uiHelperProvider = uiHelperProvider;
        this.preferencesProvider = preferencesProvider;
        this.whitelistProvider = whitelistProvider;
        this.whitelistPrefsProvider = whitelistPrefsProvider;
        this.syvadorSessionProvider = syvadorSessionProvider;
        this.userSessionProvider = userSessionProvider;
        this.fragmentLookupProvider = fragmentLookupProvider;
        this.menuControllerProvider = menuControllerProvider;
        this.alertCoordinatorProvider = alertCoordinatorProvider;
        this.reconnectionProvider = reconnectionProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.timeProviderHolder = timeProviderHolder;
        this.syncProvider = syncProvider;
        this.alertSettingsProvider = alertSettingsProvider;
        this.alertThresholdsProvider = alertThresholdsProvider;
        this.statusFormatterProvider = statusFormatterProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.uiHandlerProvider = uiHandlerProvider;
        this.windowManagerProvider = windowManagerProvider;
        this.whitelistTaskFactoryProvider = whitelistTaskFactoryProvider;
        this.audioControllerProvider = audioControllerProvider;
        this.calibrationSettingsProvider = calibrationSettingsProvider;
    }

    /**
     * Forwards its arguments unchanged and in order to the constructor; adding a dependency means
     * extending both parameter lists, the field list and injectMembers together.
     */
    public static MembersInjector<MainActivity> create(
            Provider<DialogManager> dialogManagerProvider,
            Provider<RenderScriptBlur> blurManagerProvider,
            Provider<ActivityNavigator> uiHelperProvider,
            Provider<ApplicationStorage> preferencesProvider,
            Provider<WhitelistVersionResolver> whitelistProvider,
            Provider<ChainedWhitelistChecker> whitelistPrefsProvider,
            Provider<SyvaDorStorage> syvadorSessionProvider,
            Provider<ConnectionChecker> userSessionProvider,
            Provider<FragmentNavigation> fragmentLookupProvider,
            Provider<ActionBarTitle> menuControllerProvider,
            Provider<CollapsibleAlertPresenter> alertCoordinatorProvider,
            Provider<DelayedFlag> reconnectionProvider,
            Provider<TimeRetriever> lifecycleProvider,
            Provider<TimeSource> timeProviderHolder,
            Provider<GraphStorage> syncProvider,
            Provider<AlertSettings> alertSettingsProvider,
            Provider<AlertThresholds> alertThresholdsProvider,
            Provider<StatusMessageFormatter> statusFormatterProvider,
            Provider<TimeFormatter> dateFormatterProvider,
            Provider<Handler> uiHandlerProvider,
            Provider<WindowManager> windowManagerProvider,
            Provider<RemoteWhitelistTaskFactory> whitelistTaskFactoryProvider,
            Provider<EventController> audioControllerProvider,
            Provider<CalibrationService> calibrationSettingsProvider) {
        return new MainActivityMembersInjector(
                dialogManagerProvider,
                blurManagerProvider,
                uiHelperProvider,
                preferencesProvider,
                whitelistProvider,
                whitelistPrefsProvider,
                syvadorSessionProvider,
                userSessionProvider,
                fragmentLookupProvider,
                menuControllerProvider,
                alertCoordinatorProvider,
                reconnectionProvider,
                lifecycleProvider,
                timeProviderHolder,
                syncProvider,
                alertSettingsProvider,
                alertThresholdsProvider,
                statusFormatterProvider,
                dateFormatterProvider,
                uiHandlerProvider,
                windowManagerProvider,
                whitelistTaskFactoryProvider,
                audioControllerProvider,
                calibrationSettingsProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null activity fails at once with NullPointerException, before any provider is touched,
        // so nothing is partly injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These base-class calls receive the Provider itself, not a value; how and when they call
        // get() is decided inside BaseActivity_MembersInjector.
        BaseActivity_MembersInjector.injectDialogManager(instance, dialogManagerProvider);
        BaseActivity_MembersInjector.injectBlurManager(instance, blurManagerProvider);
        BaseActivity_MembersInjector.injectUiHelper(instance, uiHelperProvider);
        BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider);
        BaseActivity_MembersInjector.injectWhitelist(instance, whitelistProvider);
        BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistPrefsProvider);
        BaseActivity_MembersInjector.injectSyvadorSession(instance, syvadorSessionProvider);
        BaseActivity_MembersInjector.injectUserSession(instance, userSessionProvider);
        BaseActivity_MembersInjector.injectFragmentLookup(instance, fragmentLookupProvider);
        BaseActivity_MembersInjector.injectMenuController(instance, menuControllerProvider);
        BaseActivity_MembersInjector.injectAlertCoordinator(instance, alertCoordinatorProvider);
        BaseActivity_MembersInjector.injectReconnectionHelper(instance, reconnectionProvider);
        BaseActivity_MembersInjector.injectLifecycleHelper(instance, lifecycleProvider);
        BaseActivity_MembersInjector.injectTimeProvider(instance, timeProviderHolder);
        // All 15 base-class calls run before any get() below.
        BaseActivity_MembersInjector.injectSyncState(instance, syncProvider);
        // Each of these 9 lines calls get() once per injection. Assigning directly needs these
        // MainActivity fields to be reachable from this package, so making them private would
        // break compilation here.
        instance.alertSettings = alertSettingsProvider.get();
        // The field alertRanges receives the AlertThresholds instance.
        instance.alertRanges = alertThresholdsProvider.get();
        instance.statusFormatter = statusFormatterProvider.get();
        instance.dateFormatter = dateFormatterProvider.get();
        instance.uiHandler = uiHandlerProvider.get();
        instance.windowManager = windowManagerProvider.get();
        instance.remoteWhitelistTaskFactory = whitelistTaskFactoryProvider.get();
        instance.audioController = audioControllerProvider.get();
        // The activity's own fields are all set only once this last assignment has run; a provider
        // that throws in get() leaves the later fields unset.
        instance.calibrationSettings = calibrationSettingsProvider.get();
    }
}
