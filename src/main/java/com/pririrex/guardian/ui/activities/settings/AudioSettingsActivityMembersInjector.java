/*
 * Dagger members injector for AudioSettingsActivity that fills its fifteen BaseActivity
 * dependencies from providers given at construction. The constructor and create take the providers
 * in one fixed order and store each in a field. injectMembers hands every field to the matching
 * BaseActivity_MembersInjector method. The field names do not describe what they hold: each
 * field's declared Provider type says what it supplies, and that type decides which inject method
 * receives it. No provider's get() is called in this class; the Provider objects themselves are
 * passed on.
 */
package com.pririrex.guardian.ui.activities.settings;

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

public final class AudioSettingsActivityMembersInjector implements MembersInjector<AudioSettingsActivity> {
    /**
     * Holds the DialogManager provider despite its name. Every field here follows the same rule:
     * read the generic type, not the name.
     */
    private final Provider<DialogManager> settingsPresenter;
    private final Provider<RenderScriptBlur> eventBus;
    private final Provider<ActivityNavigator> userPreferences;
    private final Provider<ApplicationStorage> alertRepository;
    private final Provider<WhitelistVersionResolver> whitelistStore;
    private final Provider<ChainedWhitelistChecker> whitelistRepository;
    private final Provider<SyvaDorStorage> eventStorage;
    private final Provider<ConnectionChecker> glucoseFormatter;
    private final Provider<FragmentNavigation> navigator;
    private final Provider<ActionBarTitle> menuModel;
    private final Provider<CollapsibleAlertPresenter> bluetoothController;
    private final Provider<DelayedFlag> calibrationService;
    private final Provider<TimeRetriever> calibrationStore;
    private final Provider<TimeSource> timeProvider;
    private final Provider<GraphStorage> alertService;

    /**
     * Parameters are stored one to one in the fields. The order is positional and matches create,
     * so swapping two providers of the same generic type would go unnoticed by the compiler.
     */
    public AudioSettingsActivityMembersInjector(Provider<DialogManager> settingsPresenterProvider,
                                                Provider<RenderScriptBlur> eventBusProvider,
                                                Provider<ActivityNavigator> userPreferencesProvider,
                                                Provider<ApplicationStorage> alertRepositoryProvider,
                                                Provider<WhitelistVersionResolver> whitelistStoreProvider,
                                                Provider<ChainedWhitelistChecker> whitelistRepositoryProvider,
                                                Provider<SyvaDorStorage> eventStorageProvider,
                                                Provider<ConnectionChecker> glucoseFormatterProvider,
                                                Provider<FragmentNavigation> navigatorProvider,
                                                Provider<ActionBarTitle> menuModelProvider,
                                                Provider<CollapsibleAlertPresenter> bluetoothControllerProvider,
                                                Provider<DelayedFlag> calibrationServiceProvider,
                                                Provider<TimeRetriever> calibrationStoreProvider,
                                                Provider<TimeSource> timeProviderProvider,
                                                Provider<GraphStorage> alertServiceProvider) {
        this.settingsPresenter = settingsPresenterProvider;
        this.eventBus = eventBusProvider;
        this.userPreferences = userPreferencesProvider;
        this.alertRepository = alertRepositoryProvider;
        this.whitelistStore = whitelistStoreProvider;
        this.whitelistRepository = whitelistRepositoryProvider;
        this.eventStorage = eventStorageProvider;
        this.glucoseFormatter = glucoseFormatterProvider;
        this.navigator = navigatorProvider;
        this.menuModel = menuModelProvider;
        this.bluetoothController = bluetoothControllerProvider;
        this.calibrationService = calibrationServiceProvider;
        this.calibrationStore = calibrationStoreProvider;
        this.timeProvider = timeProviderProvider;
        this.alertService = alertServiceProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor, returned as the
     * MembersInjector interface.
     */
    public static MembersInjector<AudioSettingsActivity> create(Provider<DialogManager> settingsPresenterProvider,
                                                                Provider<RenderScriptBlur> eventBusProvider,
                                                                Provider<ActivityNavigator> userPreferencesProvider,
                                                                Provider<ApplicationStorage> alertRepositoryProvider,
                                                                Provider<WhitelistVersionResolver> whitelistStoreProvider,
                                                                Provider<ChainedWhitelistChecker> whitelistRepositoryProvider,
                                                                Provider<SyvaDorStorage> eventStorageProvider,
                                                                Provider<ConnectionChecker> glucoseFormatterProvider,
                                                                Provider<FragmentNavigation> navigatorProvider,
                                                                Provider<ActionBarTitle> menuModelProvider,
                                                                Provider<CollapsibleAlertPresenter> bluetoothControllerProvider,
                                                                Provider<DelayedFlag> calibrationServiceProvider,
                                                                Provider<TimeRetriever> calibrationStoreProvider,
                                                                Provider<TimeSource> timeProviderProvider,
                                                                Provider<GraphStorage> alertServiceProvider) {
        return new AudioSettingsActivityMembersInjector(settingsPresenterProvider,
                eventBusProvider,
                userPreferencesProvider,
                alertRepositoryProvider,
                whitelistStoreProvider,
                whitelistRepositoryProvider,
                eventStorageProvider,
                glucoseFormatterProvider,
                navigatorProvider,
                menuModelProvider,
                bluetoothControllerProvider,
                calibrationServiceProvider,
                calibrationStoreProvider,
                timeProviderProvider,
                alertServiceProvider);
    }

    @Override
    public void injectMembers(AudioSettingsActivity instance) {
        // A null instance fails at once, before any dependency is injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call passes the Provider rather than a value from get(), so when and how often it
        // is resolved is left to BaseActivity_MembersInjector.
        BaseActivity_MembersInjector.injectDialogManager(instance, settingsPresenter);
        BaseActivity_MembersInjector.injectBlurManager(instance, eventBus);
        BaseActivity_MembersInjector.injectUiHelper(instance, userPreferences);
        // alertRepository supplies ApplicationStorage, which is injected as the preferences.
        BaseActivity_MembersInjector.injectPreferences(instance, alertRepository);
        BaseActivity_MembersInjector.injectWhitelist(instance, whitelistStore);
        BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistRepository);
        // eventStorage supplies SyvaDorStorage, and glucoseFormatter on the next line supplies
        // ConnectionChecker.
        BaseActivity_MembersInjector.injectSyvadorSession(instance, eventStorage);
        BaseActivity_MembersInjector.injectUserSession(instance, glucoseFormatter);
        BaseActivity_MembersInjector.injectFragmentLookup(instance, navigator);
        BaseActivity_MembersInjector.injectMenuController(instance, menuModel);
        // bluetoothController supplies CollapsibleAlertPresenter as the alert coordinator.
        // calibrationService and calibrationStore below supply DelayedFlag and TimeRetriever.
        BaseActivity_MembersInjector.injectAlertCoordinator(instance, bluetoothController);
        BaseActivity_MembersInjector.injectReconnectionHelper(instance, calibrationService);
        BaseActivity_MembersInjector.injectLifecycleHelper(instance, calibrationStore);
        BaseActivity_MembersInjector.injectTimeProvider(instance, timeProvider);
        // alertService supplies GraphStorage as the sync state. This is the last BaseActivity
        // injection, and AudioSettingsActivity gets no fields of its own here.
        BaseActivity_MembersInjector.injectSyncState(instance, alertService);
    }
}
