/*
 * Dagger members injector for LimitPickerActivity. It fills the same fifteen BaseActivity
 * dependencies as the other activity injectors, in the same order, and then sets the activity's
 * presenter. The constructor and create take sixteen providers in one fixed order, and
 * injectMembers hands each one to the matching BaseActivity_MembersInjector method. Field names do
 * not match what they hold, so each field's generic type shows what it supplies. Only the
 * presenter provider is resolved here with get(). The other fifteen are passed on as Provider
 * objects.
 */
package com.pririrex.guardian.ui.activities.settings;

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

public final class LimitPickerActivityMembersInjector implements MembersInjector<LimitPickerActivity> {
    /**
     * Supplies a DialogManager, not a presenter. As with every field here, the declared generic
     * type is what counts.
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
     * The only field specific to this activity. It supplies AlertSettings, which becomes the
     * activity's presenter.
     */
    private final Provider<AlertSettings> limitPickerModel;

    /**
     * Stores each provider in its field. The order is positional and must match create and the
     * generated call sites, so adding or removing a dependency means changing all three.
     */
    public LimitPickerActivityMembersInjector(Provider<DialogManager> settingsPresenterProvider,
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
                                              Provider<GraphStorage> alertServiceProvider,
                                              Provider<AlertSettings> limitPickerModelProvider) {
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
        this.limitPickerModel = limitPickerModelProvider;
    }

    /**
     * Static factory that forwards its sixteen providers, unchanged and in the same order, to the
     * constructor.
     */
    public static MembersInjector<LimitPickerActivity> create(Provider<DialogManager> settingsPresenterProvider,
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
                                                              Provider<GraphStorage> alertServiceProvider,
                                                              Provider<AlertSettings> limitPickerModelProvider) {
        return new LimitPickerActivityMembersInjector(settingsPresenterProvider,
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
                alertServiceProvider,
                limitPickerModelProvider);
    }

    @Override
    public void injectMembers(LimitPickerActivity instance) {
        // A null instance fails at once, before any injection, so a half-injected activity is
        // never left behind.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each base call passes the Provider itself, with no get() here, so when it is resolved is
        // left to BaseActivity_MembersInjector.
        BaseActivity_MembersInjector.injectDialogManager(instance, settingsPresenter);
        BaseActivity_MembersInjector.injectBlurManager(instance, eventBus);
        BaseActivity_MembersInjector.injectUiHelper(instance, userPreferences);
        // alertRepository supplies ApplicationStorage for the preferences, and the two whitelist
        // fields below supply the version resolver and the chained checker.
        BaseActivity_MembersInjector.injectPreferences(instance, alertRepository);
        BaseActivity_MembersInjector.injectWhitelist(instance, whitelistStore);
        BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistRepository);
        // eventStorage supplies SyvaDorStorage, and glucoseFormatter on the next line supplies
        // ConnectionChecker as the user session.
        BaseActivity_MembersInjector.injectSyvadorSession(instance, eventStorage);
        BaseActivity_MembersInjector.injectUserSession(instance, glucoseFormatter);
        BaseActivity_MembersInjector.injectFragmentLookup(instance, navigator);
        BaseActivity_MembersInjector.injectMenuController(instance, menuModel);
        // bluetoothController supplies CollapsibleAlertPresenter. calibrationService,
        // calibrationStore and alertService below supply DelayedFlag, TimeRetriever and
        // GraphStorage.
        BaseActivity_MembersInjector.injectAlertCoordinator(instance, bluetoothController);
        BaseActivity_MembersInjector.injectReconnectionHelper(instance, calibrationService);
        BaseActivity_MembersInjector.injectLifecycleHelper(instance, calibrationStore);
        BaseActivity_MembersInjector.injectTimeProvider(instance, timeProvider);
        BaseActivity_MembersInjector.injectSyncState(instance, alertService);
        // Unlike the base dependencies, presenter gets a concrete AlertSettings through get().
        // This is done last, after every base field has been set.
        instance.presenter = limitPickerModel.get();
    }
}
