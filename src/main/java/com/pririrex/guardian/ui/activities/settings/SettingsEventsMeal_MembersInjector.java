/*
 * Fills the injected members of a SettingsEventsMeal activity from nineteen providers, as a Dagger
 * MembersInjector. The providers come in through create or the constructor and are stored as they
 * are. injectMembers passes the first fifteen to BaseActivity_MembersInjector, one for each
 * base-class member. It then calls get() on the last four to set SettingsEventsMeal's own fields.
 * Nothing is cached between calls, so each injectMembers call uses every provider again, and
 * whether the same instance comes back depends on how that provider was bound.
 */
package com.pririrex.guardian.ui.activities.settings;

import app.cache.store.RecordRepository;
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
import com.pririrex.guardian.common.time.TimeStampFactory;
import com.pririrex.guardian.storage.model.event.EventFactory;
import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsEventsMeal_MembersInjector implements MembersInjector<SettingsEventsMeal> {
  /**
   * Field names do not say what they supply: this one holds the DialogManager provider. Every
   * provider type here is distinct, so a swapped constructor or create argument fails to compile.
   * Which member each provider fills is set only in injectMembers.
   */
  private final Provider<DialogManager> settingsProvider;

  private final Provider<RenderScriptBlur> settingsEventsProvider;

  private final Provider<ActivityNavigator> alertProvider;

  private final Provider<ApplicationStorage> checkmarkProvider;

  private final Provider<WhitelistVersionResolver> whitelistProvider;

  private final Provider<ChainedWhitelistChecker> whitelistStatusProvider;

  private final Provider<SyvaDorStorage> menuProvider;

  private final Provider<ConnectionChecker> storageProvider;

  private final Provider<FragmentNavigation> blurProvider;

  private final Provider<ActionBarTitle> menuItemProvider;

  private final Provider<CollapsibleAlertPresenter> dialogProvider;

  private final Provider<DelayedFlag> eventProvider;

  private final Provider<TimeRetriever> eventDetailProvider;

  private final Provider<TimeSource> timeProvider;

  private final Provider<GraphStorage> sessionProvider;

  /**
   * The last four providers fill SettingsEventsMeal's own fields rather than base-class members.
   * mealProvider fills eventFactory, mealDataProvider fills eventRepository, clockProvider fills
   * timeConverter and mealStatusProvider fills settings.
   */
  private final Provider<EventFactory> mealProvider;

  private final Provider<RecordRepository> mealDataProvider;

  private final Provider<TimeStampFactory> clockProvider;

  private final Provider<AlertSettings> mealStatusProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs. No argument is checked for null here.
   */
  public SettingsEventsMeal_MembersInjector(
      Provider<DialogManager> settingsProvider,
      Provider<RenderScriptBlur> settingsEventsProvider,
      Provider<ActivityNavigator> alertProvider,
      Provider<ApplicationStorage> checkmarkProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistStatusProvider,
      Provider<SyvaDorStorage> menuProvider,
      Provider<ConnectionChecker> storageProvider,
      Provider<FragmentNavigation> blurProvider,
      Provider<ActionBarTitle> menuItemProvider,
      Provider<CollapsibleAlertPresenter> dialogProvider,
      Provider<DelayedFlag> eventProvider,
      Provider<TimeRetriever> eventDetailProvider,
      Provider<TimeSource> timeProvider,
      Provider<GraphStorage> sessionProvider,
      Provider<EventFactory> mealProvider,
      Provider<RecordRepository> mealDataProvider,
      Provider<TimeStampFactory> clockProvider,
      Provider<AlertSettings> mealStatusProvider) {
    this.settingsProvider = settingsProvider;
    this.settingsEventsProvider = settingsEventsProvider;
    this.alertProvider = alertProvider;
    this.checkmarkProvider = checkmarkProvider;
    this.whitelistProvider = whitelistProvider;
    this.whitelistStatusProvider = whitelistStatusProvider;
    this.menuProvider = menuProvider;
    this.storageProvider = storageProvider;
    this.blurProvider = blurProvider;
    this.menuItemProvider = menuItemProvider;
    this.dialogProvider = dialogProvider;
    this.eventProvider = eventProvider;
    this.eventDetailProvider = eventDetailProvider;
    this.timeProvider = timeProvider;
    this.sessionProvider = sessionProvider;
    this.mealProvider = mealProvider;
    this.mealDataProvider = mealDataProvider;
    this.clockProvider = clockProvider;
    this.mealStatusProvider = mealStatusProvider;
  }

  /**
   * Static entry point with the same argument order as the constructor. Each call returns a new
   * injector holding the given providers.
   */
  public static MembersInjector<SettingsEventsMeal> create(
      Provider<DialogManager> settingsProvider,
      Provider<RenderScriptBlur> settingsEventsProvider,
      Provider<ActivityNavigator> alertProvider,
      Provider<ApplicationStorage> checkmarkProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistStatusProvider,
      Provider<SyvaDorStorage> menuProvider,
      Provider<ConnectionChecker> storageProvider,
      Provider<FragmentNavigation> blurProvider,
      Provider<ActionBarTitle> menuItemProvider,
      Provider<CollapsibleAlertPresenter> dialogProvider,
      Provider<DelayedFlag> eventProvider,
      Provider<TimeRetriever> eventDetailProvider,
      Provider<TimeSource> timeProvider,
      Provider<GraphStorage> sessionProvider,
      Provider<EventFactory> mealProvider,
      Provider<RecordRepository> mealDataProvider,
      Provider<TimeStampFactory> clockProvider,
      Provider<AlertSettings> mealStatusProvider) {
    return new SettingsEventsMeal_MembersInjector(settingsProvider, settingsEventsProvider, alertProvider, checkmarkProvider, whitelistProvider, whitelistStatusProvider, menuProvider, storageProvider, blurProvider, menuItemProvider, dialogProvider, eventProvider, eventDetailProvider, timeProvider, sessionProvider, mealProvider, mealDataProvider, clockProvider, mealStatusProvider);
  }

  @Override
  public void injectMembers(SettingsEventsMeal instance) {
    // A null target is rejected before any provider is touched, so a failed call leaves every
    // provider unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled first, each through BaseActivity_MembersInjector with the
    // provider itself rather than a resolved value. The names of the inject methods, not of the
    // fields, tell which member each provider fills.
    BaseActivity_MembersInjector.injectDialogManager(instance, settingsProvider);
    BaseActivity_MembersInjector.injectBlurManager(instance, settingsEventsProvider);
    BaseActivity_MembersInjector.injectUiHelper(instance, alertProvider);
    BaseActivity_MembersInjector.injectPreferences(instance, checkmarkProvider);
    BaseActivity_MembersInjector.injectWhitelist(instance, whitelistProvider);
    BaseActivity_MembersInjector.injectWhitelistPrefs(instance, whitelistStatusProvider);
    BaseActivity_MembersInjector.injectSyvadorSession(instance, menuProvider);
    BaseActivity_MembersInjector.injectUserSession(instance, storageProvider);
    BaseActivity_MembersInjector.injectFragmentLookup(instance, blurProvider);
    BaseActivity_MembersInjector.injectMenuController(instance, menuItemProvider);
    BaseActivity_MembersInjector.injectAlertCoordinator(instance, dialogProvider);
    BaseActivity_MembersInjector.injectReconnectionHelper(instance, eventProvider);
    BaseActivity_MembersInjector.injectLifecycleHelper(instance, eventDetailProvider);
    // TimeSource goes to the base class, while TimeStampFactory from clockProvider goes to the
    // subclass field timeConverter. They are separate bindings.
    BaseActivity_MembersInjector.injectTimeProvider(instance, timeProvider);
    BaseActivity_MembersInjector.injectSyncState(instance, sessionProvider);
    // Subclass fields are set after the base members, each from one get() call. A provider that
    // throws here leaves the base members already filled and the remaining fields unset.
    instance.eventFactory = mealProvider.get();
    instance.eventRepository = mealDataProvider.get();
    instance.timeConverter = clockProvider.get();
    instance.settings = mealStatusProvider.get();
  }
}
